/*
 * Drives the home map screen: an AMap map showing either supported-city markers or one city's
 * rental points, a slide-up panel listing the cars at the selected point, and bottom buttons for
 * renting, long-term renting, recentring and customer service. User actions and lifecycle calls
 * ask MainFragViewModel for data, and results come back through LiveData observers registered in
 * initViewModel, which redraw markers, open screens or animate panels. The selected point's id is
 * shared through the ACache key selectUuid, while the marker collections and several flags carry
 * state between requests. The fragment also checks for an app update and polls its download
 * progress.
 */
package com.cydania.cydania.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.base.receiver.DownLoadReceiver;
import com.cydania.cydania.base.service.TrackManager;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.PointClockInfoBean;
import com.cydania.cydania.model.RecommendRentalLocation;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.VersionEntity;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.ui.customView.CustomRedBagView;
import com.cydania.cydania.ui.customView.HProgressDialogUtils;
import com.cydania.cydania.ui.customView.MainTopView;
import com.cydania.cydania.ui.customView.needcarlayout.NeedCarLayout;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NavigationDialog;
import com.cydania.cydania.ui.dialog.UpdateVersionDialog;
import com.cydania.cydania.ui.longRent.LongRentActivity;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentEndPayActivity;
import com.cydania.cydania.ui.longRent.LongRentReserveActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.AdsUtils;
import com.cydania.cydania.utils.AppConfigUtils;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.CheckForAllUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.MakerBitmapUtils;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.HolidayMarkerUtils;
import com.cydania.cydania.utils.map.MarkerUtils;
import com.cydania.cydania.viewmodel.MainFragViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as map click listener, info-window adapter, top-bar listener, update-dialog callback and
 * car-panel listener, so most interaction funnels through this one object; the host must be
 * MainActivity, since several methods cast getActivity() to it.
 */
