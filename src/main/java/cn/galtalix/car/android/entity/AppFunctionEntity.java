/*
 * Builds the list of menu entries, each a label paired with a mipmap icon resource. LoginChecker
 * decides whether the account-only entries are added ahead of the shared ones.
 */
package cn.galtalix.car.android.entity;

import android.content.Context;

import cn.galtalix.car.android.utils.LoginChecker;

import com.cydania.cydania.R;

import java.util.ArrayList;

public class AppFunctionEntity {
	private String Name;
	private int Image;

	

	public int getImage() {
		return Image;
	}

	public void setImage(int image) {
		Image = image;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public AppFunctionEntity(String name,int image) {
		Name = name;
		Image = image;
	}
	public AppFunctionEntity(){
		
	}
	/**
	 * Each call appends to this same instance list, so a second call on one object returns both
	 * sets.
	 */
	private ArrayList<AppFunctionEntity> mListLogin = new ArrayList<AppFunctionEntity>();
	public ArrayList<AppFunctionEntity> getAppFunction(Context context){
		LoginChecker loginChecker = new LoginChecker(context);
		// When logged in, the list gets 4 account entries then 3 shared ones, 7 in all; when
		// logged out, it gets only the 3 shared entries.
		if (loginChecker.isLoggedIn()) {
			mListLogin.add(new AppFunctionEntity("我的余额",R.mipmap.a_icon_drawer_mybalance));
			mListLogin.add(new AppFunctionEntity("我的收藏",R.mipmap.a_icon_drawer_mycollection));
			mListLogin.add(new AppFunctionEntity("我的消息",R.mipmap.a_icon_drawer_invoice));
			mListLogin.add(new AppFunctionEntity("我的优惠券",R.mipmap.a_icon_drawer_coupon));
		}
		mListLogin.add(new AppFunctionEntity("用车流程",R.mipmap.a_icon_drawer_process));
		mListLogin.add(new AppFunctionEntity("常见问题",R.mipmap.a_icon_drawer_question));
		mListLogin.add(new AppFunctionEntity("系统设置",R.mipmap.a_icon_drawer_setting));
		return mListLogin;
	}
	

	

}
