/*
 * Shows rental points and charging stations for one city on an AMap map, switching between one
 * aggregate marker per kind when zoomed out below 10.5 and individual markers when zoomed in. A
 * location fix, or its failure, runs initLocation, which picks a city through restoreLastLocation;
 * moveToCity then clears the map, loads that city's points from NetworkUtils and adds hidden
 * markers that refreshNetPoints colours from the cached car-count JSON. Camera changes reach
 * onZoomChanged through zoomHandler, which swaps the two marker sets. A rental-point click sends
 * checkNetPoint, and its reply opens the vehicle popup through checkUsableEVCs. Static
 * NetworkUtils fields and SharedPreferences keys such as AMapLat, NowLocation and CityCode carry
 * state across these steps.
 */
package cn.galtalix.car.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtalix.car.android.activity.ChooseAddressActivity;
import cn.galtalix.car.android.activity.MainActivity;
import cn.galtalix.car.android.activity.MessageH5Activity;
import cn.galtalix.car.android.activity.PayRentNoticeActivity;
import cn.galtalix.car.android.activity.SearchNearbyActivity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.data.order.EvcCallback;
import cn.galtalix.car.android.manager.order.OrderManager;
import com.cydania.cydania.model.entity.CSM_StasEntity;
import com.cydania.cydania.model.entity.CityCenterNew;
import com.cydania.cydania.model.entity.DefaultCityEntity;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.model.entity.ECVCarNumInfo;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.EVCInfoNearestRental;
import com.cydania.cydania.model.entity.OrderEntity;
import cn.galtalix.car.android.entity.RentalLocationEntity_V20;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.utils.Logger;
import cn.galtalix.car.android.utils.MainPopupManager;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.ParamUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.utils.qrcode.CaptureActivity;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.NetPointListView;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Handles map, marker, info-window, camera and network callbacks itself; onSuccess, onMessage and
 * onFailure switch on the integer tag passed as className, and the deposit request uses the
 * separate mapCallback instead.
 */
public class MapFragment extends BaseMapFragMent implements EvcCallback.MapEventListener, ResponseCallback, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener {

    private TextView searchView; // 搜索框
    private LinearLayout topLayout; // 顶部搜索控制栏
    /**
     * Visible only while the search text is non-empty; setSearchText and onStart keep this in
     * step.
     */
    private ImageView clearSearchButton;
    private TextView addressView2; // 显示地址
    private NetPointListView netPointListView; // 网点列表

    private TextView orderButton; // 进行中订单

    // 是否是第一次定位
    private boolean firstLocate = true;
    // 是否需要回调
    private boolean needLocationCallback = true;
    // 是否定位成功
    private boolean locationSucceeded = false;

    /**
     * Stores the keys this class reads and writes, among them AMapLat/AMapLng for the map
     * position, AMapLat_Location/AMapLng_Location for a real fix, NowLocation, CityCode and
     * LastTime.
     */
    private SharedPreferences preferences;

    /**
     * Holds each receiver registered in registerReceivers so that onDestroy can unregister it on
     * the activity.
     */
    private List<BroadcastReceiver> receivers = new ArrayList<>();

    /**
     * The single aggregate charging-station marker added while zoomed out; moveToCity destroys it
     * before building a new one for the next city.
     */
    private Marker chargingStationMarker;

    /**
     * 广播接收接收网点信息
     */
    private class NetPointReceiver extends BroadcastReceiver {

        /**
         * Acts only when the PrivateNetPoint extra is exactly "true"; it waits 1500 ms and then
         * requests the per-point car counts, with this fragment as callback.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String privateFlag = intent.getStringExtra("PrivateNetPoint");
            if (privateFlag != null && "true".equals(privateFlag)) {
                // new Handler() binds to the thread running onReceive, which is the main thread
                // for receivers registered without a handler argument, so the request starts from
                // the main thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // If the request fails with tag 27, onFailure issues this same request
                        // again.
                        ApiClient.getNetPointCarCounts(getActivity(), MapFragment.this);

                    }
                }, 1500);
            }

        }

    }

    /**
     * 广播接收获取刷新网点
     */
    private class RefreshReceiver extends BroadcastReceiver {

