/*
 * Collects a password of up to six keys in a grid and submits it for the customer passed in the
 * arguments. The hosting LoginActivity feeds key entries through onKeyComplete. That method
 * refills codeBeanList, which the adapter shares, and enables login only when the adapter's data
 * reaches six characters. Login needs a location and a city number before it calls the view model.
 * On success, handSetPass stores the session in shared preferences, registers the user for push
 * and analytics, and opens MainActivity.
 */
package com.cydania.cydania.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.PassAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.base.service.TrackManager;
import com.cydania.cydania.model.CheckCodeBean;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.SetPassViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置密码
 */
public class SetPassFragment extends BaseFragment {

	private static final String TAG = SetPassFragment.class.getSimpleName();
	@Bind(R.id.gridView)
	GridView gridView;
	@Bind(R.id.tv_login)
	TextView tvLogin;
	@Bind(R.id.iv_close)
	ImageView ivClose;
	private PassAdapter adapter;
	private List<CheckCodeBean> codeBeanList = new ArrayList<>();
	private CustomerEntity entity;
	private SetPassViewModel setPassViewModel;
    private SharedPreferences mSharedPreferences;

	@Override
	protected int getLayoutID() {
		return R.layout.frag_set_pass;
	}

	@Override
	protected void initData() {
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
		// The arguments must carry a serializable CustomerEntity, because setPass and loginSuccess
		// both read entity.
		entity = (CustomerEntity) getArguments().getSerializable("CustomerEntity");
		// The adapter holds codeBeanList itself, so onKeyComplete edits that list and then only
		// calls notifyDataSetChanged.
		adapter = new PassAdapter(getActivity(), codeBeanList);
		gridView.setAdapter(adapter);
	}

	@Override
	protected SetPassViewModel initViewModel() {
		setPassViewModel = LViewModelProviders.of(this,SetPassViewModel.class);
		setPassViewModel.getSetPassMutableLiveData().observe(this,this::handSetPass);
		return setPassViewModel;
	}




	private void handSetPass(RemoteData data){
          // Closes the dialog shown in onClick before either outcome is handled.
          hideProgressDialog();
		  switch (data.getCode()){
			  case SUCCESS:
				  loginSuccess(entity);
				  break;
			  case ERROR:
				  new DialogUtil().showToastNormal(getActivity(), data.getErrorMessage());
				  break;
		  }
	}

	private void loginSuccess(CustomerEntity entity) {
		// Signs in to analytics and sets a push alias under the customer id; the alias callback's
		// result is ignored.
		MobclickAgent.onProfileSignIn("PHONE", entity.getCusID());
		//友盟推送
		PushAgent mPushAgent=PushAgent.getInstance(getActivity());
		mPushAgent.setAlias(entity.getCusID(),"jiabei", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {

			}
		});
		// 设置登录成功
		entity.setHasPwd(true);
		Gson gson = new Gson();
		String userInfo = gson.toJson(entity);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("UserInfo", userInfo);
        editor.putString("IsLogin", "true");
		editor.putString("CusToken", entity.getCusToken());
        editor.putString("Phone", entity.getCusMobile());
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
		//吐出注册成功的统计
		TrackManager.getInstance().trackByType(TrackManager.TRACK_REGIST, "", null);

		//启动mainActivity
		Intent intent = new Intent(getActivity(), MainActivity.class);
		getActivity().startActivity(intent);
		getActivity().finish();
	}


	@OnClick({R.id.iv_close, R.id.tv_login})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_close:
				getActivity().finish();
				break;
			case R.id.tv_login:
				// Login is blocked until both a location fix and a city number exist; the toast
				// asks the user to allow location access.
				if(AMapUtils.getMapLocation(App.getApplication())==null|| TextUtils.isEmpty(Common.getCityNo(App.getApplication()))){
					new DialogUtilNoIv().showToastNormal(getActivity(),"未获取到定位信息，请授权获取定位信息");
					return;
				}
				showProgressDialog(true);
				// Submits the adapter's data string as the password, together with the customer id
				// and token.
				setPassViewModel.setPass(adapter.getData(),entity.getCusID(),entity.getCusToken());
				break;
		}
	}

	/**
	 * 添加key
	 */
	public void onKeyComplete(List<KeyWordEntity> result, boolean isComplete) {
		// Clearing first means a null or empty result leaves the grid with no keys.
		codeBeanList.clear();
		if (result != null && result.size() != 0) {
			// Keys beyond six are removed from the end of the caller's list; for example, eight
			// keys lose indices 7 and 6. The trimmed list is also handed to LoginActivity, so this
			// fragment must be hosted there or the cast fails.
			if (result.size() > 6) {
				for (int i = result.size() - 1; i >= 6; i--) {
					result.remove(i);
				}
			}
			((LoginActivity)getActivity()).setInitKeyWord(result);
			for (KeyWordEntity entity : result) {
				CheckCodeBean bean = new CheckCodeBean();
				bean.setNumber(entity.getKey());
				codeBeanList.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
		String data = adapter.getData();
		// Only exactly six characters enable login; any other length disables it.
		if (data.length() == 6) {
			tvLogin.setEnabled(true);
		} else {
			tvLogin.setEnabled(false);
		}

	}

}
