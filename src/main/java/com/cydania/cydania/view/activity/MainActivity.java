/*
 * Main screen: hosts the map fragment, a navigation drawer with a profile header, and a toolbar
 * search entry. onCreate builds the views and fragment, creates the presenter, and registers with
 * EventBus. onResume loads login state, which asks the server for customer info, and the async
 * reply returns through onRequestSuccess to fill the header and cache the data. A logout event
 * over EventBus and the search result in onActivityResult also update the screen.
 * ACXApplication.appMainLayout holds this activity's layout from initView until onDestroy.
 */
package com.cydania.cydania.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.entity.Point;
import com.cydania.cydania.model.entity.SearchEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.H5UrlUtils;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.permision.PermissionUtil;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.view.ACXApplication;
import com.cydania.cydania.view.base.BaseOtherActivity;
import com.cydania.cydania.view.fragment.MapFragment;
import com.cydania.cydania.view.presenter.IMainPresenter;
import com.cydania.cydania.view.presenter.MainPresenter;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseOtherActivity implements NavigationView.OnNavigationItemSelectedListener, MapFragment.OnFragmentInteractionListener, IMainPresenter, View.OnClickListener, ACXResponseListener {

	/* 默认相关 */
	public static final int SEARCH_RENTLACTION = 1;
	/* 控件相关 */
	private Menu aMenu;
	/* main */
	MapFragment fragment;
	private TextView tvAuthType, tvName;
	/* main end */

	MainPresenter mainPresenter = null;
	/**
	 * True when the activity is being recreated; getLoginInfo uses it to pick the argument passed
	 * to updateRunningOrder.
	 */
	private boolean hasSavedInstanceState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasSavedInstanceState = savedInstanceState != null;
		initView();
		PermissionUtil.checkPermission(this);
		// Registration pairs with EventBusUtil.unregister in onDestroy so onEventBusCome stops
		// receiving after destroy.
		EventBusUtil.register(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		// The header is inflated in code, so its text views must be found inside linHeader rather
		// than through the activity.
		LinearLayout linHeader = (LinearLayout) navigationView.inflateHeaderView(R.layout.nav_header_main);
		tvAuthType = (TextView) linHeader.findViewById(R.id.tv_activity_main_auth);
		tvName = (TextView) linHeader.findViewById(R.id.tv_activity_main_name);

		setSupportActionBar(toolbar);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		navigationView.setNavigationItemSelectedListener(this);

		// main
		{
			FragmentManager fragmentManager = getFragmentManager();
			// After recreation the FragmentManager has already restored the fragment into
			// content_main, so it is looked up by container id first.
			fragment = (MapFragment) fragmentManager.findFragmentById(R.id.content_main);
			if (fragment == null) {
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragment = MapFragment.newInstance();
				// The map fragment is added only when none was restored into content_main.
				fragmentTransaction.add(R.id.content_main, fragment);
				fragmentTransaction.commit();
			}
			ViewGroup.LayoutParams params = navigationView.getLayoutParams();
			// Drawer width is two thirds of the screen; multiplying before the integer division
			// keeps precision, e.g. 1080 * 2 / 3 = 720 px.
			params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
			navigationView.setLayoutParams(params);
			// A null tint list leaves the menu icons in their own colors.
			navigationView.setItemIconTintList(null);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			toolbar.setNavigationIcon(R.mipmap.ic_menu);
			toolbar.setTitle("");
		}
		mainPresenter = new MainPresenter(this);
		ImageView ivLocation = (ImageView) findViewById(R.id.iv_activity_main_report);
		ImageView ivReport = (ImageView) findViewById(R.id.iv_activity_main_about_us);
		// Global reference to this screen's layout, cleared again in onDestroy.
		ACXApplication.appMainLayout = mContextView;
		ivReport.setOnClickListener(this);
		ivLocation.setOnClickListener(this);
		linHeader.setOnClickListener(this);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/* 控件相关 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is kept so checkOptionMenu can show or hide its items from outside the menu
		// callbacks.
		aMenu = menu;
		checkOptionMenu();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_search) {
			Intent intent = new Intent(this, NetSearchActivity.class);
			// The reply comes back in onActivityResult under SEARCH_RENTLACTION.
			startActivityForResult(intent, SEARCH_RENTLACTION);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		return true;
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SEARCH_RENTLACTION && data != null) {
			// The extra is cast to SearchEntity, a subtype of Point, so any other type stored
			// under "point" throws ClassCastException.
			Point point = (SearchEntity) data.getSerializableExtra("point");
			fragment.selectedRentalLocation(point);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_activity_main_report:
				DialogUtil.showCallHotLine(this);
				break;
			case R.id.iv_activity_main_about_us:
				startMyActivity(AboutUsActivity.class);
				break;
			case R.id.lin_nav_header_main:
				// Tapping the header opens the profile when logged in and the login screen
				// otherwise.
				if (new UserInfoUtils(this).isSharedLogin()) {
					startActivity(new Intent(this, PersonInformationActivity.class));
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取登录信息
	 */
	private void getLoginInfo() {
		if (new UserInfoUtils(this).isSharedLogin()) {
			updateCustomerInfo();
			// A cached "returnid" entry is consumed once: when present it is removed and the
			// running-order refresh is skipped for this resume.
			if (ACache.get(this).getAsString("returnid") != null) {
				ACache.get(this).remove("returnid");
			} else {
				// Passes an empty string when the activity was recreated and the simple class name
				// "MainActivity" otherwise.
				updateRunningOrder(hasSavedInstanceState ? "" : getClass().getSimpleName());
			}
		} else {
			tvName.setText(getString(R.string.login_register));
			tvAuthType.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新用户信息
	 */
	private void updateCustomerInfo() {
		HttpRequestUtils.GetCustomerInfoByID(getApplicationContext(), this);
	}

	/**
	 * 更新进行中的订单
	 */
	private void updateRunningOrder(String calling) {
		OrderAbs.getInstance(getApplicationContext()).updateRunningOrder(this, calling);
	}

	@Override
	public boolean onRequestSuccess(Object tag, Object result) {
		// The tag is unboxed to int, so a tag that is not an Integer fails here; only tag 13 is
		// handled, and its result is treated as a CustomersEntity.
		switch ((int) tag) {
			case 13:
				dealWithGetCustomerInfoByID((CustomersEntity) result);
				break;
			default:
				break;
		}
		// Every callback returns false whatever the tag.
		return false;
	}

	@Override
	public boolean onRequestFailure(Object tag, HttpException e, String msg) {
		switch ((int) tag) {
			case 13:
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onRequestError(Object tag, String errcode, String errmsg) {
		return false;
	}

	@Override
	public boolean onRequestCancelled(Object tag) {
		return false;
	}

	@Override
	public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
		return false;
	}

	@Override
	public boolean onRequestStart(Object tag) {
		return false;
	}

	/**
	 * Fills the drawer header, then stores the customer as JSON under "UserInfo" only when it
	 * differs from what is stored; on the first run the default "" never matches, so the data is
	 * always written.
	 */
	private void dealWithGetCustomerInfoByID(CustomersEntity result) {
		setIdentityAuthFlagText(result.getIdentityAuthFlag(), tvAuthType);
		tvName.setText(result.getCusName());
		tvAuthType.setVisibility(View.VISIBLE);
		SharedPreferences sharedP = SharedPreferencesManager.getUserInfoPreferences(getApplicationContext());
		String result2 = sharedP.getString("UserInfo", "");
		if (!result2.equals(new Gson().toJson(result))) {
			// 不等说明信息更新了
			sharedP.edit().putString("UserInfo", new Gson().toJson(result)).apply();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login info is only fetched when a connection exists; otherwise a toast is shown and the
		// header keeps its previous text.
		if (Common.isConnect(this)) {
			getLoginInfo();
		} else {
			new DialogUtil().showToastNormal(this, getString(R.string.network_ungelivable));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
		ACXApplication.appMainLayout = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(String LoginOut) {
		// Only the "app_login_out" message resets the header to the login prompt; other strings
		// posted on the bus are ignored.
		if ("app_login_out".equals(LoginOut)) {
			tvName.setText(getString(R.string.login_register));
			tvAuthType.setVisibility(View.GONE);
		}
	}

	/**
	 * 控制“Activity中”的Action菜单的显示或者是隐藏
	 */
	public boolean optionMenuOn = true;

	public void checkOptionMenu() {
		// Before the options menu has been prepared aMenu is null and nothing happens.
		if (aMenu != null) {
			if (optionMenuOn) {
				for (int i = 0; i < aMenu.size(); i++) {
					aMenu.getItem(i).setVisible(true);
					aMenu.getItem(i).setEnabled(true);
				}
			} else {
				for (int i = 0; i < aMenu.size(); i++) {
					aMenu.getItem(i).setVisible(false);
					aMenu.getItem(i).setEnabled(false);
				}
			}
		}
	}

	/**
	 * Starting at 0 makes the first back press always show the toast, since the current time minus
	 * 0 exceeds 1000.
	 */
	private long pressOnce = 0;// 用于记录首次点击返回键的时间毫秒数
	/**
	 * 双击返回键退出当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at 5000 ms shows the toast and stores 5000; a press at 5800 ms
			// gives 800, which is not over 1000, so the activity finishes.
			if (secondTime - pressOnce > 1000) {// 距上次按下超过1秒，提示再按一次
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				pressOnce = secondTime;
				// Returning true consumes the first press, so the base key handling does not run
				// for it.
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.menu_my_order, R.id.menu_my_wallet, R.id.menu_my_copon, R.id.menu_my_message, R.id.menu_my_guide,R.id.menu_my_yijianfankui})
	public void onViewClicked(View view) {
		// Called through the view binder for the six drawer items; most of them send a logged-out
		// user to LoginActivity instead of the target screen.
		switch (view.getId()) {
			case R.id.menu_my_order://我的订单
				DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
				// Only the order item closes the drawer before leaving the screen.
				drawerLayout.closeDrawer(GravityCompat.START);
				if (new UserInfoUtils(this).isSharedLogin()) {
					startActivity(new Intent(this, MyOderActivity.class));
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.menu_my_wallet:
				startMyActivity((new UserInfoUtils(this).isSharedLogin()) ? MyWalleActivity.class : LoginActivity.class);
				break;
			case R.id.menu_my_copon:
				if (new UserInfoUtils(this).isSharedLogin()) {
					// The coupons screen receives "VouchersFlag" set to "noClick" in its bundle.
					startMyActivity(CouponsListActivity.class, BundleUtils.getBundle("VouchersFlag", "noClick"));
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.menu_my_message:
				if (new UserInfoUtils(this).isSharedLogin()) {
					HashMap<String, String> params = new HashMap<String, String>();
					// Uses the city of the last map location, or "" when no location is known.
					params.put("cityName", AMapUtils.getMapLocation(this) == null ? "" : AMapUtils.getMapLocation(this).getCity());
					startMyActivity(OnlyShowH5Activity.class, BundleUtils.getBundle("Only_H5_show", getString(R.string.message),
						"only_h5_show_url", H5UrlUtils.getUrl(params, this, "H5View/jiabei/messageCenter.html")));
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.menu_my_guide://新手引导
				startMyActivity(UserGuideActivity.class);
				break;
			case R.id.menu_my_yijianfankui://意见反馈
				if (new UserInfoUtils(this).isSharedLogin()) {
					startActivity(new Intent(this, MyCustomerActivity.class));
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the auth flag to a label and badge background: "8" unverified, "0" under review, "9"
	 * review failed, "1" verified. Any other code leaves the view unchanged, and a null flag
	 * throws NullPointerException at the String switch.
	 */
	public void setIdentityAuthFlagText(String identityAuthFlagText, TextView textView) {
		switch (identityAuthFlagText) {
			case "8":
				textView.setText("未认证");
				textView.setBackgroundResource(R.drawable.bg_renzheng_black);
				break;
			case "0":
				textView.setText("审核中");
				textView.setBackgroundResource(R.drawable.bg_renzheng_black);
				break;
			case "9":
				textView.setText("审核失败");
				textView.setBackgroundResource(R.drawable.bg_renzheng_red);
				break;
			case "1":
				textView.setText("已认证");
				textView.setBackgroundResource(R.drawable.bg_renzheng_green);
				break;
			default:
				break;
		}
	}
}
