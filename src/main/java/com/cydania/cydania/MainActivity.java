package com.cydania.cydania;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.adapter.MainMenuAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.MenuItem;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.model.event.MapEvent;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.ui.AboutUsActivity;
import com.cydania.cydania.ui.CouponListActivity;
import com.cydania.cydania.ui.InvitationFriendsActivity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.MainFragment;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.HomeAdviseDialog;
import com.cydania.cydania.ui.login.MineScheduleActivity;
import com.cydania.cydania.ui.message.MessageActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.CheckForAllUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.HolidayMarkerUtils;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;
import com.cydania.cydania.viewmodel.MainViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements BaseActivity.PermissionCallback, HomeAdviseDialog.OnHomeDialogDissmissListener {

    /**
     * Positions of the coupon and message entries in menuName; handNewest and noNeedWarn set their
     * badges there, and the menu click handler switches on them.
     */
    public static final int INDEX_YHQ = 2;                                        // 优惠券index
    public static final int INDEX_MSG = 3;                                        // 消息index
    /**
     * Read from the launch intent in initData and used once in onResume; the value "1" opens the
     * trip screen.
     */
    String jumpTag = "";                                                          // 跳转至我的行程

    /* ----------------------------- 侧滑菜单 ----------------------------*/

    @Bind(R.id.iv_nav_user_photo) ImageView ivNavUserPhoto;                        // 用户头像
    @Bind(R.id.tv_nav_user_name) TextView tvNavUserName;                          // 用户名
    @Bind(R.id.tv_nav_user_state) TextView tvNavUserState;                         // 用户状态
    @Bind(R.id.lv_menu) ListView lvMenu;                                           // 菜单选项
    @Bind(R.id.nav_view) NavigationView navView;                                                                // nivigation view
    @Bind(R.id.drawerLayout) DrawerLayout drawerLayout;                            // 滑动抽屉
    @Bind(R.id.iv_invitation) ImageView ivInvitation;

    private MainMenuAdapter menuAdapter;
    /**
     * menuName and menuIcon are read pairwise by index in initMenu, so both must keep the same
     * length and order. The positions also drive the MyMenuClickListener switch and the badge
     * indexes.
     */
    private String[] menuName = {"我的行程", "我的钱包", "优惠券", "消息中心", "客服中心", "关于驾呗"};
    private int[] menuIcon = {R.mipmap.icon_menu_mytravel, R.mipmap.icon_menu_wallet, R.mipmap.icon_menu_coupons,
            R.mipmap.icon_menu_message, R.mipmap.icon_menu_guide, R.mipmap.icon_menu_about};

    private List<MenuItem> menuItemList = new ArrayList<>();                      // 菜单集

    // 主页Fragment
    private BaseFragment mainFragment;

    private MainViewModel mainViewModel;

    private HomeAdviseDialog homeAdviseDialog;
    private String homeAds;
    /**
     * Static, so all MainActivity instances share one Handler. onDestroy removes every pending
     * callback on it.
     */
    private static Handler mHandler = new Handler();


    /**
     * Teardown stops the delayed marker click, the local broadcasts and EventBus calls from
     * reaching the fragment after destruction. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (homeAdviseDialog != null) {
            homeAdviseDialog.dismiss();
            homeAdviseDialog = null;
        }

        EventBusUtil.unregister(this);
        // The null check makes a second pass through here skip unregistering.
        if (myOrderBroadcastReceiver != null) {
            manager.unregisterReceiver(myOrderBroadcastReceiver);
            myOrderBroadcastReceiver = null;
            manager = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        HolidayMarkerUtils.getInstance().clearDiskCache(this);
        super.onDestroy();
    }

    /**
     * Handles the two local actions registered in initData: order-state updates and search
     * results.
     */
    class MyOrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            GCLogger.info("收到广播:" + action);
            if (Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD.equals(action)) {
                // 更新订单状态
                Bundle bundle = intent.getExtras();
                String data = null;
                if (bundle != null)
                    data = bundle.getString("Order");
                OrderEntity mOrder = new Gson().fromJson(data, OrderEntity.class);
                if (mOrder != null) {
                    // Only the subscribe state keeps "bind_current_order"; every other outcome,
                    // including unknown states and an empty payload, clears it.
                    if (OrderState.CAR_SUBSCRIBE.equals(mOrder.getOrderState())) {
                        if (mainFragment != null) {
                            ((MainFragment) mainFragment).onOrderSubscribeOrUse(mOrder, false);
                        }
                    } else if (OrderState.CAR_USING.equals(mOrder.getOrderState())) {
                        CacheDataUtils.getInstance().setParam("bind_current_order", "");
                        if (mainFragment != null) {
                            ((MainFragment) mainFragment).onOrderSubscribeOrUse(mOrder, true);
                        }
                    } else if (OrderState.CAR_NON_PAYMENT.equals(mOrder.getOrderState())) {
                        CacheDataUtils.getInstance().setParam("bind_current_order", "");
                        if (mainFragment != null) {
                            ((MainFragment) mainFragment).onOrderNotPay(mOrder);
                        }
                    } else if (OrderState.CAR_NONE.equals(mOrder.getOrderState())) {
                        CacheDataUtils.getInstance().setParam("bind_current_order", "");
                        if (mainFragment != null) {
                            ((MainFragment) mainFragment).onNoOrder();
                        }
                    } else {
                        CacheDataUtils.getInstance().setParam("bind_current_order", "");
                        if (mainFragment != null) {
                            ((MainFragment) mainFragment).onNoOrder();
                        }
                    }
                } else {
                    CacheDataUtils.getInstance().setParam("bind_current_order", "");
                    if (mainFragment != null) {
                        ((MainFragment) mainFragment).onNoOrder();
                    }
                }

            } else if (Constant.BROADCAST_ACTION_SEARCH_BROAD.equals(action)) {
                // The search result is assumed present; the map moves first, then the marker click
                // follows.
                final SearchEntity entity = (SearchEntity) intent.getSerializableExtra("SearchEntity");
                ((MainFragment) mainFragment).animateMove(entity.getLatitude_AMap(), entity
                        .getLongitude_AMap(), true);
                if (!entity.isLandmark()) {//如果不是网点的话需要添加点击事件，网点的话时间在点击网点后已经触发
                    // Runs one second later on the static handler; onDestroy removes it if the
                    // activity goes first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainFragment) mainFragment).clickNetMarker(entity.getRLID());
                        }
                    }, 1000);
                }
            }
        }
    }

    private MyOrderBroadcastReceiver myOrderBroadcastReceiver;
    private LocalBroadcastManager manager;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    /**
     * The manager must be set before the receiver is registered. initMain creates the fragment
     * before anything casts mainFragment, and initNavigationView builds menuItemList before any
     * badge update indexes it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        manager = LocalBroadcastManager.getInstance(this);
        EventBus.getDefault().register(this);
        initMain();
        initNavigationView();

        jumpTag = getIntent().getStringExtra("jumpTag");

        // 注册本地广播
        myOrderBroadcastReceiver = new MyOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD); // 更新订单状态
        intentFilter.addAction(Constant.BROADCAST_ACTION_SEARCH_BROAD);
        manager.registerReceiver(myOrderBroadcastReceiver, intentFilter);
        dealOtherDialog();
    }

    /**
     * Shows the optional "content" message as a non-cancelable alert, then the home ads passed as
     * a JSON list. The ad dialog opens only for a non-empty list and only if none is showing.
     * Parse failures are reported to MobclickAgent and otherwise ignored.
     */
    private void dealOtherDialog() {

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            new SweetAlertDialog(this)
                    .setTitleText(getIntent().getStringExtra("content"))
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).setSweetDialogCancelable(false)
                    .show();
        }

        homeAds = getIntent().getStringExtra("homeAds");
        if (!TextUtils.isEmpty(homeAds)) {
            try {
                List<AdviseBean> homeAdsList = new Gson().fromJson(homeAds, new TypeToken<List<AdviseBean>>() {
                }.getType());
                if (homeAdsList != null && homeAdsList.size() != 0) {
                    if (homeAdviseDialog == null) {
                        homeAdviseDialog = new HomeAdviseDialog();
                        homeAdviseDialog.setDialogDissmissListener(this);
                        Bundle bundle = new Bundle();
                        // The parsed list is serialized again and handed to the dialog under
                        // "advise".
                        bundle.putString("advise", new Gson().toJson(homeAdsList));
                        homeAdviseDialog.setArguments(bundle);
                        homeAdviseDialog.show(getFragmentManager(), HomeAdviseDialog.class.getSimpleName());
                    }
                }
            } catch (Exception e) {
                MobclickAgent.reportError(this, e);
            }
        }
    }

    /**
     * replace swaps out whatever the container holds, so only this MainFragment stays in it.
     */
    private void initMain() {
        mainFragment = new MainFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, mainFragment)
                .commit();


    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected MainViewModel initViewModel() {
        // Both observers are bound to this activity's lifecycle, so results arrive only while it
        // is active.
        mainViewModel = LViewModelProviders.of(this, MainViewModel.class);
        mainViewModel.getCustomerInfoMutableLiveData().observe(this, this::handGetCustomerInfo);
        mainViewModel.getNewestIDsLiveData().observe(this, this::handNewest);
        return mainViewModel;
    }

    /**
     * Sets the unread badges for messages and coupons; codes other than SUCCESS are ignored. The
     * first time, with nothing stored, a non-empty id marks that item as new. Later, the numeric
     * ids are compared with the stored ones. Example: stored msgId "12" and server "15" sets
     * newMsg and stores "15"; server "10" changes nothing. Empty ids count as 0. A non-numeric id
     * throws, and the exception is caught, leaving badges and storage as they were.
     */
    private void handNewest(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                NewestIDBean result = (NewestIDBean) data.getData();
                if (result != null) {
                    try {
                        String newestIDInfo = SharedPreferencesUtils.getString("newestIDInfo");
                        if (TextUtils.isEmpty(newestIDInfo)) {
                            if (!TextUtils.isEmpty(result.getMsgId()) || !TextUtils.isEmpty(result.getCouponId())) {
                                if (!TextUtils.isEmpty(result.getMsgId())) {
                                    result.setNewMsg(true);
                                }
                                if (!TextUtils.isEmpty(result.getCouponId())) {
                                    result.setNewCoupon(true);
                                }
                            }
                            if (result.isNewMsg() || result.isNewCoupon()) {
                                ((MainFragment) mainFragment).setHomeMenuNeedWarn(true);
                                menuItemList.get(INDEX_YHQ).setNeedWarn(result.isNewCoupon());
                                menuItemList.get(INDEX_MSG).setNeedWarn(result.isNewMsg());
                            } else {
                                noNeedWarn();
                            }
                            if (menuAdapter != null)
                                menuAdapter.notifyDataSetChanged();
                            else {
                                menuAdapter = new MainMenuAdapter(this, menuItemList);
                                lvMenu.setAdapter(menuAdapter);
                                lvMenu.setOnItemClickListener(new MyMenuClickListener());
                            }
                            SharedPreferencesUtils.putString(this, "newestIDInfo", new Gson().toJson(result));
                            return;
                        }
                        NewestIDBean localBean = new Gson().fromJson(newestIDInfo, NewestIDBean.class);
                        int localMsgId = TextUtils.isEmpty(localBean.getMsgId()) ? 0 : Integer.parseInt(localBean.getMsgId());
                        int localCouponId = TextUtils.isEmpty(localBean.getCouponId()) ? 0 : Integer.parseInt(localBean.getCouponId());
                        int newMsgId = TextUtils.isEmpty(result.getMsgId()) ? 0 : Integer.parseInt(result.getMsgId());
                        int newCouponId = TextUtils.isEmpty(result.getCouponId()) ? 0 : Integer.parseInt(result.getCouponId());
                        if (localMsgId < newMsgId || localCouponId < newCouponId) {
                            if (localMsgId < newMsgId) {
                                localBean.setNewMsg(true);
                                localBean.setMsgId(newMsgId + "");
                            }
                            if (localCouponId < newCouponId) {
                                localBean.setNewCoupon(true);
                                localBean.setCouponId(newCouponId + "");
                            }
                        }
                        // Flags already stored stay true. Nothing in this method ever clears them,
                        // so the badges persist across calls.
                        if (localBean.isNewMsg() || localBean.isNewCoupon()) {
                            ((MainFragment) mainFragment).setHomeMenuNeedWarn(true);
                            menuItemList.get(INDEX_YHQ).setNeedWarn(localBean.isNewCoupon());
                            menuItemList.get(INDEX_MSG).setNeedWarn(localBean.isNewMsg());
                        } else {
                            noNeedWarn();
                        }
                        if (menuAdapter != null)
                            menuAdapter.notifyDataSetChanged();
                        else {
                            menuAdapter = new MainMenuAdapter(this, menuItemList);
                            lvMenu.setAdapter(menuAdapter);
                            lvMenu.setOnItemClickListener(new MyMenuClickListener());
                        }
                        // carPanel is always taken from the server; the ids only ever move upward.
                        localBean.setCarPanel(result.getCarPanel());
                        SharedPreferencesUtils.putString(this, "newestIDInfo", new Gson().toJson(localBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * On success the order is header, auth prompt, running order, then the newest-id request. The
     * badge check therefore runs only after a successful customer fetch. On error the badges are
     * cleared and the message is shown.
     */
    private void handGetCustomerInfo(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                //获取客户信息成功
                dealWithGetCustomerInfoByID((CustomerEntity) data.getData());
                checkIsNeedGetAuthPrompt((CustomerEntity) data.getData());
                //更新正在使用订单
                OrderAbs.getInstance(getApplicationContext()).updateRunningOrder(this, "");
                mainViewModel.getNewestIDs();
                break;
            case ERROR:
                //获取客户信息失败
                noNeedWarn();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    /**
     * Clears the home menu badge and both drawer badges. It does not notify the menu adapter
     * itself.
     */
    private void noNeedWarn() {
        ((MainFragment) mainFragment).setHomeMenuNeedWarn(false);
        menuItemList.get(INDEX_YHQ).setNeedWarn(false);
        menuItemList.get(INDEX_MSG).setNeedWarn(false);
    }


    private void checkIsNeedGetAuthPrompt(CustomerEntity entity) {
        ((MainFragment) mainFragment).checkIsNeedGetAuthPrompt(entity);
    }

    /**
     * 获取客户信息成功后处理
     */
    private void dealWithGetCustomerInfoByID(CustomerEntity entity) {
        tvNavUserState.setVisibility(View.VISIBLE);
        setIdentityAuthFlagText(entity.getIdentityAuthFlag(), tvNavUserState);
        tvNavUserName.setText(TextUtils.isEmpty(entity.getCusName()) ? "未知" : entity.getCusName());

        // Writes only when the serialized entity differs from the stored JSON, which avoids a
        // write on every resume.
        SharedPreferences userPreferences = SharedPreferencesManager.getUserInfoPreferences(getApplicationContext());
        String userInfo = userPreferences.getString("UserInfo", "");
        if (!userInfo.equals(new Gson().toJson(entity))) {
            userPreferences.edit().putString("UserInfo", new Gson().toJson(entity)).apply();
        }
    }

    /**
     * 设置身份认证状态
     *
     * @param flag
     */
    private void setIdentityAuthFlagText(String flag, TextView textView) {
        if (TextUtils.isEmpty(flag)) {
            textView.setText("未认证");
        } else if ("8".equals(flag)) {
            textView.setText("未认证");
        } else if ("0".equals(flag)) {
            textView.setText("审核中");
        } else if ("9".equals(flag)) {
            textView.setText("认证失败");
        } else if ("1".equals(flag)) {
            textView.setText("认证成功");
        } else {
            textView.setText("未认证");
        }
    }


    /**
     * Positions follow menuName order. Entries 0–3 open the login screen instead when no user is
     * logged in. The help center and about entries need no login.
     */
    class MyMenuClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:// 我的行程
                    startActivity(new Intent(MainActivity.this,
                            new UserInfoUtils(MainActivity.this).isSharedLogin() ? MineScheduleActivity.class : LoginActivity.class));

                    break;
                case 1:// 我的钱包
                    startActivity(new Intent(MainActivity.this,
                            new UserInfoUtils(MainActivity.this).isSharedLogin() ? WalletActivity.class : LoginActivity.class));
                    break;
                case INDEX_YHQ:// 优惠券
                    startActivity(new Intent(MainActivity.this,
                            new UserInfoUtils(MainActivity.this).isSharedLogin() ? CouponListActivity.class : LoginActivity.class));
                    break;
                case INDEX_MSG:// 消息中心
                    startActivity(new Intent(MainActivity.this,
                            new UserInfoUtils(MainActivity.this).isSharedLogin() ? MessageActivity.class : LoginActivity.class));
                    break;
                case 4:// 客服中心
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("connect", CheckForAllUtils.getNetType(MainActivity.this));
                    Intent intent = new Intent(MainActivity.this, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", "客服中心");
                    // The H5 URL carries the current network type under "connect".
                    intent.putExtra("H5_URL", Common.checkH5Url(params, Common.url + "H5View/jb/pages/serviceCenter/index.html"));
                    intent.putExtra("page_can_call", true);
                    startActivity(intent);
                    break;
                case 5:// 关于驾呗
                    startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    break;
            }
            // The drawer closes only for a logged-in user; otherwise it stays open behind the
            // login screen.
            if (new UserInfoUtils(MainActivity.this).isSharedLogin()) {
                closeToggle();
            }
        }
    }


    private void initNavigationView() {

        menuItemList = initMenu();
        menuAdapter = new MainMenuAdapter(this, menuItemList);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new MyMenuClickListener());
        // Locked closed, so swiping cannot open it; only onToggle opens or closes it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                View mContent = drawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float endScale = 0.8f + 0.2f * scale;
                mContent.setTranslationX(drawerView.getMeasuredWidth() * (1 - scale));
                mContent.invalidate();
                mContent.setScaleX(endScale);
                mContent.setScaleY(endScale);
            }
        });
    }

    /**
     * Builds one item per name and icon pair, in array order.
     */
    private List<MenuItem> initMenu() {
        List<MenuItem> menus = new ArrayList<>();
        for (int i = 0; i < menuName.length; i++) {
            MenuItem bean = new MenuItem();
            bean.setName(menuName[i]);
            bean.setIcon(menuIcon[i]);
            menus.add(bean);
        }
        return menus;
    }


    @OnClick({R.id.iv_invitation, R.id.nav_head_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invitation:   //邀请有奖
                startActivity(new Intent(MainActivity.this,
                        new UserInfoUtils(MainActivity.this).isSharedLogin() ? InvitationFriendsActivity.class : LoginActivity.class));
                break;
            case R.id.nav_head_layout://乘客信息
                startActivity(new Intent(MainActivity.this,
                        new UserInfoUtils(MainActivity.this).isSharedLogin() ? PersonInfoActivity.class : LoginActivity.class));
                break;
        }
    }

    @Override
    public void onPermissionCallbackSuccess(int tag) {
        switch (tag) {
            case 0:
                if (mainFragment != null) ((MainFragment) mainFragment).onPermissionSuccess(tag);
                break;
            default:
                if (mainFragment != null) {
                    ((MainFragment) mainFragment).onPermissionSuccess(tag);
                }
                break;
        }
    }

    @Override
    public void onPermissionCallbackFail(int tag) {
        new DialogUtil().showToastNormal(this, "权限不足，请重新申请");
    }

    /**
     * Requested together for every tag; the result is reported back through the PermissionCallback
     * methods.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public void requestPermission(int tag) {
        requestPermissionBySelf(permissions, this, tag);
    }

    /**
     * 再次登录
     */
    public void onResumeByHand() {
        getLoginInfo();
    }

    @Override
    public void onHomeDialogDissmiss(View view) {
        if (homeAdviseDialog != null) {
            homeAdviseDialog.dismiss();
            homeAdviseDialog = null;
        }
    }

    /**
     * The login state is refreshed on every resume. The jumpTag is cleared afterwards, so the trip
     * screen opens only on the first resume after launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLoginInfo();
        if (!TextUtils.isEmpty(jumpTag) && jumpTag.equals("1")) {
            startActivity(new Intent(this,
                    new UserInfoUtils(this).isSharedLogin() ? MineScheduleActivity.class : LoginActivity.class));
        }
        jumpTag = "";
    }

    /**
     * Offline, the fetch is skipped and the auth prompt is checked with null. Logged out, the
     * header shows the login label and the badges are cleared.
     */
    private void getLoginInfo() {
        if (!Common.isConnect(this)) {
            new DialogUtilNoIv().showToastNormal(this, "网络不通~请检查网络");
            ((MainFragment) mainFragment).checkIsNeedGetAuthPrompt(null);
            return;
        }
        if (new UserInfoUtils(this).isSharedLogin()) {
            /** 获取客户信息 */
            mainViewModel.getCustomerInfoById();
        } else {
            tvNavUserState.setVisibility(View.GONE);
            tvNavUserName.setText("登录/注册");
            noNeedWarn();
            ((MainFragment) mainFragment).checkIsNeedGetAuthPrompt(null);
        }
    }

    public void onToggle() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeToggle() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The string "app_login_out" resets the drawer header. MapEvent type 4 calls
     * hideCarViewLayout(false). All other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object obj) {
        if (obj instanceof String) {
            String LoginOut = (String) obj;
            if ("app_login_out".equals(LoginOut)) {
                tvNavUserName.setText(getString(R.string.login_register));
                tvNavUserState.setVisibility(View.GONE);
            }
        } else if (obj instanceof MapEvent) {
            MapEvent mapEvent = (MapEvent) obj;
            switch (mapEvent.getType()) {
                case 4:
                    if (mainFragment != null)
                        ((MainFragment) mainFragment).hideCarViewLayout(false);
                    break;
            }
        }
    }

    /**
     * Shows the "content" alert from the new intent. getIntent() still returns the launch intent,
     * so getTopAd and jumpTag keep their original values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("content"))) {
            new SweetAlertDialog(this)
                    .setTitleText(intent.getStringExtra("content"))
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).setSweetDialogCancelable(false)
                    .show();
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long pressOnce = 0;

    /**
     * Back first closes the car panel when it is visible. Otherwise a second press within 1000 ms
     * exits the app. Example: presses at 5000 and 5800 exit; at 5000 and 6200 the second press
     * shows the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (((MainFragment) mainFragment).needCarLayout != null && ((MainFragment) mainFragment).needCarLayout.getVisibility() == View.VISIBLE) {
                ((MainFragment) mainFragment).needCarLayout.onBackPressed();
                return true;
            } else {
                long secondTime = System.currentTimeMillis();
                if (secondTime - pressOnce > 1000) {
                    ToastUtils.show(this, "再按一次退出程序");
                    pressOnce = secondTime;
                    return true;
                } else {
                    App.appExit();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Returns null when the launch intent carries no "homeTopAds".
     */
    public AdviseBean getTopAd() {
        String homeTopAds = getIntent().getStringExtra("homeTopAds");
        return TextUtils.isEmpty(homeTopAds) ? null : new Gson().fromJson(homeTopAds, AdviseBean.class);
    }

    /**
     * The reference is swapped only after initMain has set it. Any BaseFragment attached after
     * that becomes the target of every MainFragment cast here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (mainFragment != null && fragment instanceof BaseFragment) {
            mainFragment = ((BaseFragment) fragment);
        }
    }
}