        /**
         * Reacts only when the RefreshNetPoint extra equals "success"; other values are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String isRefresh = intent.getStringExtra("RefreshNetPoint");
            if ("success".equals(isRefresh)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread. Refresh only applies while the individual
                        // markers are shown, that is, when showTraffic is false.
                        if (!showTraffic) {
                            // The refresh mode leaves the selected point's marker as it is and
                            // redraws only markers whose count changed or that are hidden.
                            refreshNetPoints("refresh");
                        }
                    }
                });
            }

        }
    }

    // 当前选择的网点
    private RentalLocationListEntity selectedRentalLocation;

    /**
     * The order matters: the layout and map view must exist before initMap, aMap is used from the
     * listener setup onward, and initViews needs rootView and the host activity's popup manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_map, null);
        // Static reference to the most recently created instance, for use from other classes.
        instance = this;
        // Shown while locateCurrentCity waits for the nearest-rental reply, and dismissed in
        // onNearestRental, onMessage and onFailure.
        loadingDialog = new LoadingDialog(getActivity(), "正在寻找您附近的车辆，请稍等...");
        preferences = PrefsUtils2.getPreferences(getActivity().getApplicationContext());
        mapView = (TextureMapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // 地址信息
        addressView = (TextView) rootView.findViewById(R.id.txt_Address);

        // ----------------------押金通知-------------------
        notifyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_map_notify);
        // 刷新按钮
        View freshButton = rootView.findViewById(R.id.btn_fresh);
        // Redraws counts from the cached car-count JSON only; no network request is made here.
        freshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                refreshNetPoints("refresh");
            }
        });
        // Opens the deposit page and passes the outstanding amount from depositInfo as a string
        // extra, so depositInfo must already be set by the tag-80 reply.
        notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //押金页面
                Intent it = new Intent(getActivity(), PayRentNoticeActivity.class);
                it.putExtra("deposit", String.valueOf(depositInfo.getAddForegift()));
                startActivity(it);
            }
        });
        initMap();

        initViews();
        registerReceivers();

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
        // A tap on empty map closes the vehicle popup and restores the normal icon of the last
        // selected rental point.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
                setupMyLocation();
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

            private final int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
            private int downx = 0;
            private int downy = 0;

            @Override
            public void onTouch(MotionEvent arg0) {
                if (selectingNetPoint) {
                    switch (arg0.getAction()) {

                        default:
                            break;
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Hiding the fragment closes the vehicle popup; showing it again re-reads the current order to
     * decide whether the order button is visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            setupMyLocation();
        } else {

            updateOrderButton();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        NetPointReceiver netPointReceiver = new NetPointReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.have.private.netpoint");
        getActivity().registerReceiver(netPointReceiver, intentFilter);
        receivers.add(netPointReceiver);

        RefreshReceiver rReceiver = new RefreshReceiver();
        IntentFilter riFilter = new IntentFilter();
        riFilter.addAction("com.broadcast.RefreshNet");
        getActivity().registerReceiver(rReceiver, riFilter);
        receivers.add(rReceiver);
    }

    /**
     * Unregisters the receivers in list order on the activity; an exception is caught and printed
     * instead of reaching the fragment lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            for (int i = 0; i < receivers.size(); i++) {
                getActivity().unregisterReceiver(receivers.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the individual charging-station markers from list and stores them in markers; one
     * inflated icon is shared by all options, and each station entity is attached to its marker.
     * Any exception, such as a bad coordinate string or a null current location, stops the loop
     * and leaves the stations added so far.
     */
    private void addChargingStationMarkers(List<CSM_StasEntity> list) {
        try {
            markers.clear();
            MarkerOptions optionTemp = new MarkerOptions();
            View view = getActivity().getLayoutInflater().inflate(R.layout.map_common_marker, null);
            ((ImageView) view.findViewById(R.id.img_pic)).setImageResource(R.mipmap.mark_chargingstation);
            optionTemp.icon(BitmapDescriptorFactory.fromView(view));
            for (CSM_StasEntity temp : list) {
                Double lat = Double.parseDouble(temp.getWGS84Lat());
                Double lng = Double.parseDouble(temp.getWGS84Lng());
                // Distance is measured from NetworkUtils.currentLocation, so this needs a location
                // fix or the fallback location built in initLocation.
                String tmp = "距离：" + StringUtils.formatDistance(lat, lng, "" + NetworkUtils.currentLocation.getLatitude(), "" + NetworkUtils.currentLocation.getLongitude());
                // The snippet packs three fields joined by commas, for example a station with 4
                // fast and 6 slow chargers gives "距离：<distance>,4,6"; getInfoWindow splits it back
                // into those three parts.
                String snippet = tmp + "," + String.valueOf(temp.getFastChargeNum()) + "," + String.valueOf(temp.getSlowChargeNum());
                optionTemp.title(temp.getName()).snippet(snippet).position(new LatLng(lat, lng));
                Marker tempMarker = aMap.addMarker(optionTemp);
                // New station markers follow pendingLocate, which the charging-station checkbox
                // sets, so they stay hidden until the user turns the layer on.
                tempMarker.setVisible(pendingLocate);
                tempMarker.setObject(temp);
                markers.add(tempMarker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 地图标记点内容
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_map_charge, null);
        TextView txtloc = (TextView) view.findViewById(R.id.txt_Location);
        txtloc.setText(marker.getTitle());
        String[] str = marker.getSnippet().split(",");
        TextView txtdis = (TextView) view.findViewById(R.id.txt_Distance);
        txtdis.setText(str[0].toString());
        TextView txtfast = (TextView) view.findViewById(R.id.txt_FastChargeNumber);
        txtfast.setText(str[1].toString());
        TextView txtslow = (TextView) view.findViewById(R.id.txt_SlowChargeNumber);
        txtslow.setText(str[2].toString());

        WebViewUtils.setupInfoWindow(getActivity().getApplicationContext(), view, marker);
        return view;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * Offline, only a toast is shown; otherwise navigation starts toward the marker's position
     * with its title as the destination name.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils utils = new ToastUtils();
            utils.show(getActivity(), getString(R.string.network_ungelivable));
        } else {

            NavigationUtils.navigate(getActivity(), rootView, marker.getPosition().latitude, marker.getPosition().longitude, marker.getTitle(), 1);
        }
    }

    //刷新时需要排除选中的网点
    private void refreshNetPoints(String type) {
        // Without the map, a network connection or cached counts nothing changes, so markers added
        // hidden by addNetPointMarkers stay hidden.
        if (aMap != null && NetworkUtils.isNetworkAvailable(getActivity())
                && !TextUtils.isEmpty(NetworkUtils.carCountJson)) {
            try {
                Gson gson = new Gson();
                // Parsed into a raw Map; each value is later cast to String, so counts are
                // expected as JSON strings such as "3".
                Map map = gson.fromJson(NetworkUtils.carCountJson, Map.class);
                for (Marker m : previewMarkers) {
                    RentalLocationListEntity object = (RentalLocationListEntity) m
                            .getObject();
                    // Markers without an entity or RLID are left untouched.
                    if (object != null && object.getRLID() != null) {
                        if (selectedNetPointMarker != null && "refresh".equals(type)) {
                            if (TextUtils
                                    .equals(
                                            ((RentalLocationListEntity) selectedNetPointMarker
                                                    .getObject()).getRLID(),
                                            object.getRLID())) {
                                // Keeps the selected icon from createSelectedNetPointIcon instead
                                // of overwriting it with the normal one.
                                continue;
                            }
                        }
                        String carNum = (String) map.get(object.getRLID());
                        int carsCount = 0;
                        // A point missing from the JSON, or with an empty count, is treated as 0
                        // and gets the no-car icon.
                        if (!TextUtils.isEmpty(carNum)) {
                            carsCount = Integer.parseInt(carNum);
                        }

                        // Example: RLID A has "5" in the JSON and its entity already holds 5 with
                        // a visible marker; in refresh mode nothing happens, while in load mode
                        // the icon is rebuilt anyway.
                        if (carsCount != object.getEVCNumber() || !"refresh".equals(type) || !m.isVisible()) {
                            object.setEVCNumber(carsCount);
                            m.setObject(object);
                            m.setIcon(createNetPointIcon(carsCount,
                                    object.getOperType()));
                            m.setVisible(true);
                        }
                    }
                }
            } catch (NullPointerException e) {
                Log.i("TAP", "刷新网点网点出错了。。。" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the unselected icon: a count of 0 always gives the no-car layout; otherwise OperType
     * "1" or "3" gives the common layout and anything else, null included, the private one. For
     * OperType "2" and 4 cars the private layout is used with "4" in txt_Num.
     */
    private BitmapDescriptor createNetPointIcon(int carsCount,
                                                String operator) {
        View v = null;
        if ("1".equals(operator) || "3".equals(operator)) {
            v = LayoutInflater.from(getActivity()).inflate(
                    carsCount != 0 ? R.layout.mark_netpoint_common
                            : R.layout.mark_netpoint_nocar, null);
        } else {
            v = LayoutInflater.from(getActivity()).inflate(
                    carsCount != 0 ? R.layout.mark_netpoint_private
                            : R.layout.mark_netpoint_nocar, null);
        }

        ((TextView) v.findViewById(R.id.txt_Num)).setText(String
                .valueOf(carsCount));
        return BitmapDescriptorFactory.fromView(v);
    }

    // 添加网点图标
    private void addNetPointMarkers() {
        MarkerOptions optionMark = new MarkerOptions();
        Marker marker;
        try {
            for (RentalLocationListEntity temp : NetworkUtils.netPoints) {
                Double lat = Double.parseDouble(temp.getLatitude_AMap());
                Double lng = Double.parseDouble(temp.getLongitude_AMap());
                marker = aMap.addMarker(optionMark.position(new LatLng(lat,
                        lng)));
                marker.setObject(temp);
                marker.setVisible(false);
                previewMarkers.add(marker);
            }
            refreshNetPoints("load");
        } catch (Exception e) {
            Log.i("TAP", "地图上添加网点标记出现异常");
            e.printStackTrace();
        }
    }

    /**
     * 处理所有签约的聚合 | 网点聚合 | 网点详情 显示逻辑
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (defaultZoom < 10.5) {
            // Falls back to NetworkUtils.latitude/longitude when no map position was saved yet.
            String autoLocation167LatString = preferences.getString("AMapLat", NetworkUtils.latitude + "");
            String autoLocation167LngString = preferences.getString("AMapLng", NetworkUtils.longitude + "");

            // Parsed as float, which keeps about seven significant digits of each coordinate.
            LatLng autoLocation167 = new LatLng(Float.parseFloat(autoLocation167LatString),
                    Float.parseFloat(autoLocation167LngString));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    autoLocation167, 12.0f));
        } else {
            // Clicks are ignored while a detail request is pending; requestingNetPoint is cleared
            // in checkUsableEVCs, onMessage and the tag-3 branch of onFailure.
            if (isVisible() && !requestingNetPoint) {
                // Clearing the search text also reloads the full list in netPointListView.
                setSearchText("");
                if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                    selectedMarker.hideInfoWindow();
                }
                // Membership in markers or previewMarkers decides the kind; a marker in neither
                // list is ignored.
                if (markers.contains(marker)) { // 充电桩配点
                    setupMyLocation();
                    marker.showInfoWindow();
                    selectedMarker = marker;
                } else if (previewMarkers.contains(marker)) { // 网点配点
                    marker.setToTop();
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker
                            .getPosition()));
                    // The tag-3 handlers in onSuccess, onMessage and onFailure rely on
                    // selectedNetPointMarker, so it is set before the request is sent.
                    selectedRentalLocation = (RentalLocationListEntity) marker
                            .getObject();
                    requestingNetPoint = true;
                    selectedNetPointMarker = marker;
                    ApiClient.checkNetPoint(getActivity(),
                            selectedRentalLocation.getRLID(), MapFragment.this
                    );
                }
            }
        }
        return true;
    }

    /**
     * A non-empty text is shown with the clear button; an empty one clears the field, hides the
     * button and reloads every point in the list view, which is a side effect callers get whenever
     * they pass "".
     */
    private void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchView.setText(text);
            if (clearSearchButton.getVisibility() != View.VISIBLE) {
                clearSearchButton.setVisibility(View.VISIBLE);
            }
        } else {
            searchView.setText("");
            if (clearSearchButton.getVisibility() == View.VISIBLE) {
                clearSearchButton.setVisibility(View.GONE);
            }
            netPointListView.reloadAllNetPoints();
        }
    }

    /**
     * Requires selectedNetPointMarker to be set. Restores the previous selection's icon, stores
     * evcNumber on the entity, switches this marker to the selected icon, requests the point
     * detail and records the marker as lastSelectedMarker so the next reset can undo it.
     */
    private void selectNetPoint(RentalLocationListEntity rl, int evcNumber) {
        resetSelectedMarker();
        rl.setEVCNumber(evcNumber);
        selectedNetPointMarker.setIcon(createSelectedNetPointIcon(
                rl.getOperType(), evcNumber));
        selectedNetPointMarker.setObject(rl);
        ApiClient.getNetPointDetail(getActivity(), rl.getCityCode(), rl.getRLID(), MapFragment.this
        );
        lastSelectedMarker = selectedNetPointMarker;
    }

    /**
     * Takes the operator before the count, the reverse of createNetPointIcon. A count of 0 gives
     * the selected no-car layout; otherwise OperType "2" gives the private selected layout and
     * every other value the common one.
     */
    private BitmapDescriptor createSelectedNetPointIcon(String operator,
                                                        int carsCount) {
        View v = null;
        if ("2".equals(operator)) {
            v = LayoutInflater
                    .from(getActivity())
                    .inflate(
                            carsCount != 0 ? R.layout.mark_netpoint_pri_selected
                                    : R.layout.mark_netpoint_selected_nocar,
                            null);
        } else {
            v = LayoutInflater
                    .from(getActivity())
                    .inflate(
                            carsCount != 0 ? R.layout.mark_netpoint_com_selected
                                    : R.layout.mark_netpoint_selected_nocar,
                            null);
        }
        ((TextView) v.findViewById(R.id.txt_Num)).setText(String
                .valueOf(carsCount));

        return BitmapDescriptorFactory.fromView(v);
    }

    /**
     * Redraws lastSelectedMarker with its normal icon from the entity's stored count and OperType;
     * the field is not cleared, so repeated calls redraw the same marker.
     */
    private void resetSelectedMarker() {
        if (lastSelectedMarker != null) {

            RentalLocationListEntity rl = (RentalLocationListEntity) lastSelectedMarker
                    .getObject();

            if (rl != null) {
                lastSelectedMarker.setIcon(createNetPointIcon(
                        rl.getEVCNumber(), rl.getOperType()));
            }
        }
    }

    /**
     * Dispatches clicks by view id. City selection is refused while point or city data is
     * downloading, and it opens the chooser only when a location exists and city choice is
     * enabled; its result comes back as request 102.
     */
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.txt_Address: // 城市选择
                if (NetworkUtils.netPointsDownloading || NetworkUtils.cityDataDownloading) {
                    ToastUtils toastUtils = new ToastUtils();
                    toastUtils.show(getActivity(), "数据下载中，请稍后...");
                } else {
                    Intent intent1 = new Intent(getActivity(),
                            ChooseAddressActivity.class);
                    if (NetworkUtils.currentLocation != null) {
                        // 如果一样传递服务城市以及区县
                        if (AppConfig.cityChooseEnabled) {
                            intent1.putExtra("district",
                                    NetworkUtils.currentLocation.getDistrict());
                            // The located city and its code are passed only when the label shows
                            // that city; otherwise the configured default city is sent.
                            if (addressView2.getText().toString()
                                    .equals(NetworkUtils.currentLocation.getCity())) {
                                intent1.putExtra("city",
                                        NetworkUtils.currentLocation.getCity());
                                intent1.putExtra(
                                        "citycode",
                                        StringUtils.toCityCode(
                                                NetworkUtils.currentLocation
                                                        .getAdCode()));
                            } else {
                                DefaultCityEntity defaultDate = AppConfig
                                        .getDefaultCity(getActivity()
                                                .getApplicationContext());
                                intent1.putExtra("city",
                                        defaultDate.getCityName());
                                intent1.putExtra("citycode",
                                        defaultDate.getCityCode());
                            }
                            startActivityForResult(intent1, 102);
                        }
                    }
                }

                break;
            case R.id.ll_search: // 搜索按钮
                // The displayed city name limits the search; the result returns as request 101.
                Intent intent = new Intent(getActivity(), SearchNearbyActivity.class);
                intent.putExtra("CityName", addressView2.getText().toString());
                startActivityForResult(intent, 101);
                break;
            case R.id.img_detele: // 删除搜索内容按钮
                setSearchText("");
                break;
            case R.id.btn_fresh: // 更新定位点按钮
                moveToCurrentLocation();
            case R.id.btn_location: // 当前定位点按钮
                moveToCurrentLocation();
                break;
            case R.id.tv_running_order: //进行中订单
                // Rapid repeat clicks only show a toast; otherwise queryOrder gets this fragment
                // as its callback, and onOrderChanged is the order callback this class implements.
                if (WebViewUtils.isFastDoubleClick(v)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.click_too_fast), Toast.LENGTH_SHORT).show();
                } else {
                    OrderManager.getInstance(getActivity()).queryOrder(MapFragment.this);
                }
                break;
            case R.id.btn_scan:
                // The scanner opens only when checkCameraPermission returns true, with calling set
                // to 1.
                if (checkCameraPermission()) {
                    Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
                    intent2.putExtra("calling", 1);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment must live in that activity; the popup
     * manager is created on first use and shared afterwards.
     */
    private MainPopupManager getMainCallback() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity.popupManager == null) {
            mainActivity.initMainPopup();
        }
        return mainActivity.popupManager;
    }