public class MainFragment extends BaseFragment implements AMap.OnMapClickListener,
        MainTopView.OnRobotClickListener,
        UpdateVersionDialog.OnUpdateVersionCallback, AMap.InfoWindowAdapter, NeedCarLayout.onNeedCarListener {
    @Bind(R.id.rl_map_content)
    RelativeLayout rlMapContent;
    /**
     * 用户信息
     */
    @Bind(R.id.robotView)
    MainTopView mMainTopView;
    /**
     * 精灵活动
     */
    @Bind(R.id.cus_redbag)
    CustomRedBagView cusRedBagView;
    /**
     * 有未支付的订单
     */
    @Bind(R.id.cus_nopay)
    CustomRedBagView cusNoPayView;

    /**
     * Banner for a running long-term order, filled only by handleLongRentRunningOrder when the
     * request came from onResume.
     */
    @Bind(R.id.cus_long_rent)
    CustomRedBagView cusLongRent;
    /**
     * 我的位置
     */
    @Bind(R.id.iv_my_location)
    ImageView ivMyLocation;
    /**
     * 地图
     */
    @Bind(R.id.map)
    FrameLayout map;
    /**
     * 精灵图片
     */
    @Bind(R.id.iv_robot)
    ImageView ivRobot;
    /**
     * 立即用车
     */
    @Bind(R.id.iv_needrent)
    ImageView ivNeedrent;
    /**
     * 长租用车按钮
     */
    @Bind(R.id.iv_longrent)
    ImageView ivLongrent;
    /**
     * 推荐列表
     */
    @Bind(R.id.needCarLayout)
    public NeedCarLayout needCarLayout;
    /**
     * 底部按钮栏
     */
    @Bind(R.id.ll_main_bottom)
    LinearLayout llMainBottom;
    //地图
    private AMap aMap;
    //tag
    private static final String TAG = MainFragment.class.getSimpleName();
    //点位编号对应的Marker
    private Map<String, Marker> mTakerMarkerHashMap = new HashMap<>();
    /**
     * Every marker currently on the map, either city markers or rental-point markers; the click
     * handlers read the type in the first element's MarkerParam to tell which level the map shows,
     * so this list must be cleared whenever the map is.
     */
    private List<Marker> takeMarkerList = new ArrayList<>();
    //订单
    private OrderEntity mOrderEntity;
    /**
     * Cars at the currently selected point, cleared and refilled by handleRentalCar and handed to
     * the car panel.
     */
    private List<EVCInfoEntity> mCheckEvcInfoList = new ArrayList<>();
    //长租
    private int longRentIntent = 0;
    //预约长租选中的车型
    private LongRentCarModel.LongrentInfoListBean mLongrentInfoBean;
    /**
     * Set on the first update check so later permission grants do not check again during this
     * fragment's life.
     */
    private boolean isAppVersionCheck = false;
    private UpdateVersionDialog dialog;

    /**
     * One info-window view, inflated on first use and reused for every marker.
     */
    private View infoWindow = null;
    /**
     * 城市编码
     */
    private String mPointPositionCityCode;

    //下载应用
    private DownloadManager downloadManager;
    /**
     * Registered for download-complete broadcasts in initData and unregistered in onDestroyView.
     */
    private DownLoadReceiver downLoadReceiver;
    /**
     * Id returned by DownloadManager for the update download; each poll in MyHandler reads it.
     */
    private long downLoadId;
    /**
     * Message code for the 100 ms download progress poll.
     */
    private static final int UPDATE_DOWNLOAD_STATE = 1;
    private MyHandler mMyHandler;
    // 当前选中点位的数据
    private RentalLocationEntity_V20 mRentalLocationEntityV20;
    private MainFragViewModel mainFragViewModel;

    /**
     * Asks handleAllRentInCity to request a recommended point once fresh point markers exist; the
     * rent-now button sets it when the city's points must be reloaded first, and it is reset after
     * use.
     */
    private boolean isNeedDealRecommend = false;
    /**
     * Mirrors the long-rent button's visibility; taps on that button are ignored while it is
     * false.
     */
    private boolean isOpenLongRent = false;
    /**
     * Whether the unpaid-order banner is shown; setNotPay reads it.
     */
    private boolean isNotPay = false;

    /**
     * Top banner ad taken from MainActivity in onAttach; null selects the plain top bar in
     * setTopAds.
     */
    private AdviseBean topAd;
    /**
     * Holds the latest slide animation of the car panel, in either direction, so onDestroyView can
     * end it.
     */
    private ObjectAnimator carLayoutAnimator;
    private ObjectAnimator showButtomLayoutAnimator;
    /**
     * Bobbing animation of the info window, cancelled before a new one starts so only one ever
     * runs.
     */
    private ObjectAnimator redActivityAnimator;
    //上移或者下移的动画时间
    private int POP_TIME = 600;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read at attach time from the activity; the cast fails unless the host is MainActivity.
        topAd = ((MainActivity) getActivity()).getTopAd();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
        // The handler must exist before any update download starts polling and before
        // onDestroyView clears its messages.
        mMyHandler = new MyHandler(this);
        //初始化长租按钮
        isOpenLongRent = false;
        // Long rent stays hidden until handLongRentFlag reports that the current city offers it.
        ivLongrent.setVisibility(View.INVISIBLE);
        registerReceiver();
        setUpMapIfNeeded();
        // The location permission request that follows uses code 0; its grant arrives in
        // onPermissionSuccess, which starts locating and the one-time update check.
        mMainTopView.setOnRobotClickListener(this);
        //定位控制
        ((MainActivity) getActivity()).requestPermission(0);
        //  节日图标
        if (Constant.getHolidayIcon() != null){
            // With a holiday icon set, the robot and long-rent images load from it, falling back
            // to the bundled icons while loading or on error, and the rent-now button is put in
            // its recommended state.
            Glide.with(getActivity()).load(Constant.getHolidayIcon().getRobotIcon()).placeholder(R.mipmap.icon_robot).error(R.mipmap.icon_robot).into(ivRobot);
            Glide.with(getActivity()).load(Constant.getHolidayIcon().getLongRentalCarIcon()).placeholder(R.mipmap.icon_main_long_rent).error(R.mipmap.icon_main_long_rent).into(ivLongrent);
            setRecommendedImg(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果已经登陆我需要获取自己的是否是否是长租(只是分享用户)
        if (new UserInfoUtils(getActivity()).isSharedLogin()) {
            // Code 3 marks a silent refresh: handleLongRentRunningOrder then only updates the
            // long-rent banner and suppresses error toasts. Every resume of a logged-in user
            // repeats this request.
            longRentIntent = 3;
            mainFragViewModel.getLongRentRunningOrder();
        }
    }

    /**
     * true shows the recommend-car button and false the use-car button; with a holiday icon the
     * image loads from the holiday set with the matching bundled icon as placeholder and error
     * image, otherwise the bundled icon is set directly.
     */
    private void setRecommendedImg(boolean recommended){
        if (Constant.getHolidayIcon() != null) {
            Glide.with(getActivity()).load(recommended ? Constant.getHolidayIcon().getUseCarButtonNormalIcon() : Constant.getHolidayIcon().getUseCarIcon()).placeholder(recommended ? R.mipmap.icon_main_bottom_recommended_car : R.mipmap.icon_main_bottom_use_car).error(!recommended ? R.mipmap.icon_main_bottom_use_car : R.mipmap.icon_main_bottom_recommended_car).into(ivNeedrent);
        }else {
            ivNeedrent.setImageResource(!recommended ? R.mipmap.icon_main_bottom_use_car : R.mipmap.icon_main_bottom_recommended_car);
        }
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMapIfNeeded() {
        // The map fragment is created only once; later calls just re-register the map click
        // listener and info-window adapter, without which onMapClick and getInfoWindow would never
        // be called.
        if (aMap == null) {
            try {
                // A RemoteException here is only printed and setup continues.
                MapsInitializer.initialize(getActivity());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            SupportMapFragment mapFragment = new SupportMapFragment();
            // The map lives in a child SupportMapFragment placed in the map container, and aMap is
            // taken from it straight after the commit.
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();
            aMap = mapFragment.getMap();
        }
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    protected MainFragViewModel initViewModel() {
        // Every data result of the view model returns through one of these observers, tied to this
        // fragment's lifecycle; the reference is kept because click handlers and callbacks call
        // into the view model directly.
        mainFragViewModel = LViewModelProviders.of(this, MainFragViewModel.class);
        //定位成功
        mainFragViewModel.getaMapLocationMutableLiveData().observe(this, this::handleLocation);
        mainFragViewModel.getAllRentInCityMutableLiveData().observe(this, this::handleAllRentInCity);
        mainFragViewModel.getTakePointClickMutableLiveData().observe(this, this::handleTakePointClick);
        mainFragViewModel.getRecommendRentalMutableLiveData().observe(this, this::handleRecommend);
        mainFragViewModel.getRentalCarListMutableLiveData().observe(this, this::handleRentalCar);
        mainFragViewModel.getMapChangeMutableLiveData().observe(this, this::handleMapChange);
        mainFragViewModel.getAllSupportMutableLiveData().observe(this, this::handleSupportCity);
        mainFragViewModel.getLongRentRunningOrderLiveData().observe(this, this::handleLongRentRunningOrder);
        //版本检测
        mainFragViewModel.getVersionMutableLiveData().observe(this, this::handleVersion);
        mainFragViewModel.getSetClockMutableLiveData().observe(this, this::handleSetClock);
        mainFragViewModel.getCancelClockMutableLiveData().observe(this, this::handCancelClock);
        mainFragViewModel.getLongRentDeliveryFlagMutableLiveData().observe(this, this::handLongRentFlag);
        mainFragViewModel.getMapZoomLevel().observe(this, this::handMapZoomLevel);
        mainFragViewModel.getCarByCityNoModelLiveData().observe(this, this::handQueryCarByCityNoModel);
        return mainFragViewModel;
    }

    /**
     * A successful cancel also collapses the car panel through onParkCarHide; result codes other
     * than SUCCESS and ERROR are ignored.
     */
    private void handCancelClock(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                new DialogUtilNoIv().showToastNormal(getActivity(), "成功取消有车提醒");
                onParkCarHide();
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    private void handleSetClock(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                PointClockInfoBean clockInfo = (PointClockInfoBean) data.getData();
                // The remind view is refreshed only while the car panel is showing; the toast
                // appears either way.
                if ((needCarLayout != null) && (needCarLayout.getVisibility() == View.VISIBLE)) {
                    needCarLayout.refreshRemindView(clockInfo, true);
                }
                new DialogUtilNoIv().showToastNormal(getActivity(), "成功开启有车提醒");
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    /**
     * 获取应用最新版本信息
     *
     * @param dataRemoteData 检测更新
     */
    private void handleVersion(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS: {
                // An update is offered only when the server version code, parsed as an integer, is
                // strictly greater than the installed one: server 12 against local 11 shows the
                // dialog, while 11 against 11 closes any open one.
                VersionEntity versionBean = (VersionEntity) dataRemoteData.getData();
                int mVerCode = AppConfigUtils.getLocalVersion(getActivity());
                boolean isUpDate = false;
                if (Integer.parseInt(versionBean.getVersionCode()) > mVerCode) {
                    isUpDate = true;
                } else {
                    isUpDate = false;
                }
                if (isUpDate) {
                    dialog = new UpdateVersionDialog(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("versionCode", versionBean.getVersionName());
                    bundle.putString("versionMsg", versionBean.getMsg());
                    bundle.putString("pathUrl", versionBean.getDownloadUrl());
                    // A force flag of "0" becomes "false" and any other value "true"; onRefuse
                    // exits the app when it receives "true".
                    bundle.putString("isForced", "0".equals(versionBean.getForceUpdate()) ? "false"
                            : "true");
                    dialog.setArguments(bundle);
                    dialog.setCancelable(true);
                    dialog.show(getActivity().getFragmentManager(), "UpdateVersionDialog");
                } else {
                    hideVersionDialog();
                }
                break;
            }

            case ERROR:
                hideVersionDialog();
                break;
        }
    }

    /**
     * 隐藏版本弹窗
     */
    private void hideVersionDialog() {
        // Only a dialog that is currently resumed is dismissed, so calling this with no dialog or
        // an already closed one does nothing.
        if (null != dialog && dialog.isResumed()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取长租运行中的订单
     *
     * @param dataRemoteData
     */
    private void handleLongRentRunningOrder(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS: {
                LongRentOrderEntity longRentOrderEntity = (LongRentOrderEntity) dataRemoteData.getData();
                // longRentIntent tells which request produced this result: 3 from onResume, 0 from
                // the long-rent button, 1 from reserving a car model in the panel. Code 3 only
                // updates the banner, which is hidden when there is no running order.
                if (longRentIntent == 3) {
                    //分享用户之分享给自己
                    cusLongRent.setType(CustomRedBagView.ViewType.LONGRENT);
                    cusLongRent.setLongRentOrderEntity(longRentOrderEntity);
                    cusLongRent.setTextMessgae("您有一笔进行中的长租用车订单，点击查看");
                    cusLongRent.setVisibility(longRentOrderEntity == null?View.GONE:View.VISIBLE);
                    break;
                }
                //点击预约长租
                //当前是否有长租车
                if (longRentOrderEntity != null) {
                    // For codes 0 and 1, an existing order in the subscribed, in-use or unpaid
                    // state always wins and opens the matching long-rent screen; an order in any
                    // other state falls through as if there were none.
                    if (OrderState.CAR_SUBSCRIBE.equals(longRentOrderEntity.getOrderInfo().getOrderState())) {
                        //长租预约界面
                        getActivity().startActivity(new Intent(getActivity(), LongRentSubscribeActivity.class));
                        break;
                    }
                    if (OrderState.CAR_USING.equals(longRentOrderEntity.getOrderInfo().getOrderState())) {
                        getActivity().startActivity(new Intent(getActivity(), LongRentControlActivity.class));
                        break;
                    }
                    if (OrderState.CAR_NON_PAYMENT.equals(longRentOrderEntity.getOrderInfo().getOrderState())) {
                        Intent intent = new Intent(getActivity(), LongRentEndPayActivity.class);
                        intent.putExtra("orderID", longRentOrderEntity.getOrderInfo().getOrderID());
                        getActivity().startActivity(intent);
                        break;
                    }
                }
                //点击租车
                if (longRentIntent == 0) {
                    // No blocking order and code 0: open the long-rent screen for the city of the
                    // loaded points.
                    Intent intent = new Intent(getActivity(), LongRentActivity.class);
                    intent.putExtra("CityCode", mPointPositionCityCode);
                    getActivity().startActivity(intent);
                    break;
                }
                //预约
                if (mRentalLocationEntityV20 != null && mRentalLocationEntityV20.getRentalLocation() != null) {
                    // Code 1: open reservation for the selected point with type 0 and the chosen
                    // car model as JSON; nothing opens when no point data has been loaded.
                    Intent intent = new Intent(getContext(), LongRentReserveActivity.class);
                    intent.putExtra("RLID", mRentalLocationEntityV20.getRentalLocation().getRLID());
                    intent.putExtra("RLName", mRentalLocationEntityV20.getRentalLocation().getRLName());
                    //0是设置点位信息
                    intent.putExtra("LongRentType", 0);
                    intent.putExtra("defaultCar", new Gson().toJson(mLongrentInfoBean));
                    getActivity().startActivity(intent);
                }
                break;
            }
            case ERROR:
                // Errors from the silent resume refresh are not shown.
                if (longRentIntent != 3) {
                    new DialogUtilNoIv().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());
                }
                break;
        }
    }

    private void handleSupportCity(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS:
                // The map is cleared and refilled with one marker per supported city, tagged with
                // MarkerParam type 2 so the click handlers recognise city level; only
                // takeMarkerList receives them and the id map stays empty. Coordinates are parsed
                // from strings, so a malformed value throws.
                aMap.clear();
                List<RentalLocationCityEntity> cities = (List<RentalLocationCityEntity>) dataRemoteData.getData();
                for (int i = 0; i < cities.size(); i++) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(MakerBitmapUtils.getOpenCity(getActivity(), cities.get(i)));
                    markerOptions.position(new LatLng(Double.parseDouble(cities.get(i).getLat()), Double.parseDouble(cities.get(i).getLng())));
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(new MarkerParam(2, true, cities.get(i)));
                    takeMarkerList.add(marker);
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());
                break;
        }
    }

    /**
     * 地图层级变化
     *
     * @param dataRemoteData
     */
    private void handleMapChange(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS: {
                // SUCCESS switches to city level: point markers are forgotten, the car panel
                // hidden, the bottom bar and location button restored, the selected point reset to
                // empty and the ad cache entry removed, then the supported cities are requested.
                takeMarkerList.clear();
                mTakerMarkerHashMap.clear();
                needCarLayout.setVisibility(View.GONE);
                llMainBottom.setVisibility(View.VISIBLE);
                ivMyLocation.setVisibility(View.VISIBLE);
                ACache.get(getActivity()).put("selectUuid", "");
                ACache.get(getActivity()).remove("ad");
                mainFragViewModel.getAllSupportCity();
                break;
            }
            case ERROR:
                //获取城市内所有点位
                String pointPositionCityNo =(String) dataRemoteData.getData();
                mainFragViewModel.getAllRentInCity(pointPositionCityNo);
                break;
        }
    }

    /**
     * 推荐点位
     *
     * @param dataRemoteData
     */
    private void handleRecommend(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS:
                //找到推荐点位
                final RecommendRentalLocation recommended = (RecommendRentalLocation) dataRemoteData.getData();
                // The camera flies to the recommended point at zoom 20 over 800 ms, and selecting
                // the point waits for onFinish so the car panel opens after the move; a cancelled
                // move selects nothing, while the tracking call runs at once regardless.
                LatLng latLng = new LatLng(recommended.getLatitude_AMap(), recommended.getLongitude_AMap());
                CameraPosition cameraPosition = new CameraPosition(latLng, 20, 0, 0);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                aMap.animateCamera(update, 800, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        //移动结束后选中推荐点位
                        clickNetMarker(recommended.getRLID());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                TrackManager.getInstance().trackByType(TrackManager.TRACK_CLICKPOINT, recommended.getRLID(), null);
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());
                break;
        }
    }

    /**
     * 点击网络点，先取消上一个被点击的，再点击这一个
     *
     * @param marker
     */
    private void handleTakePointClick(Marker marker) {
        // The panel is dropped with a 10 ms animation before the new point is requested, so the
        // previous point's cars do not stay on screen while the new list loads.
        hideCarViewLayout(true);
        RentalLocationListEntity location = (RentalLocationListEntity) ((MarkerParam) marker.getObject()).getObject();
        TrackManager.getInstance().trackByType(TrackManager.TRACK_CLICKPOINT, location.getRLID(), null);
        clickNetMarker(location.getRLID());
    }

    /**
     * 获取城市点位
     */
    private void handleAllRentInCity(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS:
                final List<RentalLocationListEntity> locations = (List<RentalLocationListEntity>) dataRemoteData.getData();
                // A fresh result always clears the map and both marker collections first; with a
                // null or empty list the map simply stays empty.
                aMap.clear();
                takeMarkerList.clear();
                mTakerMarkerHashMap.clear();
                if (locations != null && locations.size() != 0) {
                    // The first point's city code is taken as the city of the whole list, stored
                    // for later long-rent requests and used to ask whether long rent is offered
                    // there.
                    mPointPositionCityCode = locations.get(0).getCityCode();
                    mainFragViewModel.getCityLongRentDeliveryFlagByCityNo(locations.get(0).getCityCode());
                    final ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
                    // Markers are built only after the point icon bitmap has loaded, inside this
                    // callback, so anything that needs the markers, such as the recommendation,
                    // has to be started from here.
                    HolidayMarkerUtils.getInstance().loadCarPointNormalIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                        @Override
                        public void onLoadSuccess(Bitmap bitmap) {
                            for (int i = 0; i < locations.size(); i++) {
                                RentalLocationListEntity entity = locations.get(i);
                                /**
                                 * 加载点位
                                 */
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(Double.parseDouble(locations.get(i).getLatitude_AMap()), Double.parseDouble(locations.get(i).getLongitude_AMap())))
                                        .icon(MakerBitmapUtils.getTakeBitmapDes(getActivity(), entity, bitmap));
                                markerOptionsList.add(markerOptions);
                            }
                            // addMarkers returns markers in the order of the options, so index i
                            // lines up with locations.get(i); each gets MarkerParam type 1 and is
                            // indexed by its point id for selection and later updates.
                            ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, false);
                            for (int i = 0; i < markers.size(); i++) {
                                markers.get(i).setObject(new MarkerParam(1, true, locations.get(i)));
                                mTakerMarkerHashMap.put(locations.get(i).getRLID(), markers.get(i));
                                takeMarkerList.add(markers.get(i));
                            }
                            // A pending recommendation is requested now that markers exist, and
                            // the flag is cleared so later reloads do not repeat it.
                            if (isNeedDealRecommend)
                                mainFragViewModel.getRecommendRentalLocation();
                            isNeedDealRecommend = false;
                        }
                    });
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());

                break;
        }
    }

    private void handLongRentFlag(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS:
                String result = (String) dataRemoteData.getData();
                // A missing flag counts as "0", and "0" is the only value that shows the long-rent
                // button: null or "0" shows it, "1" hides it.
                if (result == null) {
                    result = "0";
                }
                if ("0".equals(result)) {
                    isOpenLongRent = true;
                    ivLongrent.setVisibility(View.VISIBLE);
                } else {
                    isOpenLongRent = false;
                    ivLongrent.setVisibility(View.INVISIBLE);
                }
                break;
            case ERROR:
                // On error the button is hidden as well and the message is shown.
                isOpenLongRent = false;
                ivLongrent.setVisibility(View.INVISIBLE);
                new DialogUtilNoIv().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());
                break;
        }
    }

    private void handleLocation(AMapLocation mapLocation) {
        // Each location result reloads the rental points of the current city, so the first fix
        // after onPermissionSuccess fills the map.
        mainFragViewModel.getAllRentInCity();
    }

    private void handMapZoomLevel(RemoteData dataRemoteData) {
        // Any zoom-level result hides the long-rent button; its data is not read.
        ivLongrent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNeedCarNavigationClick(View view, RentalLocationEntity_V20 entityV20) {
        NavigationDialog dialog = new NavigationDialog();
        Bundle bundle = new Bundle();
        // Coordinates travel as strings built by concatenation, so the dialog receives their plain
        // text form.
        bundle.putString("LAT", entityV20.getRentalLocation().getLatitude_AMap() + "");
        bundle.putString("LON", entityV20.getRentalLocation().getLongitude_AMap() + "");
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), NavigationDialog.class.getSimpleName());
    }

    @Override
    public void queryCityLongRentInfoByCityNoClick(String pointId) {
        // Uses the city code saved from the last loaded point list together with the chosen point.
        mainFragViewModel.queryCityLongRentInfoByCityNo(mPointPositionCityCode,pointId);
    }

    /**
     * 取消有车提醒
     *
     * @param view
     * @param pointId
     */
    @Override
    public void onCancelCarRemind(View view, String pointId) {
        mainFragViewModel.cancelRentalLocationClock(pointId);
    }

    /**
     * 设置有车提醒
     *
     * @param view
     * @param pointId
     * @param remindTime
     */
    @Override
    public void onSetCarRemind(View view, String pointId, String remindTime) {
        mainFragViewModel.setRentalLocationClock(pointId, remindTime);
    }

    private void handQueryCarByCityNoModel(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                if (needCarLayout != null) {
                    // The raw list is passed on as is; nothing happens when the panel has already
                    // been unbound.
                    needCarLayout.setCarByCityNoModel((List) data.getData());
                }
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    /**
     * 获取点位上所有车
     *
     * @param dataRemoteData
     */
    private void handleRentalCar(RemoteData dataRemoteData) {
        switch (dataRemoteData.getCode()) {
            case SUCCESS:
                // A null result stops here; otherwise the rental location must be present, since
                // its id is read without a check.
                mRentalLocationEntityV20 = (RentalLocationEntity_V20) dataRemoteData.getData();
                if (mRentalLocationEntityV20 != null) {
                    String uuid = mRentalLocationEntityV20.getRentalLocation().getRLID();
                    // When the point has a marker, its backing entity is updated in place with the
                    // car count (0 without car info), the time-share state ("1" by default) and
                    // the long-rent state ("0" by default), then the marker is redrawn as
                    // selected; an activity point also shows its info window.
                    if (mTakerMarkerHashMap.get(uuid) != null) {
                        ((RentalLocationListEntity) ((MarkerParam) mTakerMarkerHashMap.get(uuid).getObject()).getObject()).setEVCNumber(mRentalLocationEntityV20.getEVCInfo() != null ? mRentalLocationEntityV20.getEVCInfo().size() : 0);
                        ((RentalLocationListEntity) ((MarkerParam) mTakerMarkerHashMap.get(uuid).getObject()).getObject()).setTimeShareState(mRentalLocationEntityV20.getRentalLocation() != null ? mRentalLocationEntityV20.getRentalLocation().getTimeShareState() : "1");
                        ((RentalLocationListEntity) ((MarkerParam) mTakerMarkerHashMap.get(uuid).getObject()).getObject()).setLongrentState(mRentalLocationEntityV20.getRentalLocation() != null ? mRentalLocationEntityV20.getRentalLocation().getLongrentState() : "0");
                        MarkerUtils.changeMarkerState(getActivity(), mTakerMarkerHashMap.get(uuid), MarkerUtils.MarkerStatus.NORMAL_SELECT,false);
                        if ("1".equals(((RentalLocationListEntity) ((MarkerParam) mTakerMarkerHashMap.get(uuid).getObject()).getObject()).getIsActivity())) {
                            mTakerMarkerHashMap.get(uuid).showInfoWindow();
                        }
                    }
                    // The list is reused: cleared, then refilled from the new car info, or left
                    // empty when there is none.
                    mCheckEvcInfoList.clear();
                    if (mRentalLocationEntityV20.getEVCInfo() != null) {
                        mCheckEvcInfoList.addAll(mRentalLocationEntityV20.getEVCInfo());
                    }
                    if (needCarLayout != null) {
                        needCarLayout.setNeedCarListener(this);
                        // The clock flag is true only when the clock info names this same point;
                        // with no clock info the id is compared with an empty string, so the flag
                        // is false.
                        needCarLayout.setData(mCheckEvcInfoList,
                                mRentalLocationEntityV20.getPointClockInfo(),
                                "1".equals(mRentalLocationEntityV20.getRentalLocation().getIsActivity()),
                                mRentalLocationEntityV20.getRentalLocation().getFetchServerFeeStr(),
                                mPointPositionCityCode,
                                mRentalLocationEntityV20.getRentalLocation().getRLID(),
                                mRentalLocationEntityV20.getRentalLocation().getRLID().equals(mRentalLocationEntityV20.getPointClockInfo() == null ? "" : mRentalLocationEntityV20.getPointClockInfo().getPointId()),
                                mRentalLocationEntityV20.getRentalLocation().getLongrentState(),
                                mRentalLocationEntityV20.getRentalLocation().getTimeShareState());
                        needCarLayout.setPointInfo(mRentalLocationEntityV20);
                        // The slide-up runs in post so it starts after the panel is laid out; it
                        // moves the panel from one window height below into place over POP_TIME
                        // ms, shows it at the start and hides the bottom bar and location button
                        // at the end. The null checks cover views unbound before the callbacks
                        // fire.
                        needCarLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                carLayoutAnimator = ObjectAnimator.ofFloat(needCarLayout, "translationY", DensityUtil.getWindowHeight(getActivity()), 0).setDuration(POP_TIME);
                                carLayoutAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        if (needCarLayout != null) {
                                            needCarLayout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (llMainBottom != null && ivMyLocation != null) {
                                            llMainBottom.setVisibility(View.GONE);
                                            ivMyLocation.setVisibility(View.GONE);
                                        }
                                        if (needCarLayout != null && needCarLayout.getVisibility() != View.VISIBLE) {
                                            needCarLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                carLayoutAnimator.start();
                            }
                        });
                    }
                    // A walking route to the point is requested last; its coordinates are parsed
                    // from strings.
                    mainFragViewModel.setWalkRoute(new LatLonPoint(Double.parseDouble(mRentalLocationEntityV20.getRentalLocation().getLatitude_AMap()), Double.parseDouble(mRentalLocationEntityV20.getRentalLocation().getLongitude_AMap())), false);
                }
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(getActivity(), dataRemoteData.getErrorMessage());
                break;
        }
    }

    @OnClick({R.id.iv_longrent, R.id.iv_my_location, R.id.iv_needrent, R.id.iv_robot})
    public void onClick(View view) {
        // Each button first drops fast double taps keyed by its own id, so one tap does not act
        // twice.
        switch (view.getId()) {
            case R.id.iv_longrent:
                // Ignored while long rent is not offered in the city; a logged-in user triggers
                // the running-order check with code 0, others are sent to login.
                if (!isOpenLongRent || ButtonUtils.isFastDoubleClick(R.id.iv_longrent))
                    break;
                TrackManager.getInstance().trackByType(TrackManager.TRACK_LONGRENT, null, null);
                if (new UserInfoUtils(getActivity()).isSharedLogin()) {
                    longRentIntent = 0;
                    mainFragViewModel.getLongRentRunningOrder();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_my_location:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_my_location))
                    break;
                // The first marker's type tells the level: type 2 means cities are shown, so the
                // camera recentres on the user at zoom 12 and the city's points are loaded; points
                // of the user's own city only recentre; another city's points recentre and reload.
                // With no markers at all the activity takes over.
                if (takeMarkerList != null && takeMarkerList.size() != 0 && (mTakerMarkerHashMap != null || mTakerMarkerHashMap.size() != 0)) {
                    MarkerParam param = (MarkerParam) takeMarkerList.get(0).getObject();
                    if (param.getType() == 2) {
                        //到达的是城市，显示所有城市
                        CameraPosition cameraPosition = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12f, 0, 0);
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 800, null);
                        mainFragViewModel.getAllRentInCity();
                    } else {
                        RentalLocationListEntity locationListEntity = (RentalLocationListEntity) param.getObject();
                        if (locationListEntity.getCityCode().equals(Common.getCityNo(getActivity()))) {
                            CameraPosition cameraPosition = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12f, 0, 0);
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 800, null);
                        } else {
                            CameraPosition cameraPosition = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12f, 0, 0);
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 800, null);
                            mainFragViewModel.getAllRentInCity();
                        }
                    }
                } else {
                    ((MainActivity) getActivity()).onResumeByHand();
                }
                break;
            case R.id.iv_needrent:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_needrent))
                    break;
                // The pending-recommend flag is reset on every tap and set again only when the
                // city's points must be reloaded before recommending.
                isNeedDealRecommend = false;
                // Without a current order the same level checks as the location button apply,
                // except that points already in the user's city are recommended at once.
                if (mOrderEntity == null) {
                    TrackManager.getInstance().trackByType(TrackManager.TRACK_RECOMMEND, "", null);

                    if (takeMarkerList != null && takeMarkerList.size() != 0 && (mTakerMarkerHashMap != null || mTakerMarkerHashMap.size() != 0)) {
                        MarkerParam param = (MarkerParam) takeMarkerList.get(0).getObject();
                        if (param.getType() == 2) {
                            //到达的是城市，显示所有城市
                            CameraPosition cameraPosition = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12f, 0, 0);
                            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 800, null);
                            mainFragViewModel.getAllRentInCity();
                            isNeedDealRecommend = true;
                        } else {

                            RentalLocationListEntity locationListEntity = (RentalLocationListEntity) param.getObject();
                            if (locationListEntity.getCityCode().equals(Common.getCityNo(getActivity()))) {
                                mainFragViewModel.getRecommendRentalLocation();
                            } else {
                                CameraPosition cameraPosition = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12f, 0, 0);
                                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 800, null);
                                mainFragViewModel.getAllRentInCity();
                                isNeedDealRecommend = true;
                            }
                        }
                    } else {
                        ((MainActivity) getActivity()).onResumeByHand();
                    }
                } else {
                    // With an order, the previously selected marker is reset to normal first; a
                    // subscribed order opens the subscription screen, an order in use opens the
                    // car-use screen with the order, and any other state asks for a
                    // recommendation.
                    String stringCache = ACache.get(getActivity()).getAsString("selectUuid");
                    if (!TextUtils.isEmpty(stringCache)) {
                        if (mTakerMarkerHashMap.get(stringCache) != null)
                            MarkerUtils.changeMarkerState(getActivity(), mTakerMarkerHashMap.get(stringCache), MarkerUtils.MarkerStatus.NORMAL, false);
                    }
                    if (OrderState.CAR_SUBSCRIBE.equals(mOrderEntity.getOrderState())) {
                        TrackManager.getInstance().trackByType(TrackManager.TRACK_RECOMMEND, "", null);
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        startActivity(intent);
                    } else if (OrderState.CAR_USING.equals(mOrderEntity.getOrderState())) {
                        Intent intent = new Intent(getActivity(), UseCarActivity.class);
                        intent.putExtra("OrderEntity", mOrderEntity);
                        startActivity(intent);
                    } else {
                        TrackManager.getInstance().trackByType(TrackManager.TRACK_RECOMMEND, "", null);
                        mainFragViewModel.getRecommendRentalLocation();
                    }
                }

                break;
            case R.id.iv_robot:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_robot))
                    break;
                // Opens the customer-service page, which is allowed to place calls.
                HashMap<String, String> checkReseltParams = new HashMap<>();
                checkReseltParams.put("connect", CheckForAllUtils.getNetType(getActivity()));
                Intent intent = new Intent(getActivity(), ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "客服中心");
                intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceCenter/index.html");
                intent.putExtra("page_can_call", true);
                getActivity().startActivity(intent);
                break;
        }
    }

    public void onPermissionSuccess(int requestCode) {
        switch (requestCode) {
            case 0:
                // Code 0 is the request from initData; locating starts only once the map exists,
                // and the update check after it is wrapped so its failure cannot break the
                // permission callback.
                if (aMap != null) mainFragViewModel.initLocation(aMap);
                try {
                    checkAppUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A booked or in-use order clears the unpaid banner, hides the car panel, restores the bottom
     * bar and switches the rent button to its use-car image before sliding the panel away.
     */
    public void onOrderSubscribeOrUse(OrderEntity orderEntity, boolean isUserCar) {
        isNotPay = false;
        setNotPay();
        mOrderEntity = orderEntity;
        if (needCarLayout != null) {
            needCarLayout.setVisibility(View.GONE);
        }
        llMainBottom.setVisibility(View.VISIBLE);
        ivMyLocation.setVisibility(View.VISIBLE);
        setRecommendedImg(false);
        hideCarViewLayout(false);
    }

    /**
     * The unpaid order is stored first because setNotPay hands it to the banner; the rent button
     * returns to its recommended image.
     */
    public void onOrderNotPay(OrderEntity orderEntity) {
        mOrderEntity = orderEntity;
        isNotPay = true;
        setRecommendedImg(true);
        setNotPay();
        hideCarViewLayout(false);
    }

    /**
     * 地图移到指定位置，isZoom 时放大到网点级别
     */
    public void animateMove(double latitude, double longitude, boolean isZoom) {
        if (aMap == null) {
            return;
        }
        // isZoom forces zoom 16; otherwise the current zoom is kept and only the centre moves,
        // animated over 800 ms. Without a map the call does nothing.
        float zoom = isZoom ? 16f : aMap.getCameraPosition().zoom;
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0)), 800, null);
    }

    /**
     * Clearing the order sends the next rent-button tap down the no-order path in onClick.
     */
    public void onNoOrder() {
        mOrderEntity = null;
        isNotPay = false;
        setNotPay();
        setRecommendedImg(true);
    }

    /**
     * 存储上一个点位的uuid，如果不为空，点击新的先把上一个取消再点击这一个
     *
     * @param uuid
     */
    public void clickNetMarker(final String uuid) {
        // The previously selected marker, if still on the map, is reset to normal before the new
        // id is cached, so at most one marker shows as selected; the car list request then ends in
        // handleRentalCar.
        String stringCache = ACache.get(getActivity()).getAsString("selectUuid");
        if (!TextUtils.isEmpty(stringCache)) {
            if (mTakerMarkerHashMap.get(stringCache) != null)
                MarkerUtils.changeMarkerState(getActivity(), mTakerMarkerHashMap.get(stringCache), MarkerUtils.MarkerStatus.NORMAL,false);
        }
        ACache.get(getActivity()).put("selectUuid", uuid);
        mainFragViewModel.getRentalCarList(uuid);
    }

    /**
     * 注册收广播
     */
    private void registerReceiver() {
        downLoadReceiver = new DownLoadReceiver();
        IntentFilter intentBroadReceiver = new IntentFilter();
        intentBroadReceiver.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downLoadReceiver, intentBroadReceiver);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Map taps collapse the car panel unless they come in quick succession.
        if (!ButtonUtils.isFastDoubleClick()) {
            hideCarViewLayout(false);
        }
    }

    public void hideCarViewLayout(boolean needFast) {
        // needFast slides the panel down in 10 ms instead of POP_TIME (600 ms); the bottom bar and
        // location button reappear at the start and are re-checked at the end, while the walking
        // route is removed at once rather than after the animation.
        carLayoutAnimator = ObjectAnimator.ofFloat(needCarLayout, "translationY", 0, DensityUtil.getWindowHeight(getActivity()));
        carLayoutAnimator.setDuration(needFast ? 10 : POP_TIME);
        carLayoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (llMainBottom != null && ivMyLocation != null) {
                    llMainBottom.setVisibility(View.VISIBLE);
                    ivMyLocation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (needCarLayout != null) {
                    needCarLayout.setVisibility(View.GONE);
                }
                if (llMainBottom != null && ivMyLocation != null && llMainBottom.getVisibility() != View.VISIBLE) {
                    llMainBottom.setVisibility(View.VISIBLE);
                    ivMyLocation.setVisibility(View.VISIBLE);
                }
            }
        });
        carLayoutAnimator.start();
        mainFragViewModel.removeLine();
    }

    /**
     * 预约长租
     *
     * @param longrentInfoBean
     */
    @Override
    public void onLongRentReserveClick(LongRentCarModel.LongrentInfoListBean longrentInfoBean) {
        // Code 1 and the chosen model let handleLongRentRunningOrder open the reservation screen
        // when no running order takes precedence; users not logged in go to login.
        if (new UserInfoUtils(getActivity()).isSharedLogin()) {
            longRentIntent = 1;
            mLongrentInfoBean = longrentInfoBean;
            mainFragViewModel.getLongRentRunningOrder();
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // The view is inflated once and reused, so its click listener is replaced on every call
        // and always refers to the marker being drawn.
        if (null == infoWindow) {
            infoWindow = getLayoutInflater().inflate(R.layout.view_info_window_map_red, null);
        }
        if (redActivityAnimator != null) {
            redActivityAnimator.cancel();
        }
        // The window bobs from 8 dp above to 8 dp below and back, linearly, every 800 ms without
        // end; the previous animation was cancelled just before so only one runs.
        redActivityAnimator = ObjectAnimator.ofFloat(infoWindow, "translationY", -DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 8));
        redActivityAnimator.setInterpolator(new LinearInterpolator());
        redActivityAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        redActivityAnimator.setDuration(800);
        redActivityAnimator.start();
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only activity points open the rules page; taps on other points' windows do
                // nothing.
                RentalLocationListEntity entity = (RentalLocationListEntity) ((MarkerParam) marker.getObject()).getObject();
                if ("1".equals(entity.getIsActivity())) {
                    Intent intent = new Intent(getActivity(), ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", "活动规则说明");
                    intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/hdgz.html?pointId=" + entity.getRLID());
                    getActivity().startActivity(intent);
                }
            }
        });
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow already supplies the whole window, so no separate contents are built.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound right after the view is destroyed, which is why callbacks and
        // animation listeners elsewhere null-check them.
        ButterKnife.unbind(this);
        if (showButtomLayoutAnimator != null) {
            showButtomLayoutAnimator.end();
            showButtomLayoutAnimator = null;
        }
        if (carLayoutAnimator != null) {
            // Animators are ended or cancelled so their listeners stop touching the unbound views.
            carLayoutAnimator.end();
            carLayoutAnimator = null;
        }
        if (redActivityAnimator != null) {
            redActivityAnimator.cancel();
            redActivityAnimator = null;
        }
        // The selected point is forgotten, so a recreated view starts with no selection.
        ACache.get(getActivity()).remove("selectUuid");
        hideVersionDialog();
        if (downLoadReceiver != null) {
            getActivity().unregisterReceiver(downLoadReceiver);
        }
        // Dropping queued messages stops the download progress polling.
        mMyHandler.removeCallbacksAndMessages(null);
        mainFragViewModel.finish();
    }

    /**
     * 顶部活动入口
     *
     * @param view
     */
    @Override
    public void onRobotActClick(View view, String title, String url) {
        Intent intent = new Intent(getContext(), ThemeH5Activity.class);
        intent.putExtra("H5_TITLE", title);
        intent.putExtra("H5_URL", AdsUtils.checkUrl(url));
        getContext().startActivity(intent);
    }

    /**
     * 用户入口(用户信息)
     *
     * @param view
     */
    @Override
    public void onUserClick(View view) {
        // Opens the side menu through the host activity.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            //弹出侧边栏
            ((MainActivity) getActivity()).onToggle();
        }

    }

    /**
     * 搜索入口
     *
     * @param view
     */
    @Override
    public void onSearchClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            getActivity().startActivity(new Intent(getActivity(), SearchPointActivity.class));
        }
    }

    /**
     * 让左边侧滑栏消息按钮显示小红点
     *
     * @param isNeedWarn
     */
    public void setHomeMenuNeedWarn(boolean isNeedWarn) {
        if (mMainTopView != null) {
            mMainTopView.setMessageShow(isNeedWarn);
        }
    }

    // 检查应用更新
    private void checkAppUpdate() {
        // Runs at most once per fragment instance.
        if (!isAppVersionCheck) {
            isAppVersionCheck = true;
            GCLogger.error("检测版本 -- 更新");
            mainFragViewModel.checkVersion();
        }
    }

    /**
     * 开始更新和界面消失
     *
     * @param dialog  dialogFragment
     * @param pathUrl 更新地址
     */
    @Override
    public void onUpdate(DialogFragment dialog, String pathUrl) {
        // The update dialog closes, a progress dialog opens, the download is enqueued, and
        // progress polling starts 100 ms later through MyHandler.
        dialog.dismiss();
        //开始更新
        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", true);
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downLoadId = downLoadApk(pathUrl);
        mMyHandler.sendEmptyMessageDelayed(UPDATE_DOWNLOAD_STATE, 100);
    }

    private long downLoadApk(String pathUrl) {
        // Any file at the app's update path is deleted before the new download is requested.
        File file = new File(Common.APP_FILE_PATH);
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pathUrl));
        request.setTitle(getString(R.string.app_name));
        request.setDescription("有新版本了,正在更新中...");
        // The request shows a notification while downloading, appears in the system downloads list
        // and saves as jbApp.apk in the public Downloads directory; enqueue returns the id used
        // for polling.
        request.allowScanningByMediaScanner();
        // 下载中显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        //下载到公共目录 Download 下（Android 10 起只认标准目录名）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jbApp.apk");

        //返回 下载id
        return downloadManager.enqueue(request);
    }

    private void queryDownloadManager(long id) {
        // 对下载队列进行查询,通过指定id来查询.
        DownloadManager.Query uId = new DownloadManager.Query().setFilterById(id);
        // An empty cursor means the download record no longer exists, which counts as finished.
        Cursor cursor = downloadManager.query(uId);
        float progress = 0.0f;
        String totalSize = null;
        boolean isComplete = false;
        if (cursor != null) {
            // 下载已被移除时查询不到记录
            isComplete = cursor.getCount() == 0;
            // Status decides the outcome: successful sets progress to 1 and stops; running
            // computes bytes so far over total, e.g. 5,000,000 of 20,000,000 gives 0.25; failed
            // stops with progress left at 0; pending or paused keeps polling.
            while (cursor.moveToNext()) {
                String currentSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                totalSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {//下载完成
                    progress = 1.0f;
                    isComplete = true;
                } else if (status == DownloadManager.STATUS_RUNNING) {//下载中
                    isComplete = false;
                    progress = Float.parseFloat(currentSize) / Float.parseFloat(totalSize);
                } else if (status == DownloadManager.STATUS_FAILED) {//下载失败
                    isComplete = true;
                }
            }
            cursor.close();
        }
        Log.e(TAG, "比例：" + progress + ":" + ((int) ((progress) * 100)) + ":" + isComplete + ":" + totalSize);
        // Once the total size is known, the dialog shows sizes with that total as its maximum.
        if (!TextUtils.isEmpty(totalSize)) {
            HProgressDialogUtils.setNeedSize(true);
            HProgressDialogUtils.setMax(Long.parseLong(totalSize));
        }
        HProgressDialogUtils.setProgress(progress);
        // Polling repeats every 100 ms until the download is done, failed or gone, then the
        // progress dialog closes.
        if (!isComplete) {
            mMyHandler.sendEmptyMessageDelayed(UPDATE_DOWNLOAD_STATE, 100);
        } else {
            HProgressDialogUtils.cancel();
        }
    }

    /**
     * 不升级,版本dialog消失
     *
     * @param dialog
     * @param forced 是否强制更新或取消
     */
    @Override
    public void onRefuse(DialogFragment dialog, String forced) {
        // Refusing a forced update closes the activity and exits the app; a normal refusal only
        // closes the dialog.
        dialog.dismiss();
        // 强制更新 关闭退出应用程序
        if ("true".equals(forced)) {
            getActivity().finish();
            App.appExit();
        }
    }

    /**
     * Holds the fragment weakly so queued poll messages do not keep it alive; once it has been
     * collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainFragment> mReference;

        public MyHandler(MainFragment ref) {
            mReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference == null || mReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case UPDATE_DOWNLOAD_STATE:
                    GCLogger.debug("再次进入");
                    // Each poll message queries the download by the id stored on the fragment.
                    mReference.get().queryDownloadManager(mReference.get().downLoadId);
                    break;
            }

        }
    }

    /**
     * 收起用车页面
     */
    @Override
    public void onParkCarHide() {
        hideCarViewLayout(false);
    }

    /**
     * 设置顶部广告位
     */
    public void setTopAds() {
        // Without a top ad the top bar shows its normal robot form, otherwise the ad.
        if (topAd == null) {
            mMainTopView.setTypeWithData(MainTopView.RobotType.NORMAL, null);
        } else {
            mMainTopView.setTypeWithData(MainTopView.RobotType.ACT, topAd);
        }
    }

    /**
     * 是否有未支付订单
     */
    public void setNotPay() {
        // The unpaid banner greets the user by the cached customer name and carries the order, so
        // mOrderEntity must be set before this runs.
        if (isNotPay) {
            cusNoPayView.setType(CustomRedBagView.ViewType.NOPAY);
            cusNoPayView.setOrderEntity(mOrderEntity);
            cusNoPayView.setTextMessgae(CacheInfo.getUserInfoFromCache(App.getApplication()).getCusName() + "，您有一笔未支付订单，请前往支付。");
            cusNoPayView.setVisibility(View.VISIBLE);
        } else {
            cusNoPayView.setTextMessgae("");
            cusNoPayView.setVisibility(View.GONE);
        }
    }

    /**
     * 检测红包活动
     *
     * @param entity
     */
    public void checkIsNeedGetAuthPrompt(CustomerEntity entity) {
        // The top bar is refreshed on every check; the REDBAG banner shows only when the customer
        // has an auth activity with a non-empty description, and is hidden for a null customer or
        // any other case.
        setTopAds();
        if (entity == null) {
            cusRedBagView.setVisibility(View.GONE);
        } else {
            if (entity.isHasAuthAct()) {
                if (!TextUtils.isEmpty(entity.getAuthActDesc())) {
                    cusRedBagView.setType(CustomRedBagView.ViewType.REDBAG);
                    cusRedBagView.setData(entity);
                    cusRedBagView.setTextMessgae(entity.getAuthActDesc());
                    cusRedBagView.setVisibility(View.VISIBLE);
                } else {
                    cusRedBagView.setVisibility(View.GONE);
                }
            } else {
                cusRedBagView.setVisibility(View.GONE);
            }
        }
    }
}
