/*
 * Drives the main map screen: it sets up an AMap view, runs a repeating location client, draws
 * walking or driving routes, reverse-geocodes the map centre when the zoom crosses the city
 * threshold, and passes backend requests through MainFragDataSource. Each result reaches the
 * screen by being posted into one of the MutableLiveData fields, which the fragment reads through
 * the getters. initLocation must be called first, because the map, marker, camera and route
 * callbacks all use the aMap it stores. Zoom-level state is shared through the static
 * Constant.ShortIsCityLevel, which both the camera listener and the marker click listener write.
 * finish stops and releases the location client.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.MainFragDataSource;
import com.cydania.cydania.model.AMapLocationEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.PointClockInfoBean;
import com.cydania.cydania.model.RecommendRentalLocation;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.VersionEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.DrivingRouteOverlay;
import com.cydania.cydania.utils.map.WalkRouteOverlay;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class MainFragViewModel extends BaseViewModel<MainFragDataSource> {

    private static final String TAG = MainFragViewModel.class.getSimpleName();
    /**
     * Created lazily in initLocation and set back to null in finish, so a later initLocation
     * builds a fresh client.
     */
    private AMapLocationClient mLocation = null;//高德定位请求客户端
    private AMapLocationClientOption mLocationOption = null;//高德定位配置
    private AMap aMap;
    /**
     * Cleared after the first valid fix. After that, fixes are only cached: they no longer
     * re-centre the map or get posted to aMapLocationMutableLiveData.
     */
    private boolean isFirst = true;//是否首次定位成功
    private MyLocationChangeCallback myLocationChangeCallback; //定位回调
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData = new MutableLiveData<>();//地图位置更新通知
    private MutableLiveData<RemoteData> allRentInCityMutableLiveData = new MutableLiveData<>();//根据当前城市获取长短租网点数据
    private MutableLiveData<Marker> takePointClickMutableLiveData = new MutableLiveData<>();//点击网点
    private MutableLiveData<RemoteData> recommendRentalMutableLiveData = new MutableLiveData<>();//推荐租赁点
    private MutableLiveData<RemoteData> rentalCarListMutableLiveData = new MutableLiveData<>();//网点车辆列表
    /**
     * Carries a four-character prefix of the map centre's adcode. Status SUCCESS means the zoom is
     * at city level (8 or less), and ERROR means it is not.
     */
    private MutableLiveData<RemoteData> mapChangeMutableLiveData = new MutableLiveData<>();//当前地图变化对应的adcode
    private MutableLiveData<RemoteData> allSupportMutableLiveData = new MutableLiveData<>();//支持的城市
    private MutableLiveData<RemoteData> longRentRunningOrderLiveData = new MutableLiveData<>();//长租进行中单子数据
    private MutableLiveData<RemoteData> versionMutableLiveData = new MutableLiveData<>();//版本更新
    private MutableLiveData<RemoteData> setClockMutableLiveData = new MutableLiveData<>();//设置备用车
    private MutableLiveData<RemoteData> cancelClockMutableLiveData = new MutableLiveData<>();//取消备用车
    private MutableLiveData<RemoteData> cityLongRentDeliveryFlagByCityNo = new MutableLiveData<>();//用于判断是否开通备用车
    /**
     * Only ever receives true; nothing posts false when the map zooms back in.
     */
    private MutableLiveData<RemoteData> mapZoomLevelLiveData = new MutableLiveData<>();//地图缩放等级是否为城市级别
    private MutableLiveData<RemoteData> carByCityNoModelLiveData = new MutableLiveData<>();//查询城市网点车辆信息
    /**
     * Shared by walk and drive queries; their results arrive in MyRouteSearchListener.
     */
    private RouteSearch mRouteSearch;

    private MyLocationStyle myLocationStyle;

    /**
     * Registers the route listener up front so any later walk or drive query reports back to this
     * view model.
     */
    public MainFragViewModel() {
        mRouteSearch = new RouteSearch(App.getApplication());
        mRouteSearch.setRouteSearchListener(new MyRouteSearchListener());
    }

    @Override
    public MainFragDataSource initDataSource() {
        return new MainFragDataSource();
    }

    /**
     * 初始化地图
     */
    public void initLocation(AMap aMap) {
        // Stored first because setCustomMapStyle and every listener read this field.
        this.aMap = aMap;

        // Does nothing unless both style paths are non-empty.
        setCustomMapStyle();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);  //关闭倾斜手势
        uiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);//不显示我的位置的按钮
        uiSettings.setCompassEnabled(false);//关闭指南针显示
        uiSettings.setRotateGesturesEnabled(false);//旋转手势

        // The location icon is drawn from this inflated layout. Stroke and radius fill use fully
        // transparent colours (alpha 0), so only the icon shows and no accuracy circle is drawn.
        View view = View.inflate(App.getApplication(), R.layout.map_netpoint_mylocation, null);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Camera and marker listeners are attached here, so zoom tracking and marker clicks start
        // only after initLocation.
        aMap.setOnCameraChangeListener(new MyMapCameraChangeListener());
        aMap.setOnMarkerClickListener(new MyMarkerClickListener());

        myLocationChangeCallback = new MyLocationChangeCallback();
        // The client and its options are built once, and later calls only restart it. Fixes are
        // requested in high-accuracy mode every 2000 ms and delivered to MyLocationChangeCallback.
        if (mLocation == null) {
            mLocation = new AMapLocationClient(App.getApplication());
            mLocationOption = new AMapLocationClientOption();
            mLocation.setLocationListener(myLocationChangeCallback);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);//定位间隔2秒
            mLocation.setLocationOption(mLocationOption);
        }

        mLocation.startLocation();

        // Moves straight to the last cached location, if any, at zoom 12 over 1000 ms, so the map
        // shows a known place while the first fix is pending.
        AMapLocationEntity aMapLocationEntity =
                AMapUtils.getMapLocation(App.getApplication());

        if (aMapLocationEntity != null) {
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(),
                            AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                    12, 0, 0);

            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        }
    }

    /**
     * 设置自定义地图样式
     */
    private void setCustomMapStyle() {
        // Returns early when either path is empty or the map is not yet set; the style is applied
        // only with both the data file and the extra file.
        if (
                TextUtils.isEmpty(App.getApplication().getMapStylePath()) ||
                        TextUtils.isEmpty(App.getApplication().getMapStyleExtraPath()) ||
                        aMap == null) {
            return;
        }
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                //开启自定义样式
                .setEnable(true)
                .setStyleDataPath(App.getApplication().getMapStylePath())
                .setStyleExtraPath(App.getApplication().getMapStyleExtraPath()));
    }

    /**
     * 获取所有网点数据
     */
    public void getAllRentInCity() {
        // The city number is looked up only when a cached location exists. With an empty city
        // number no request is sent, and the LiveData keeps its previous value.
        String cityNo = "";
        if (AMapUtils.getMapLocation(App.getApplication()) == null) {
            cityNo = "";
        } else {
            cityNo = Common.getCityNo(App.getApplication());
        }

        if (!TextUtils.isEmpty(cityNo)) {
            // State, list and message are wrapped together so observers can branch on the
            // HTTP_CODE.
            getDataSource().getAllRentInCity(cityNo, new ResultCallback<List<RentalLocationListEntity>>() {
                @Override
                public void onResponse(HTTP_CODE state, List<RentalLocationListEntity> data, String message) {
                    allRentInCityMutableLiveData.setValue(new RemoteData(
                            state,
                            data,
                            message));
                }
            });
        }
    }

    /**
     * 获取所有网点数据
     */
    public void getAllRentInCity(String cityNo) {
        // Overload for a city chosen by the caller. It does no location lookup and does not check
        // cityNo before sending.
        getDataSource().getAllRentInCity(cityNo, new ResultCallback<List<RentalLocationListEntity>>() {
            @Override
            public void onResponse(HTTP_CODE state, List<RentalLocationListEntity> data, String message) {
                allRentInCityMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    /**
     * 获取城市数据
     */
    public void getAllSupportCity() {
        // Posts the supported city list with its status into allSupportMutableLiveData.
        getDataSource().getAllSupportCity(new ResultCallback<List<RentalLocationCityEntity>>() {
            @Override
            public void onResponse(HTTP_CODE state, List<RentalLocationCityEntity> data, String message) {
                allSupportMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    /**
     * 获取推荐门店数据
     */
    public void getRecommendRentalLocation() {
        // Without a location, a toast is shown and nothing is requested. Otherwise it follows the
        // same city-number rule as getAllRentInCity.
        if (AMapUtils.isNotLocation(App.getApplication())) {
            new DialogUtil().showToastNormal(
                    App.getApplication(),
                    App.getApplication().getString(R.string.gps_ungelivable));
        } else {

            String cityNo = "";
            if (AMapUtils.getMapLocation(App.getApplication()) == null) {
                cityNo = "";
            } else {
                cityNo = Common.getCityNo(App.getApplication());
            }

            if (!TextUtils.isEmpty(cityNo)) {

                getDataSource().getRecommendRetalLocation(cityNo, new ResultCallback<RecommendRentalLocation>() {
                    @Override
                    public void onResponse(HTTP_CODE state, RecommendRentalLocation data, String message) {
                        recommendRentalMutableLiveData.setValue(new RemoteData(
                                state,
                                data,
                                message));
                    }
                });

            }
        }
    }

    /**
     * 获取网点车辆列表
     *
     * @param takePlaceGuid 推荐网点编码
     */
    public void getRentalCarList(String takePlaceGuid) {
        // Posts the car list for the point given by takePlaceGuid into
        // rentalCarListMutableLiveData.
        getDataSource().getRentalCarList(takePlaceGuid, new ResultCallback<RentalLocationEntity_V20>() {
            @Override
            public void onResponse(HTTP_CODE state, RentalLocationEntity_V20 data, String message) {
                rentalCarListMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    /**
     * Last successful walk result. mEndPoint and mDriverEndPoint keep each query's target so the
     * route callbacks can fit the camera to both the start and the end.
     */
    private WalkRouteResult mWalkRouteResult;
    private LatLonPoint mEndPoint = null;
    private LatLonPoint mDriverEndPoint = null;

    /**
     * 获取步行路线
     *
     * @param endPoint           终点
     * @param allowCalculateLine 是否允许距离超过三千米依然计算路线
     */
    public void setWalkRoute(LatLonPoint endPoint, boolean allowCalculateLine) {

        // Stored before any check is made.
        mEndPoint = endPoint;

        if (AMapUtils.isNotLocation(App.getApplication())) {
            new DialogUtil().showToastNormal(
                    App.getApplication(),
                    App.getApplication().getString(R.string.gps_ungelivable));
        } else {

            // The start point is the cached location, read again from AMapUtils each time.
            LatLonPoint startPoint = new LatLonPoint(
                    (AMapUtils.getMapLocation(App.getApplication()).getLatitude()),
                    (AMapUtils.getMapLocation(App.getApplication()).getLongitude()));

            // A null target shows a toast and stops before the distance check.
            if (endPoint == null) {
                ToastUtils.show(App.getApplication(), "网点位置信息获取失败，请重试");
                return;
            }

            // Straight-line distance in metres. Example: 2500 m is within 3000, so a route is
            // requested. 4000 m is requested only when allowCalculateLine is true; otherwise the
            // current walk overlay is removed and no walking line remains.
            float distance = com.amap.api.maps.AMapUtils.calculateLineDistance(
                    new LatLng(
                            AMapUtils.getMapLocation(App.getApplication()).getLatitude(),
                            AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                    new LatLng(
                            endPoint.getLatitude(),
                            endPoint.getLongitude()));

            if (distance <= 3000 || allowCalculateLine) {
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                if (mRouteSearch != null) {
                    mRouteSearch.calculateWalkRouteAsyn(query);
                }
            } else {
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.removeFromMap();
                }
            }
        }
    }

    private DriveRouteResult mDriveRoutResult;

    /**
     * 获取驾车路线
     *
     * @param endPoint 终点
     */
    public void setCarRoute(LatLonPoint endPoint, boolean allowCalculateLine) {

        // Unlike the walk route, there is no distance limit here and allowCalculateLine is not
        // read.
        mDriverEndPoint = endPoint;

        if (AMapUtils.isNotLocation(App.getApplication())) {
            new DialogUtil().showToastNormal(
                    App.getApplication(),
                    App.getApplication().getString(R.string.gps_ungelivable));
        } else {
            LatLonPoint startPoint = new LatLonPoint(
                    (AMapUtils.getMapLocation(App.getApplication()).getLatitude()),
                    (AMapUtils.getMapLocation(App.getApplication()).getLongitude()));

            if (endPoint == null) {
                ToastUtils.show(App.getApplication(), "网点位置信息获取失败，请重试");
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            // The drive query uses mode 0 and null or empty values for the remaining options; its
            // result goes to onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            if (mRouteSearch != null) {
                mRouteSearch.calculateDriveRouteAsyn(query);
            }

        }
    }

    /**
     * 所有网点数据页面获取
     *
     * @return 所有网点数据
     */
    public MutableLiveData<RemoteData> getAllRentInCityMutableLiveData() {
        return allRentInCityMutableLiveData;
    }

    /**
     * 所有网点数据的点击事件数据
     *
     * @return 被点击的marker
     */
    public MutableLiveData<Marker> getTakePointClickMutableLiveData() {
        // Receives the tapped marker itself, posted only for markers whose MarkerParam type is 1.
        return takePointClickMutableLiveData;
    }

    /**
     * 推荐网点数据
     *
     * @return 推荐网点数据
     */
    public MutableLiveData<RemoteData> getRecommendRentalMutableLiveData() {
        return recommendRentalMutableLiveData;
    }

    /**
     * 网点车辆列表
     *
     * @return 网点车辆列表
     */
    public MutableLiveData<RemoteData> getRentalCarListMutableLiveData() {
        return rentalCarListMutableLiveData;
    }

    /**
     * 定位用户信息
     *
     * @return 定位用户信息
     */
    public MutableLiveData<AMapLocation> getaMapLocationMutableLiveData() {
        // Holds only the first valid fix after initLocation; later fixes are not posted here.
        return aMapLocationMutableLiveData;
    }

    /**
     * 获取全部服务城市信息
     *
     * @return 全部服务城市信息
     */
    public MutableLiveData<RemoteData> getAllSupportMutableLiveData() {
        return allSupportMutableLiveData;
    }

    /**
     * Posts the running long-rent order with its status into longRentRunningOrderLiveData.
     */
    public void getLongRentRunningOrder() {
        getDataSource().getLongRentRunningOrder(new ResultCallback<LongRentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE state, LongRentOrderEntity data, String message) {
                longRentRunningOrderLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    public MutableLiveData<RemoteData> getLongRentRunningOrderLiveData() {
        return longRentRunningOrderLiveData;
    }

    /**
     * Posts the version check result with its status into versionMutableLiveData.
     */
    public void checkVersion() {
        getDataSource().checkVersion(new ResultCallback<VersionEntity>() {
            @Override
            public void onResponse(HTTP_CODE state, VersionEntity data, String message) {
                versionMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    public MutableLiveData<RemoteData> getVersionMutableLiveData() {
        return versionMutableLiveData;
    }

    /**
     * Clears only the walking overlay; a drawn driving overlay stays on the map.
     */
    public void removeLine() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
    }

    /**
     * 申请备用车
     *
     * @param PointId    网点id
     * @param TimeLength 时间长度
     */
    public void setRentalLocationClock(String PointId, String TimeLength) {
        // Both arguments are passed through as strings; the result lands in
        // setClockMutableLiveData.
        getDataSource().setRentalLocationClock(PointId, TimeLength, new ResultCallback<PointClockInfoBean>() {
            @Override
            public void onResponse(HTTP_CODE state, PointClockInfoBean data, String message) {
                setClockMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    /**
     * 取消备用车
     *
     * @param pointId 网点id
     */
    public void cancelRentalLocationClock(String pointId) {
        // The result, a plain string, lands in cancelClockMutableLiveData.
        getDataSource().cancelRentalLocationClock(pointId, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE state, String data, String message) {
                cancelClockMutableLiveData.setValue(new RemoteData(
                        state,
                        data,
                        message));
            }
        });
    }

    /**
     * 地图视角改变回调
     */
    class MyMapCameraChangeListener implements AMap.OnCameraChangeListener {

        /**
         * Camera moves in progress are ignored; work happens only when a move finishes.
         */
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

            // Zoom 8 or less counts as city level, and each such stop posts true to
            // mapZoomLevelLiveData.
            boolean isCityLevel = false;

            if (cameraPosition.zoom <= 8) {
                isCityLevel = true;
                mapZoomLevelLiveData.setValue(new RemoteData(
                        HTTP_CODE.SUCCESS,
                        true,
                        ""));
            }

            // Geocoding runs only when the level flips relative to the shared static flag.
            // Example: with the flag false, a stop at zoom 7 sets it true and geocodes with
            // SUCCESS. A later stop at zoom 6 posts to the zoom LiveData but does not geocode. A
            // stop at zoom 10 then flips the flag back and geocodes with ERROR.
            if (isCityLevel != Constant.ShortIsCityLevel) {
                Constant.ShortIsCityLevel = isCityLevel;
                getAdCodeByCameraChange(
                        cameraPosition,
                        isCityLevel
                );
            }

        }
    }

    /**
     * 逆地理编码获取地图中心点的adcode，并按是否城市级别通知
     */
    private void getAdCodeByCameraChange(CameraPosition cameraPosition, boolean isCityLevel) {
        // A new GeocodeSearch is created per call, so each listener keeps the isCityLevel value of
        // its own camera stop.
        GeocodeSearch geocoderSearch = new GeocodeSearch(App.getApplication());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                // Only code 1000 is handled; for any other code nothing is posted.
                if (i == 1000) {
                    GCLogger.debug("坐标转换:" + regeocodeResult.getRegeocodeAddress().getAdCode() + ":" + regeocodeResult.getRegeocodeAddress().getCityCode() + ":" + regeocodeResult.getRegeocodeAddress().getBuilding());
                    String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                    // Keeps at most four characters, so 123456 becomes 1234; shorter codes are
                    // passed on unchanged.
                    if (adCode.length() > 4) {
                        adCode = adCode.substring(0, 4);
                    }
                    GCLogger.debug("坐标转换:" + adCode);
                    mapChangeMutableLiveData.setValue(new RemoteData(
                            isCityLevel ? HTTP_CODE.SUCCESS : HTTP_CODE.ERROR,
                            adCode,
                            ""));
                }

            }
        });
        // Reverse-geocodes the camera target with radius 100 in the AMAP coordinate system and
        // asks for all extensions.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(
                new LatLonPoint(cameraPosition.target.latitude,
                        cameraPosition.target.longitude), 100,
                GeocodeSearch.AMAP);
        regeocodeQuery.setExtensions("all");
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Posts the city's flag string into cityLongRentDeliveryFlagByCityNo.
     */
    public void getCityLongRentDeliveryFlagByCityNo(String cityNo) {
        getDataSource()
                .getCityLongRentDeliveryFlagByCityNo(cityNo, new ResultCallback<String>() {
                    @Override
                    public void onResponse(HTTP_CODE state, String data, String message) {
                        cityLongRentDeliveryFlagByCityNo.setValue(new RemoteData(
                                state,
                                data,
                                message));
                    }
                });
    }

    /**
     * 地图网点的标记点击事件
     */
    class MyMarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Every marker on this map must carry a MarkerParam object, because it is cast without
            // a check.
            MarkerParam param = (MarkerParam) marker.getObject();
            // Type 1 sets the shared flag to non-city level and hands the marker to observers. Any
            // other type marks city level and zooms in by 5 around the marker, for example from
            // zoom 7 to 12. That camera stop then sees the level flip and triggers a geocode
            // posted with ERROR.
            if (param.getType() == 1) {
                Constant.ShortIsCityLevel = false;
                takePointClickMutableLiveData.setValue(marker);
            } else {
                Constant.ShortIsCityLevel = true;
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                marker.getPosition(),
                                aMap.getCameraPosition().zoom + 5));
            }
            // Returning true consumes the click, so the map does not apply its default marker
            // handling.
            return true;
        }
    }

    /**
     * 定位回调
     */
    class MyLocationChangeCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix counts only with error code 0 and a non-empty adcode. It is then cached
            // through AMapUtils, which is where the other methods read the location.
            if (aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getAdCode())) {
                AMapUtils.saveMapLocation(
                        aMapLocation,
                        App.getApplication());
                // The first valid fix centres the map at zoom 12 and is posted once. isFirst is
                // then cleared so the 2-second updates that follow do not keep moving the camera.
                if (isFirst) {
                    CameraPosition cameraPosition = new CameraPosition(
                            new LatLng(
                                    AMapUtils.getMapLocation(App.getApplication()).getLatitude(),
                                    AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                            12, 0, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                    isFirst = false;
                    aMapLocationMutableLiveData.setValue(aMapLocation);
                }
            } else {
                // Failed or incomplete fixes are only logged, and the cached location stays as it
                // was.
                Log.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * The bus and ride callbacks are empty; this class sends only walk and drive queries.
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            // A route is drawn only for code 1000 with at least one path, and only the first path
            // is used.
            if (errorCode == 1000) {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        mDriveRoutResult = driveRouteResult;
                        final DrivePath drivePath = mDriveRoutResult.getPaths().get(0);
                        // The previous drive overlay is removed before the new one replaces the
                        // field, so one drive line is tracked at a time.
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        drivingRouteOverlay = new DrivingRouteOverlay(
                                App.getApplication(),
                                aMap,
                                drivePath,
                                mDriveRoutResult.getStartPos(),
                                mDriveRoutResult.getTargetPos(),
                                null);
                        // Hides route node icons and draws a single-colour line.
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setIsColorfulline(false);

                        final LatLonPoint startPoint = new LatLonPoint(
                                (AMapUtils.getMapLocation(App.getApplication()).getLatitude()),
                                (AMapUtils.getMapLocation(App.getApplication()).getLongitude()));

                        // Camera bounds span the cached location and mDriverEndPoint, the target
                        // of the latest setCarRoute call. Paddings of 50, 50, 200 and 300 dp are
                        // converted to pixels.
                        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                        newbounds.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                        newbounds.include(new LatLng(mDriverEndPoint.getLatitude(), mDriverEndPoint.getLongitude()));

                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLngBoundsRect(
                                        newbounds.build(),
                                                ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                                                ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                                                ScreenUtil.getInstance(App.getApplication()).dp2px(200),
                                                ScreenUtil.getInstance(App.getApplication()).dp2px(300)
                                ));

                        drivingRouteOverlay.addToMap();
                    }


                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Same flow as the drive callback: take the first path, remove the old
                        // overlay, fit the camera to the start and mEndPoint, then add the
                        // overlay.
                        mWalkRouteResult = result;
                        final WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                        }
                        walkRouteOverlay = new WalkRouteOverlay(
                                App.getApplication(),
                                aMap,
                                walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());

                        // The start point is re-read from the cache, so it reflects any fix stored
                        // after the query was sent.
                        final LatLonPoint startPoint = new LatLonPoint(
                                (AMapUtils.getMapLocation(App.getApplication()).getLatitude()),
                                (AMapUtils.getMapLocation(App.getApplication()).getLongitude()));

                        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                        newbounds.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                        newbounds.include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));

                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLngBoundsRect(
                                        newbounds.build(),
                                        ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                                        ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                                        ScreenUtil.getInstance(App.getApplication()).dp2px(200),
                                        ScreenUtil.getInstance(App.getApplication()).dp2px(300)
                                ));
                        walkRouteOverlay.addToMap();
                    }
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }

    /**
     * Overlays currently on the map. Each successful route result replaces them, and removeLine
     * and setWalkRoute read the walk overlay.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;

    public MutableLiveData<RemoteData> getCarByCityNoModelLiveData() {
        return carByCityNoModelLiveData;
    }

    /**
     * A lambda callback posts the cars for the city and point into carByCityNoModelLiveData.
     */
    public void queryCityLongRentInfoByCityNo(String cityNo,String pointId) {
        getDataSource()
                .queryCityLongRentInfoByCityNo(cityNo,pointId,(state, data, message) ->
                        carByCityNoModelLiveData.setValue(
                                new RemoteData(
                                        state,data,message)));
    }

    public MutableLiveData<RemoteData> getMapChangeMutableLiveData() {
        return mapChangeMutableLiveData;
    }

    public MutableLiveData<RemoteData> getSetClockMutableLiveData() {
        return setClockMutableLiveData;
    }

    public MutableLiveData<RemoteData> getCancelClockMutableLiveData() {
        return cancelClockMutableLiveData;
    }

    /**
     * The getter name differs from its field; it returns cityLongRentDeliveryFlagByCityNo.
     */
    public MutableLiveData<RemoteData> getLongRentDeliveryFlagMutableLiveData() {
        return cityLongRentDeliveryFlagByCityNo;
    }

    /**
     * Fed only by the camera listener, and only with true.
     */
    public MutableLiveData<RemoteData> getMapZoomLevel() {
        return mapZoomLevelLiveData;
    }

    @Override
    public void finish() {
        super.finish();
        if (mLocation != null && myLocationChangeCallback != null) {
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(myLocationChangeCallback);//注销掉监听
        }
        myLocationChangeCallback = null;
        mLocation = null;
    }
}