    /**
     * Finds the views and wires their listeners; the popup listener's onClosed clears the
     * selection state, the search text and the selected icon.
     */
    private void initViews() {
        // 地址信息
        addressView2 = (TextView) rootView.findViewById(R.id.txt_Address);
        // 进行中订单按钮
        orderButton = (TextView) rootView.findViewById(R.id.tv_running_order);
        // 搜索框
        searchView = (TextView) rootView.findViewById(R.id.txt_Search);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.img_detele);

        MainPopupManager mpm = getMainCallback();
        mpm.setListener(new MainPopupManager.Listener() {

            @Override
            public void onNetPointSelected(RentalLocationListEntity netPoint) {
            }

            @Override
            public void onClosed() {
                selectingNetPoint = false;
                setSearchText("");
                resetSelectedMarker();
            }
        });
        //进入消息界面
        rootView.findViewById(R.id.iv_fragment_map_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MessageH5Activity.class));
            }
        });

        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top);
        netPointListView = (NetPointListView) rootView
                .findViewById(R.id.view_netpointlist);
        // The list view receives the search field and clear button so it can update them itself.
        netPointListView.setSearchViews(searchView, clearSearchButton);
        ((CheckBox) rootView.findViewById(R.id.cb_change))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean arg1) {
                        // The search field is cleared with setText directly, not setSearchText, so
                        // this path does not trigger an extra list reload before
                        // toggleNetPointList.
                        netPointListShown = arg1;
                        clearSearchButton.setVisibility(View.GONE);
                        searchView.setText("");
                        toggleNetPointList();
                        setupMyLocation();
                    }
                });

        chargingStationCheckBox = (CheckBox) rootView
                .findViewById(R.id.cb_chargingstation);
        // The checkbox is hidden and gets no listener when charging stations are disabled in
        // AppConfig.
        if (AppConfig.chargingStationEnabled) {
            chargingStationCheckBox.setVisibility(View.VISIBLE);
            chargingStationCheckBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0,
                                                     boolean arg1) {
                            setChargingStationVisible(arg1);
                        }
                    });
        } else {
            chargingStationCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Charging-station layer toggle; its state is copied into pendingLocate.
     */
    private CheckBox chargingStationCheckBox;

    /**
     * 设置充电桩可见
     *
     * @param checked
     */
    private void setChargingStationVisible(boolean checked) {
        pendingLocate = checked;
        if (pendingLocate) {
            if (defaultZoom < 10.5 && chargingStationMarker != null) {
                chargingStationMarker.setVisible(true);
            } else {
                setMarkersVisible(markers, true);
            }
        } else {
            if (defaultZoom < 10.5 && chargingStationMarker != null) {
                chargingStationMarker.setVisible(false);
            } else {
                setMarkersVisible(markers, false);
            }
        }
    }

    /**
     * Showing reloads the list and slides it in, then after the default animation duration gives
     * the top bar the theme colour; hiding slides it out and clears the background at once.
     */
    private void toggleNetPointList() {
        if (netPointListShown) {
            netPointListView.reloadAllNetPoints();
            netPointListView.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_bottom);
            netPointListView.startAnimation(a);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topLayout
                            .setBackgroundResource(R.color.theme_color);
                }
            }, getResources().getInteger(R.integer.animation_default_duration));
        } else {
            netPointListView.setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_out_bottom);
            netPointListView.startAnimation(a);
            topLayout
                    .setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * When zoomed out it first zooms to level 12 at the current location and sets locateAfterZoom,
     * so zoomHandler calls this method again after the camera settles. At zoom 10.5 or more it
     * shows the loading dialog and asks for the nearest rental point, whose tag-19 reply goes to
     * onNearestRental.
     */
    private void locateCurrentCity() {
        if (defaultZoom < 10.5) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    NetworkUtils.getCurrentLatLng(getActivity()), 12.0f));
            locateAfterZoom = true;
        } else {
            loadingDialog.show();
            setSearchText("");

            // Longitude is passed before latitude, both as strings.
            ApiClient.getNearestRental(getActivity(), NetworkUtils.currentLocation.getLongitude() + "",
                    NetworkUtils.currentLocation.getLatitude() + "", MapFragment.this);
        }
    }

    /**
     * className must be an Integer, since the cast unboxes it; tags not listed are ignored, and
     * false is returned in every case.
     */
    @Override
    public boolean onSuccess(Object className, Object object) {
        switch ((int) className) {
            case 19:
                EVCInfoNearestRental info = (EVCInfoNearestRental) object;
                onNearestRental(info);
                break;

            case 3:
                RentalLocationEntity_V20 rle = (RentalLocationEntity_V20) object;
                checkUsableEVCs(rle.getRentalLocation(),
                        rle.getEVCInfo());
                break;

            case 27:
                onPrivateNetPoints((String) object);
                break;
            case 15:
                // Unchecked cast; onCarNumbers has an empty body.
                onCarNumbers((List<ECVCarNumInfo>) object);
                break;
            default:
                break;
        }
        return false;
    }

    private void onCarNumbers(List<ECVCarNumInfo> list) {
    }

    /**
     * Server messages end any pending detail request, dismiss the loading dialog and show the
     * message text. For tag 3 the clicked marker gets its normal icon back and the popup closes,
     * which needs selectedNetPointMarker to be set.
     */
    @Override
    public boolean onMessage(Object className, String title, String message) {
        super.onMessage(className, title, message);
        requestingNetPoint = false;
        NetworkUtils.dismissDialog(loadingDialog);
        ToastUtils utils = new ToastUtils();
        utils.show(getActivity(), message);

        if ((int) className == 3) {
            Log.i("TAP", "接口请求失败onRequestError");
            RentalLocationListEntity rl = (RentalLocationListEntity) selectedNetPointMarker
                    .getObject();
            selectedNetPointMarker.setIcon(createNetPointIcon(
                    rl.getEVCNumber(), rl.getOperType()));
            setupMyLocation();
        }

        return false;
    }


    /**
     * Tag 3 ends the pending detail request and closes the popup, tag 19 only shows a network
     * toast, and tag 27 sends the car-count request again, once per failure; the loading dialog is
     * dismissed for every tag.
     */
    @Override
    public boolean onFailure(Object className, HttpException exception, String msg) {
        super.onFailure(className, exception, msg);
        Log.i("TAP", "接口请求失败onRequestFailure");
        switch ((int) className) {
            case 3:
                requestingNetPoint = false;
                ToastUtils utils = new ToastUtils();
                utils.show(getActivity(), getString(R.string.please_checknet));
                setupMyLocation();
                break;
            case 19:
                ToastUtils refreshErrorToast = new ToastUtils();
                refreshErrorToast.show(getActivity(), getResources().getString(R.string.please_checknet));
                break;
            case 27:
                ApiClient.getNetPointCarCounts(getActivity(), MapFragment.this);
                break;
            default:
                break;
        }
        NetworkUtils.dismissDialog(loadingDialog);
        return false;
    }

    /**
     * Stores the current location as the map position, then filters the reply. The point must have
     * OpState "3", lie within the CarRange preference (default 20000, in the units
     * StringUtils.getDistance returns) and have at least one usable vehicle before the map centers
     * on it and checkUsableEVCs opens the popup.
     */
    private void onNearestRental(EVCInfoNearestRental nearlyRl) {
        saveLocation(NetworkUtils.currentLocation.getLatitude(),
                NetworkUtils.currentLocation.getLongitude(), false);

        ArrayList<EVCInfoEntity> evcList;
        // The dialog is dismissed before any check, so every path below, including the exception
        // branch, leaves no spinner behind.
        NetworkUtils.dismissDialog(loadingDialog);
        RentalLocationListEntity netPoint = nearlyRl.getRentalLocation();
        if (!"3".equals(netPoint.getOpState())) {
            ToastUtils utils = new ToastUtils();
            utils.show(getActivity(), getString(R.string.nocar_nearly));
        } else {
            try {
                Double netPointLat = Double.parseDouble(netPoint
                        .getLatitude_AMap());
                Double netPointLng = Double.parseDouble(netPoint
                        .getLongitude_AMap());
                SharedPreferences pref = PrefsUtils2.getPreferences(getActivity().getApplicationContext());
                int disNum = pref.getInt("CarRange", 20000);
                // Measured from NetworkUtils.latitude/longitude rather than from currentLocation.
                int distance = StringUtils.getDistance(NetworkUtils.latitude, NetworkUtils.longitude,
                        netPointLat, netPointLng);
                // Example: CarRange 20000 and a distance of 25000 fail the check and give the
                // no-car toast; a distance of 15000 passes on to the vehicle list.
                if (disNum < distance) {
                    ToastUtils utils = new ToastUtils();
                    utils.show(getActivity(),
                            getString(R.string.nocar_nearly));
                } else {
                    evcList = nearlyRl.getUsableEVCInfos();
                    if (evcList.size() == 0) {
                        ToastUtils toast = new ToastUtils();
                        toast.show(getActivity(),
                                getString(R.string.map_search_nocar));
                    } else {
                        // Finds the marker whose entity has the same RLID, centers the camera on
                        // it and makes it the marker selectNetPoint will highlight.
                        for (Marker m : previewMarkers) {
                            if (((RentalLocationListEntity) m
                                    .getObject()).getRLID().equals(
                                    netPoint.getRLID())) {
                                aMap.animateCamera(CameraUpdateFactory.changeLatLng(m
                                        .getPosition()));
                                selectedNetPointMarker = m;
                                break;
                            }
                        }
                        checkUsableEVCs(netPoint,
                                evcList);
                    }
                }
            } catch (Exception ex) {
                Log.i("TAP", "打印异常： " + ex.toString());
                ex.printStackTrace();
            }

        }
    }

    /**
     * The JSON is cached before the markers are added, because refreshNetPoints("load") inside
     * addPrivateNetPoints reads the cache.
     */
    private void onPrivateNetPoints(String json) {
        NetworkUtils.carCountJson = json;
        addPrivateNetPoints();
    }


    /**
     * Set in onCreateView; it is never cleared in this class.
     */
    public static MapFragment instance;

    /**
     * 需要判断该网点的服务是否是租车
     *
     * @param rl
     * @param evcList
     */
    private void checkUsableEVCs(RentalLocationListEntity rl,
                                 ArrayList<EVCInfoEntity> evcList) {
        requestingNetPoint = false;

        if (netPointListShown) {
            return;
        }
        if (!"3".equalsIgnoreCase(rl.getOpState())) {
            ToastUtils utils = new ToastUtils();
            utils.show(getActivity(),
                    getString(R.string.netpoint_is_stop));
            setupMyLocation();
        } else {
            selectNetPoint(rl, evcList.size());
            showUsableEVCs(evcList, rl);
        }
    }

    /**
     * Charging-station marker whose info window is open, hidden again on the next marker click.
     */
    private Marker selectedMarker = null;
    /**
     * Rental-point marker being requested or shown; onZoomChanged sets it to null when it clears
     * the map.
     */
    private Marker selectedNetPointMarker = null;
    /**
     * Marker currently drawn with a selected icon, restored by resetSelectedMarker.
     */
    private Marker lastSelectedMarker = null;
    /**
     * True while the vehicle popup is open; set in showUsableEVCs and cleared when the popup
     * reports onClosed.
     */
    private boolean selectingNetPoint = false;
    /**
     * Stations of the current city from the local database, reused when zooming back in so the
     * query does not run again.
     */
    private List<CSM_StasEntity> chargingStations = new ArrayList<>();
    /**
     * Consumed by onZoomChanged at the next switch to aggregate markers, where it adds the private
     * points to netPoints and is reset.
     */
    private boolean moveToCityOnRefresh = false;
    private boolean moveToCityOnReturn = false;
    /**
     * Makes zoomHandler run locateCurrentCity once after the next camera change.
     */
    private boolean locateAfterZoom = false;
    private boolean requestingNetPoint = false;
    private boolean netPointListShown = false;

    /**
     * Without a location only a toast is shown, and a located city with no rental points gets a
     * no-service toast. If the label already shows the located city the camera just moves to zoom
     * 14; otherwise the whole city is reloaded at zoom 14 and the position saved.
     */
    private void moveToCurrentLocation() {

        if (NetworkUtils.currentLocation == null) {

            ToastUtils utils = new ToastUtils();
            utils.show(getActivity(), getString(R.string.locate_failed));
        } else {
            if (!isCityServiced()) {
                ToastUtils utils = new ToastUtils();
                utils.show(getActivity(),
                        getString(R.string.no_service_in_city,
                                NetworkUtils.currentLocation.getCity()));
            } else {
                String cityName1 = addressView.getText().toString();

                final LatLng locationMarker = new LatLng(
                        NetworkUtils.currentLocation.getLatitude(),
                        NetworkUtils.currentLocation.getLongitude());

                if (!TextUtils.isEmpty(cityName1)
                        && cityName1.equals(NetworkUtils.currentLocation.getCity())) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            locationMarker, 14));
                    Logger.debug("TAP",
                            "打印出要移动到的城市位置1：" + cityName1);
                } else {
                    /*2. 否则 重新加载网点信息*/
                    setSearchText("");
                    moveToCity(NetworkUtils.currentLocation.getCity(), locationMarker,
                            14, StringUtils.toCityCode(NetworkUtils.currentLocation.getAdCode()));
                    saveLocation(NetworkUtils.currentLocation.getLatitude(),
                            NetworkUtils.currentLocation.getLongitude(), false);
                }
            }
        }
    }

    /**
     * The database query runs on a worker thread. addChargingStationMarkers and buildClusterMarker
     * are posted to the main thread afterwards.
     */
    private void loadChargingStations(final LatLng latLng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DbUtils dbCommon = DbUtils.create(getActivity(),
                            "CommonDB");

                    // The normalised code is written back to the shared NetworkUtils.cityCode from
                    // this worker thread.
                    NetworkUtils.cityCode = StringUtils.toCityCode(NetworkUtils.cityCode);
                    final List<CSM_StasEntity> tempList = dbCommon
                            .findAll(Selector
                                    .from(CSM_StasEntity.class)
                                    .
                                            where("StaOpState", "=", "3")
                                    .and("StaCity", "LIKE",
                                            NetworkUtils.cityCode + "%"));
                    dbCommon.close();
                    // zoomHandler runs on the thread that created the fragment, where marker and
                    // map calls are made.
                    zoomHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is replaced, not merged; with no rows it stays empty and
                            // buildClusterMarker leaves centerMarkerOptions null, so no aggregate
                            // station marker appears for that city.
                            chargingStations.clear();
                            if (tempList != null && tempList.size() != 0) {
                                chargingStations.addAll(tempList);
                            }
                            addChargingStationMarkers(chargingStations);
                            buildClusterMarker(latLng, chargingStations.size());
                        }
                    });
                } catch (DbException Dbe) {
                    Dbe.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Marks the popup as open and gives the popup manager the vehicle list and its point before
     * showing it.
     */
    private void showUsableEVCs(List<EVCInfoEntity> evcList,
                                RentalLocationListEntity rle) {
        selectingNetPoint = true;
        MainPopupManager mpm = getMainCallback();
        mpm.setData(evcList, rle);
        mpm.show();
    }

    /**
     * Forgets the selected point and closes the popup; the selected icon is restored only when
     * dismiss reports that it closed something.
     */
    public void setupMyLocation() {
        selectedRentalLocation = null;
        if (getMainCallback().dismiss()) {
            resetSelectedMarker();
        }
    }

    /**
     * Refreshes the order button, warns when visible and offline, syncs the clear button with the
     * search text and turns on the map's my-location layer.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateOrderButton();
        if (isVisible() && !NetworkUtils.isNetworkAvailable(getActivity())) {
            // 网络问题提示
            ToastUtils utils = new ToastUtils();
            utils.show(getActivity(),
                    getString(R.string.please_checknet));
        }
        if (searchView.getText().toString().length() == 0) {
            clearSearchButton.setVisibility(View.GONE);
        } else {
            clearSearchButton.setVisibility(View.VISIBLE);
        }
        aMap.setMyLocationEnabled(true);
    }


    /**
     * The list view's database is closed here and reopened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        netPointListView.closeDb();
    }

    /**
     * An order whose ID is empty is treated as invalid: a toast is shown, OrderManager handles it
     * with an empty tag and the button is hidden.
     */
    private void updateOrderButton() {
        OrderEntity currentOrder = OrderManager.getInstance(getActivity().getApplicationContext()).getCurrentOrder();
        if (currentOrder != null) {
            if (TextUtils.isEmpty(currentOrder.getOrderID())) {
                new ToastUtils().showOrderInvalid(getActivity());
                OrderManager.getInstance(getActivity().getApplicationContext()).handleOrder(getActivity(), "");
                orderButton.setVisibility(View.INVISIBLE);
            } else {
                orderButton.setVisibility(View.VISIBLE);
            }
        } else {
            orderButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Dispatches on requestCode alone; resultCode is not checked, so a cancelled activity still
     * runs its case with data possibly null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        switch (requestCode) {
            case 6:
                setupMyLocation();
                break;
            case 101:
                // With the map showing, the camera first zooms to 12, above the 10.5 switch, and
                // the result is handled 500 ms later so the zoom has time to bring back individual
                // markers for the search to click.
                if (netPointListView.getVisibility() != View.VISIBLE) {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(12));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handleSearchResult(data);
                        }
                    }, 500);
                } else {
                    // With the list open, the chosen point is shown as a one-item list instead of
                    // on the map.
                    if (data != null && !TextUtils
                            .isEmpty(data.getStringExtra("SelectNetPoint"))) {
                        RentalLocationListEntity temp = new Gson().fromJson(
                                data.getStringExtra("SelectNetPoint"),
                                RentalLocationListEntity.class);
                        List<RentalLocationListEntity> arrayList = new ArrayList<>();
                        arrayList.add(temp);
                        netPointListView.showNetPointList(arrayList);
                        searchView
                                .setText(temp.getRLName());
                    }
                }
                break;
            case 102:
                // After the city switch the search is cleared and the list reloaded for the new
                // city.
                handleCityChosen(data);
                setSearchText("");
                netPointListView.reloadAllNetPoints();
                break;
        }

    }

    /**
     * Reloads the list only while it is shown; otherwise nothing happens.
     */
    public void refreshNetPointList() {
        if (netPointListShown) {
            netPointListView.reloadAllNetPoints();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null result is ignored; the Lat and Lng extras must be present, since parsing a missing
     * one throws. The city code comes from NetworkUtils.cityCode as it stands, not from the result
     * intent.
     */
    private void handleCityChosen(Intent data) {
        if (data != null) {
            String cityName = data.getStringExtra("city_choose");

            double lat = Double.parseDouble(data.getStringExtra("Lat"));
            double lng = Double.parseDouble(data.getStringExtra("Lng"));
            LatLng markerPosition = new LatLng(lat, lng);
            moveToCity(cityName, markerPosition, 12,
                    StringUtils.toCityCode(NetworkUtils.cityCode));
        }
    }

    /**
     * Handles two result kinds: a point, sent as JSON under SelectNetPoint, is opened by clicking
     * each marker with the same RLID; an address, a JSON LatLng under SelectAddress, moves the
     * camera to zoom 16 and closes the popup.
     */
    private void handleSearchResult(Intent data) {
        if (data != null
                && !TextUtils.isEmpty(data.getStringExtra("SelectNetPoint"))) {
            String netPoint = data.getStringExtra("SelectNetPoint");
            RentalLocationListEntity tempRlle = new Gson().fromJson(netPoint,
                    RentalLocationListEntity.class);

            for (Marker m : previewMarkers) {
                if (((RentalLocationListEntity) m.getObject()).getRLID()
                        .equals(tempRlle.getRLID())) {
                    // This goes through onMarkerClick, so below zoom 10.5 it zooms in instead of
                    // opening the point.
                    onMarkerClick(m);
                }
            }
            setSearchText(tempRlle.getRLName());
        } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("SelectAddress"))) {
            setSearchText(data.getStringExtra("SelectAddName"));
            LatLng latLngAmap = new Gson().fromJson(
                    data.getStringExtra("SelectAddress"), LatLng.class);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngAmap,
                    16.0f));
            setupMyLocation();
        }
    }

    /**
     * Switches the whole map to one city, and the order matters. The position and label are
     * updated, the map and both marker lists are cleared, the city's points replace
     * NetworkUtils.netPoints and get markers, and only when the city center is found in the
     * database are the aggregate options rebuilt and stations loaded. The camera moves last, and
     * its finish callback decides which marker set shows.
     */
    private void moveToCity(String city, LatLng cityCenter, int zoomLevel,
                            String cityCode) {
        saveLocation(cityCenter.latitude, cityCenter.longitude, false);

        setupMyLocation();
        addressView.setText(city);
        NetworkUtils.cityName = city;
        NetworkUtils.cityCode = cityCode;

        // 需要清除地图上显示的内容，网点以及当前位置
        aMap.clear(true);
        // The map was just cleared, so the lists must drop their references to the removed
        // markers.
        previewMarkers.clear();
        markers.clear();
        // Can be null when the code is not in the city database; then no aggregate markers are
        // rebuilt for this city.
        LatLng cityCenterMarker = loadCityCenter(cityCode);

        List<RentalLocationListEntity> rentals = NetworkUtils.getNetPointsByCity(
                getActivity(), cityCode);
        if (rentals != null) {
            NetworkUtils.netPoints.clear();
            NetworkUtils.netPoints.addAll(rentals);
            addNetPointMarkers();
        }

        if (cityCenterMarker != null) {
            centerMarkerOptions = null;
            if (chargingStationMarker != null) {
                chargingStationMarker.destroy();
            }
            // Reads previewMarkers after addNetPointMarkers, so the aggregate shows this city's
            // point count, for example 12 markers give "12".
            buildChargingStationMarker(cityCenterMarker, previewMarkers.size());
            loadChargingStations(cityCenterMarker);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cityCenter,
                zoomLevel));

        Log.i("TAP", "打印出要移动到的城市位置：" + city + "坐标" + cityCenter);
    }

    /**
     * Looks up the center by Code in the AllCityDetail database; returns null when there is no row
     * or the query fails, and parses both coordinates as float.
     */
    private LatLng loadCityCenter(String cityCode) {
        LatLng cityCenterBySql = null;
        try {
            DbUtils dbUtils = DbUtils.create(
                    getActivity(), "AllCityDetail");
            CityCenterNew tempCenter = dbUtils.findFirst(Selector
                    .from(CityCenterNew.class).where("Code", "=", cityCode));
            if (tempCenter != null) {
                cityCenterBySql = new LatLng(Float.parseFloat(tempCenter
                        .getLa()), Float.parseFloat(tempCenter
                        .getLn()));

            }

        } catch (DbException e1) {
            e1.printStackTrace();
        }
        return cityCenterBySql;
    }

    /**
     * Called by onZoomChanged before previewMarkers is emptied, so the aggregate count still
     * reflects the visible points. With the refresh flag set, the private points are also appended
     * to netPoints, so the next zoom-in adds markers for them.
     */
    private void restoreNetPointMarkers() {
        if (moveToCityOnRefresh) {
            NetworkUtils.netPoints.addAll(NetworkUtils.privateNetPoints);
        }

        markerOptions = null;
        LatLng cityCenter = loadCityCenter(NetworkUtils.cityCode);
        buildChargingStationMarker(cityCenter, previewMarkers.size());
    }

    // 网点聚合标记
    private void buildChargingStationMarker(LatLng loc, int netSize) {
        if (netSize != 0) {
            markerOptions = new MarkerOptions();
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.mark_netset,
                    null);

            ((TextView) view.findViewById(R.id.txt_Num)).setText(String
                    .valueOf(netSize));
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            markerOptions.position(loc);
        }


    }

    /**
     * Builds the options for the charging-station aggregate in centerMarkerOptions, shifted 0.035
     * degrees north and west of the city center where the rental-point aggregate sits. A center at
     * (30.000, 120.000) puts it at (30.035, 119.965).
     */
    private void buildClusterMarker(LatLng loc, int netSize) {
        if (netSize != 0) {
            LatLng centerLatLng = new LatLng(loc.latitude + 0.035,
                    loc.longitude - 0.035);

            centerMarkerOptions = new MarkerOptions();
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.map_chargestation_juhe, null);
            ((TextView) view.findViewById(R.id.txt_Num)).setText(String
                    .valueOf(netSize));
            centerMarkerOptions.icon(BitmapDescriptorFactory.fromView(view));
            centerMarkerOptions.position(centerLatLng);
        }
    }

    /**
     * Adds hidden markers for NetworkUtils.privateNetPoints into previewMarkers, so they share
     * clicks and refreshes with the city's points; they are not added to netPoints, so a zoom-out
     * and zoom-in cycle rebuilds them only when restoreNetPointMarkers has appended them.
     */
    private void addPrivateNetPoints() {
        try {
            MarkerOptions optionMark = new MarkerOptions();
            Marker markerTemp;
            for (RentalLocationListEntity temp : NetworkUtils.privateNetPoints) {
                Double lat = Double.parseDouble(temp.getLatitude_AMap());
                Double lng = Double.parseDouble(temp.getLongitude_AMap());
                markerTemp = aMap.addMarker(optionMark.position(new LatLng(lat,
                        lng)));
                markerTemp.setObject(temp);
                markerTemp.setVisible(false);
                previewMarkers.add(markerTemp);
            }
            refreshNetPoints("load");
        } catch (Exception e) {
            Log.i("TAP", "加载私有网点出错了" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * isNet true stores a real fix under the _Location keys; false stores the map position under
     * AMapLat/AMapLng, which onMarkerClick and restoreLastLocation read. apply writes
     * asynchronously.
     */
    private void saveLocation(double latitude, double longitude,
                              boolean isNet) {
        SharedPreferences.Editor autoLocation = preferences.edit();
        if (isNet) {
            autoLocation.putString("AMapLat_Location", String.valueOf(latitude));
            autoLocation.putString("AMapLng_Location", String.valueOf(longitude));
        } else {
            autoLocation.putString("AMapLat", String.valueOf(latitude));
            autoLocation.putString("AMapLng", String.valueOf(longitude));
        }
        autoLocation.apply();
    }

    /**
     * Markers with OperType "2" are collected first and removed afterwards, because removing them
     * while iterating previewMarkers would break the iteration. netPoints is then reloaded with
     * the current city's points.
     */
    public void removeSharedNetPoints() {
        List<Marker> privateNets = new ArrayList<>();
        for (Marker m : previewMarkers) {
            if ("2".equals(((RentalLocationListEntity) m.getObject())
                    .getOperType())) {
                privateNets.add(m);
            }
        }
        for (Marker m : privateNets) {
            m.remove();
            m.destroy();
        }
        previewMarkers.removeAll(privateNets);

        NetworkUtils.netPoints.clear();
        NetworkUtils.netPoints.addAll(NetworkUtils.getNetPointsByCity(getActivity(),
                NetworkUtils.cityCode));
    }

    // 提示切换到定位城市
    private void showCityChangeDialog() {
        if (NetworkUtils.currentLocation != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            SweetDialog builder = new SweetDialog(
                    getActivity())
                    .setTitleText("系统定位您在"
                            + NetworkUtils.currentLocation.getCity() + "，是否切换？")
                    .setConfirmText("切换")
                    .setCancelText("取消")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetDialog.ConfirmListener() {

                        @Override
                        public void onClick(SweetDialog dialog) {
                            preferences.edit()
                                    .putString("LastTime", sdf.format(new Date())).apply();
                            LatLng latLng = new LatLng(NetworkUtils.latitude, NetworkUtils.longitude);

                            if (TextUtils.isEmpty(NetworkUtils.currentLocation.getCity())) {
                                moveToCity(NetworkUtils.currentLocation.getDistrict(), latLng, 12,
                                        NetworkUtils.currentLocation.getAdCode());
                            } else {
                                moveToCity(NetworkUtils.currentLocation.getCity(), latLng, 12,
                                        StringUtils.toCityCode(NetworkUtils.currentLocation
                                                .getAdCode()));

                            }
                            dialog.dismiss();
                        }

                    })
                    .setCancelClickListener(new SweetDialog.ConfirmListener() {

                        @Override
                        public void onClick(SweetDialog dialog) {
                            preferences.edit()
                                    .putString("LastTime", sdf.format(new Date())).apply();
                            dialog.dismiss();

                        }

                    });
            builder.show();
        }
    }

    /**
     * True only when the located adCode maps to a city code with at least one rental point; no
     * location or an empty adCode gives false.
     */
    private boolean isCityServiced() {

        String currentCityCode = "";
        boolean hasNetPoints = false;
        if (NetworkUtils.currentLocation != null && !TextUtils.isEmpty(NetworkUtils.currentLocation.getAdCode())) {
            currentCityCode = StringUtils.toCityCode(NetworkUtils.currentLocation.getAdCode());
        }
        if (!TextUtils.isEmpty(currentCityCode)) {
            List<RentalLocationListEntity> list = NetworkUtils.getNetPointsByCity(
                    getActivity(), currentCityCode);
            if (!list.isEmpty()) {
                hasNetPoints = true;
            }
        }
        return hasNetPoints;
    }

    /**
     * Same test for a given code; an empty code gives false without a lookup.
     */
    private boolean hasNetPoints(String currentCityCode) {
        boolean hasNetPoints = false;
        if (!TextUtils.isEmpty(currentCityCode)) {
            List<RentalLocationListEntity> list = NetworkUtils.getNetPointsByCity(
                    getActivity(), currentCityCode);
            if (!list.isEmpty()) {
                hasNetPoints = true;
            }
        }
        return hasNetPoints;
    }

    /**
     * Runs on every camera step; the marker sets are swapped only when the move finishes.
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {
        updateScalePerPixel();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // The zoom is stored and the swap posted through zoomHandler, so marker changes run from
        // the message queue rather than inside the map callback.
        if (arg0 != null) {
            defaultZoom = arg0.zoom;
            zoomHandler.sendEmptyMessage(0);
            updateScalePerPixel();
        }
    }

    /**
     * Two-state switch keyed on showTraffic, true while aggregated. Going below 10.5 from
     * individual markers clears the map, adds both aggregates and destroys the point markers;
     * going to 10.5 or more from aggregates clears the map and re-adds individual points and
     * stations. Example: zooming from 13 to 9.8 aggregates, and back to 11 restores markers; moves
     * that stay on one side change nothing.
     */
    private void onZoomChanged(float defaultZoom) {
        // 缩小状态
        if (defaultZoom < 10.5 && markerOptions != null && !showTraffic) {
            aMap.clear(true);

            updateChargingStationMarkers(defaultZoom);
            if (moveToCityOnRefresh || moveToCityOnReturn) {
                // Runs before previewMarkers is cleared so the aggregate count uses the current
                // markers.
                restoreNetPointMarkers();
                moveToCityOnRefresh = false;
                moveToCityOnReturn = false;
            }

            for (Marker tempMarker : previewMarkers) {
                tempMarker.destroy();
            }
            previewMarkers.clear();
            aMap.addMarker(markerOptions);
            showTraffic = true;

        } else if (!(markerOptions == null)) { // 放大之后
            if (showTraffic && defaultZoom >= 10.5) {
                aMap.clear(true);
                // The selected marker was removed by clear, so the reference is dropped.
                selectedNetPointMarker = null;

                addNetPointMarkers();
                showTraffic = false;

                updateChargingStationMarkers(defaultZoom);
            }

        }
    }

    /**
     * Below 10.5 it adds the station aggregate, visible per pendingLocate, and destroys the
     * individual station markers; at 10.5 or more it rebuilds them from the cached
     * chargingStations. Both branches need centerMarkerOptions, so a city without stations gets
     * neither.
     */
    private void updateChargingStationMarkers(float defaultZoom) {
        if (defaultZoom < 10.5 && centerMarkerOptions != null) {
            chargingStationMarker = aMap.addMarker(centerMarkerOptions);
            chargingStationMarker.setVisible(pendingLocate);

            for (Marker tempMarker : markers) {
                tempMarker.destroy();
            }
            markers.clear();
        } else if (centerMarkerOptions != null && defaultZoom >= 10.5) {
            addChargingStationMarkers(chargingStations);
        }
    }

    /**
     * Every marker also gets z-index 0.1, whatever the visibility.
     */
    private void setMarkersVisible(List<Marker> mks, boolean visible) {
        for (Marker m : mks) {
            m.setVisible(visible);
            m.setZIndex(0.1f);
        }
    }

    /**
     * 网点刷新结束后移动到当前城市
     *
     * @param moveToCityOnRefresh
     */
    public void setMoveToCityOnRefresh(boolean moveToCityOnRefresh) {
        this.moveToCityOnRefresh = moveToCityOnRefresh;
        zoomToCityIfNeeded();
        setSearchText("");
    }

    /**
     * Same as setMoveToCityOnRefresh, and also hides the order button when the flag is true.
     */
    public void setMoveToCityOnReturn(boolean moveToCityOnReturn) {
        this.moveToCityOnReturn = moveToCityOnReturn;
        zoomToCityIfNeeded();
        setSearchText("");
        if (moveToCityOnReturn) {
            orderButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Level 12 is above the 10.5 switch, so when aggregated this zoom leads onZoomChanged to bring
     * back individual markers.
     */
    private void zoomToCityIfNeeded() {
        if (showTraffic) {
            aMap.animateCamera(CameraUpdateFactory
                    .zoomTo(12));
        }
    }

    /**
     * Handles only message 0 from onCameraChangeFinish. After the marker swap it runs
     * locateCurrentCity once if requested; the flag is cleared after that call, so even a call
     * that sets it again leaves it false.
     */
    private Handler zoomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                onZoomChanged(defaultZoom);

                if (locateAfterZoom) {
                    locateCurrentCity();
                    locateAfterZoom = false;
                }
            }
        }
    };

    /**
     * Decides whether to offer a switch to the located city. The saved city must be non-empty and
     * differ from the located one, the located adCode must not contain the saved code, and the
     * located city must have points. With no LastTime the prompt shows at once; otherwise at least
     * CityChangeWarnAlertTime hours must have passed since LastTime.
     */
    private void checkCityChange(boolean serviceState) {

        String now_location = preferences.getString("NowLocation", ""); // 网点图层显示的城市名称
        String cityCode = preferences.getString("CityCode", ""); // code
        String lastTime = preferences.getString("LastTime", "");
        // The parameter must be an Integer, since the cast unboxes it.
        int alertTime = (int) ParamUtils.getParam(getActivity(), "CityChangeWarnAlertTime"); // 提醒间隔（小时）
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // 如果是第一次提醒,不论时间
        try {
            if (TextUtils.isEmpty(lastTime)
                    && !TextUtils.isEmpty(now_location)
                    && !TextUtils.isEmpty(NetworkUtils.currentLocation.getCity())
                    && !now_location.equals(NetworkUtils.currentLocation.getCity())
                    && !NetworkUtils.currentLocation.getAdCode().contains(cityCode)
                    && serviceState) {
                showCityChangeDialog();
            }
            // 不是第一次提醒，但时间到
            else {
                long timeSucc = 0;
                // 当前系统时间
                if (!TextUtils.isEmpty(lastTime)) {
                    Date endTime;
                    // An unparseable LastTime throws ParseException, which is caught, so no prompt
                    // is shown.
                    endTime = sdf.parse(lastTime);
                    Date nowTime = new Date();
                    // Whole hours, truncated: 23 h 59 min counts as 23, so with an alert time of
                    // 24 no prompt appears yet, while 30 hours would show it.
                    timeSucc = (nowTime.getTime() - endTime.getTime())
                            / (60 * 60 * 1000);
                }
                if (!TextUtils.isEmpty(now_location)
                        && !TextUtils.isEmpty(NetworkUtils.currentLocation.getCity())
                        && !now_location.equals(NetworkUtils.currentLocation.getCity())
                        && !NetworkUtils.currentLocation.getAdCode().contains(cityCode)
                        && serviceState && timeSucc >= alertTime) {
                    showCityChangeDialog();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启或者定位刷新成功后会调用此方法显示城市
     *
     * @param serviceState
     */
    private void restoreLastLocation(boolean serviceState) {
        String now_location = preferences.getString("NowLocation", "");// 网点图层显示的城市名称

        // 1.更新NetworkUtils数据
        if (NetworkUtils.currentLocation != null && serviceState && TextUtils.isEmpty(now_location)
                || NetworkUtils.currentLocation != null && serviceState && now_location.equals(NetworkUtils.currentLocation.getCity())) {
            final LatLng cityMarker = new LatLng(
                    NetworkUtils.currentLocation.getLatitude(),
                    NetworkUtils.currentLocation.getLongitude());
            moveToCity(NetworkUtils.currentLocation.getCity(), cityMarker,
                    12, StringUtils.toCityCode(NetworkUtils.currentLocation.getAdCode()));
        } else {
            // 如果第一次进来直接选择当前城市没有网点的情况下
            double AMapLat = Double.parseDouble(preferences.getString("AMapLat", "0.00"));
            double AMapLng = Double.parseDouble(preferences.getString("AMapLng", "0.00"));

            /* 没有保存的CityCode时按城市名查询 */

            String defaultCityCode=preferences.getString("CityCode", "");
            // Without a saved CityCode, the code is looked up by the saved city name.
            if(TextUtils.isEmpty(defaultCityCode) && !TextUtils.isEmpty(now_location)){
                defaultCityCode = getCityCodeByName(now_location);
            }

            if ((AMapLat != 0.00 && AMapLng != 0.00) && !TextUtils.isEmpty(now_location) && hasNetPoints(defaultCityCode)) {
                LatLng tmpltlng = new LatLng(AMapLat, AMapLng);
                moveToCity(now_location, tmpltlng, 12, defaultCityCode);
                Log.i("TAP", "显示上一次选的地址" + now_location + "上次选择的城市的CityCode" + defaultCityCode);
            } else {
                // 当前定位城市就有可用网点,当前定位城市没有可用网点
                if (serviceState) {
                    final LatLng cityMarker = new LatLng(
                            NetworkUtils.currentLocation.getLatitude(),
                            NetworkUtils.currentLocation.getLongitude());
                    moveToCity(NetworkUtils.currentLocation.getCity(), cityMarker,
                            12, StringUtils.toCityCode(NetworkUtils.currentLocation.getAdCode()));
                } else {
                    DefaultCityEntity defaultCity = AppConfig.getDefaultCity(getActivity());
                    moveToCity(defaultCity.getCityName(),
                            defaultCity.getLatLng(), 12, defaultCity.getCityCode());
                    Log.i("TAP", "当前城市没有可用网点，显示" + defaultCity.getCityName());
                }
            }
        }
    }

    /**
     * Maps a city name to its code through the AllCityDetail database; a failed query also yields
     * an empty code, which hasNetPoints treats as no points.
     */
    private String getCityCodeByName(String cityName) {
        String cityCode = "";
        try {
            DbUtils dbUtils = DbUtils.create(getActivity(),
                    "AllCityDetail");
            CityCenterNew tempCenter = dbUtils
                    .findFirst(Selector.from(CityCenterNew.class).where("Name", "=", cityName));
            // When the name matches no row, findFirst returns null and the code stays empty.
            if (tempCenter != null) {
                cityCode = tempCenter.getCode();
            }

            dbUtils.close();
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        return cityCode;
    }

    /**
     * Every fix marks success, but initLocation runs only on the first one; later fixes do not
     * move the map.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        locationSucceeded = true;
        if (firstLocate) {
            initLocation();
            firstLocate = false;
            Log.i("TAP", "定位成功" + aMapLocation.getCity());
        }
    }

    /**
     * Runs the fallback at most once, and only when no fix has ever succeeded; currentLocation is
     * cleared so initLocation rebuilds it from saved preferences.
     */
    @Override
    public void onLocationError(AMapLocation aMapLocation) {
        if (needLocationCallback && !locationSucceeded) {
            NetworkUtils.currentLocation = null;
            initLocation();

            locationSucceeded = false;
            needLocationCallback = false;
        }
        Log.i("TAP", "定位失败");
    }

    // 处理位置更改
    private void initLocation() {
        if (NetworkUtils.currentLocation == null) { // 没有定位数据时使用上次保存的位置
            SharedPreferences sf = PrefsUtils2.getPreferences(getActivity());
            NetworkUtils.cityCode = sf.getString("CityCode", "");
            NetworkUtils.cityName = sf.getString("NowLocation", "");
            String AMapLat = sf.getString("AMapLat", "0");
            String AMapLng = sf.getString("AMapLng", "0");
            NetworkUtils.currentLocation = new AMapLocation("");
            NetworkUtils.currentLocation.setAdCode(NetworkUtils.cityCode);
            NetworkUtils.currentLocation.setCity(NetworkUtils.cityName);
            NetworkUtils.currentLocation.setLatitude(Double.parseDouble(AMapLat));
            NetworkUtils.currentLocation.setLongitude(Double.parseDouble(AMapLng));
        }
        boolean hascity = isCityServiced();
        // 恢复上一次选择的位置
        restoreLastLocation(hascity);
        // 是否需要提醒换城市
        checkCityChange(hascity);

        saveLocation(NetworkUtils.currentLocation.getLatitude(),
                NetworkUtils.currentLocation.getLongitude(), locationSucceeded);
    }

    /**
     * A null order or empty state ends the order with a toast and hides the button. State "15"
     * shows the order in the order fragment and selects its tab; any other state is passed to
     * OrderManager with the activity's simple class name.
     */
    @Override
    public void onOrderChanged(OrderEntity order) {
        if (order != null && !TextUtils.isEmpty(order.getOrderState())) {
            if ("15".equals(order.getOrderState())) {
                ((MainActivity) getActivity()).getOrderFragment().showOrder(order);
                ((RadioGroup) getActivity().findViewById(R.id.rg_bottom))
                        .check(R.id.rb_main_order);
            } else {
                OrderManager.getInstance(getActivity().getApplicationContext()).handleOrder(getActivity(), getActivity().getClass().getSimpleName());
            }
        } else {
            new ToastUtils().show(getActivity(), "订单已结束");
            orderButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    /**
     * Reopens the list database closed in onPause and asks for deposit information on every
     * resume, with the reply going to mapCallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        netPointListView.openDb();
        //缴纳押金是否可见
        ApiClient.getDepositInfo(getActivity(), mapCallback, null);
    }


    /**
     * Separate callback for the deposit request, so its reply does not go through this fragment's
     * onMessage and onFailure, which dismiss the loading dialog and show toasts. Only tag 80 is
     * handled; failures and messages are ignored, so the notice keeps its previous visibility.
     */
    ResponseCallback mapCallback = new ResponseCallback() {

        @Override
        public boolean onSuccess(Object className, Object object) {
            switch ((int) className) {
                case 80: //获取押金
                    depositInfo = (DepositAmountEntity) object;
                    //是否需要缴纳
                    if (depositInfo.getAddForegift() > 0) {
                        notifyLayout.setVisibility(View.VISIBLE);
                    } else {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestStart(Object className) {

            return false;
        }

        @Override
        public boolean onLoading(Object className, long total, long current, boolean isUploading) {

            return false;
        }

        @Override
        public boolean onFailure(Object className, HttpException exception, String msg) {

            return false;
        }

        @Override
        public boolean onMessage(Object className, String errorCode, String msg) {

            return false;
        }

        @Override
        public boolean onCancelled(Object className) {
            return false;
        }
    };

    /**
     * Null until the first tag-80 reply; the notice click handler reads it.
     */
    private DepositAmountEntity depositInfo;
    private RelativeLayout notifyLayout;
    private final double clusterZoom = 10.5;
    /**
     * Created in onCreateView with the searching-for-vehicles message.
     */
    private LoadingDialog loadingDialog;
}
