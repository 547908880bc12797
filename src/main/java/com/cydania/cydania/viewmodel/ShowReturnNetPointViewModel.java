/*
 * Backs a map screen that shows return points. initLocation must run first: it stores the AMap,
 * styles it, starts a location client that repeats every two seconds, and installs the marker
 * click listener that the marker and route code relies on. Network queries go through the data
 * source, and each result is published as a RemoteData on its own LiveData for the view to
 * observe. addAllReturnMarker draws the returned points as markers. setCarRoute starts an
 * asynchronous drive search, and MyRouteSearchListener draws it and fits the camera to both ends.
 * finish stops location updates.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.ShowReturnNetPointDataSource;
import com.cydania.cydania.model.AMapLocationEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.DrivingRouteOverlay;
import com.cydania.cydania.utils.map.OnMapLoadListener;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowReturnNetPointViewModel extends BaseViewModel<ShowReturnNetPointDataSource> {


    /**
     * Creates a new data source on every call; the queries below reach it through getDataSource().
     */
    @Override
    public ShowReturnNetPointDataSource initDataSource() {
        return new ShowReturnNetPointDataSource();
    }


    private MyLocationStyle myLocationStyle;
    /**
     * Assigned only in initLocation; the marker, route and camera code all read this field, so
     * they depend on initLocation having run.
     */
    private AMap aMap;

    /**
     * Built lazily once in initLocation and set back to null in finish, so the next initLocation
     * call builds a new client.
     */
    private AMapLocationClient mLocation = null;//定位
    private AMapLocationClientOption mLocationOption = null;//定位
    private MyLocationChangeCallback locationChangeCallback;//定位的回调

    /**
     * Only the first accepted fix recenters the camera and publishes to
     * aMapLocationMutableLiveData; later fixes are only saved. finish does not reset it.
     */
    private boolean isFirst = true;

    /**
     * Receives a value once, on the first fix that passes the checks in MyLocationChangeCallback.
     */
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData = new MutableLiveData<>();



    public MutableLiveData<AMapLocation> getaMapLocationMutableLiveData() {
        return aMapLocationMutableLiveData;
    }

    /**
     * Filled by queryAllReturnNetPoint; stays untouched when that call stops at its network or
     * location check.
     */
    private MutableLiveData<RemoteData> searchEntityListLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getAllSearchEntityListLiveData() {
        return searchEntityListLiveData;
    }

    /**
     * Filled by getRentalUsableParkingList.
     */
    private MutableLiveData<RemoteData> usableParkingListMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getUsableParkingListMutableLiveData() {
        return usableParkingListMutableLiveData;
    }

    /**
     * The custom style is applied only when both style paths are non-empty and the map is set;
     * otherwise the default style remains.
     */
    private void setCustomMapStyle(){
        if (!TextUtils.isEmpty(App.getApplication().getMapStylePath()) && !TextUtils.isEmpty(App.getApplication().getMapStyleExtraPath())
                && aMap != null) {
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions()
                    .setEnable(true)
                    .setStyleDataPath(App.getApplication().getMapStylePath())
                    .setStyleExtraPath(App.getApplication().getMapStyleExtraPath());

            aMap.setCustomMapStyle(customMapStyleOptions);
        }
    }

    /**
     * Turns off tilt, zoom controls, the location button, the compass and rotation, then shows the
     * user's position with an icon inflated from a layout. The camera first jumps to the cached
     * location at zoom 12; the first fresh fix then zooms it to 14.
     */
    public void initLocation(AMap aMap, LatLng latLng){
        this.aMap = aMap;
        setCustomMapStyle();

        View locationView = View.inflate(App.getApplication(), R.layout.map_netpoint_mylocation, null);
        UiSettings uiSettings = this.aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        //选择显示我的位置并自定义定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        // An alpha of 0 makes the accuracy circle fully transparent, both its border and its fill,
        // so only the icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(locationView));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(new MyMarkerClickListener());

        //定位
        locationChangeCallback = new MyLocationChangeCallback();

        // The client and its options are created only while mLocation is null; a repeated
        // initLocation call just restarts the existing client.
        if (mLocation == null) {
            mLocation = new AMapLocationClient(App.getApplication());
            mLocationOption = new AMapLocationClientOption();
            mLocation.setLocationListener(locationChangeCallback);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds: 2 * 1000 = 2000, one fix every two seconds in
            // high-accuracy mode.
            mLocationOption.setInterval(2 * 1000);
            mLocation.setLocationOption(mLocationOption);
        }
        mLocation.startLocation();

        // Reads the location cached by an earlier fix; if none is saved, the camera stays put
        // until the callback moves it.
        AMapLocationEntity mapLocationEntity = AMapUtils.getMapLocation(App.getApplication());
        if (mapLocationEntity != null) {
            CameraPosition cp = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                    12, 0, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, null);
        }
    }

    class MyLocationChangeCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A fix counts only when its error code is 0 and its ad code is non-empty. Saving it
            // makes getMapLocation, which the queries and routes use, return this fix.
            if (loc.getErrorCode() == 0 && !TextUtils.isEmpty(loc.getAdCode())) {
                AMapUtils.saveMapLocation(loc, App.getApplication());
                if (isFirst) {
                    // The camera target is read back from the saved location rather than from loc,
                    // so it matches what the other methods use.
                    CameraPosition cp = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                            14, 0, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, null);
                    isFirst = false;
                    aMapLocationMutableLiveData.setValue(loc);
                }
            } else {
                //定位失败
                Log.d("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    /**
     * Checks the network first, then the location. Either failure shows a toast and sends no
     * request. The cached longitude and latitude are sent as strings. isCharge true sends an empty
     * string and false sends "0"; isLongRent is passed through unchanged.
     */
    public void queryAllReturnNetPoint(String cityNo, String rlid, boolean isCharge, String isLongRent){

        if (!Common.isConnect(App.getApplication())) {
            new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.network_ungelivable));
        } else if (AMapUtils.isNotLocation(App.getApplication())) {
            new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.gps_ungelivable));
        } else {
            getDataSource().queryAllLocation(
                    null, rlid,
                    AMapUtils.getMapLocation(App.getApplication()).getLongitude() + "",
                    AMapUtils.getMapLocation(App.getApplication()).getLatitude() + "",
                    cityNo,
                    isCharge ? "" : "0", isLongRent,
                    new ResultCallback<List<SearchEntity>>() {
                        @Override
                        public void onResponse(HTTP_CODE type, List<SearchEntity> data, String errorMessage) {
                            // Every outcome, success or error, is wrapped with its HTTP_CODE and
                            // message, so observers must check the type before using data.
                            searchEntityListLiveData.setValue(new RemoteData(type, data, errorMessage));
                        }
                    });
        }
    }

    private MyRouteSearchListener mRouteSearchListener;
    private RouteSearch mRouteSearch;
    /**
     * Holds the last drive result that had at least one path.
     */
    private DriveRouteResult mDriveRoutResult; //驾车模式查询结果
    /**
     * Only one route overlay exists at a time; the previous one is removed before a new one is
     * drawn.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Set by setCarRoute and read when the result arrives, to fit the camera around the route's
     * ends.
     */
    private LatLonPoint mDriverEndPoint;

    {
        // Runs during construction, so the route search and its listener are ready before any
        // setCarRoute call.
        mRouteSearch = new RouteSearch(App.getApplication());
        mRouteSearchListener = new MyRouteSearchListener();
        mRouteSearch.setRouteSearchListener(mRouteSearchListener);
    }

    /**
     * Records the destination, then asks for a drive route from the cached location. The answer
     * arrives later in MyRouteSearchListener.onDriveRouteSearched, which draws it.
     */
    public void setCarRoute(LatLonPoint lonPoint, boolean isCharge){
        mDriverEndPoint = lonPoint;
        if (AMapUtils.isNotLocation(App.getApplication())) {
            new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.gps_ungelivable));
        } else {
            LatLonPoint mStartPoint = new LatLonPoint(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude());
            if(lonPoint == null){
                ToastUtils.show(App.getApplication(), "网点位置信息获取失败，请重试");
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, lonPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""); // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            if (mRouteSearch != null) {
                mRouteSearch.calculateDriveRouteAsyn(query); // 异步路径规划驾车模式查询
            }
        }
    }

    /**
     * Drops a trailing ".0" for whole numbers. For example, 3.0 gives "3", while 3.5 gives "3.5",
     * because Math.round(3.5) is 4 and 4 - 3.5 is not 0.
     */
    public String doubleTrans(double d) {
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * 获取对应的站点Marker
     */
    private MutableLiveData<Marker> clickMarkerLiveData = new MutableLiveData<>();

    public MutableLiveData<Marker> getClickMarkerLiveData() {
        return clickMarkerLiveData;
    }

    class MyMarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // postValue hands the marker to observers on the main thread.
            clickMarkerLiveData.postValue(marker);
            // Returning true marks the click as handled, so the map skips its default marker-click
            // behaviour.
            return true;
        }
    }
    /**
     * 设置目标点网点
     */
    private MutableLiveData<RemoteData> setRtRentalLiveData = new MutableLiveData<>();
    /**
     * Sends the chosen return point's uuid with the order id; the outcome goes to
     * setRtRentalLiveData.
     */
    public void setRtRentalLocation(String uuid, String orderID) {
        getDataSource().setRtRentalLocation(uuid, orderID, new ResultCallback<String>() {

            @Override
            public void onResponse(HTTP_CODE type, String data, String errorMessage) {
                setRtRentalLiveData.setValue(new RemoteData(type, data, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getSetRtRentalLiveData() {
        return setRtRentalLiveData;
    }

    /**
     * 获取租赁进行中订单信息
     */
    private MutableLiveData<RemoteData> orderEntityMutableLiveData = new MutableLiveData<>();

    /**
     * Fetches the current order; the result, success or failure, goes to
     * orderEntityMutableLiveData as a RemoteData.
     */
    public void getRunningOrder() {
        getDataSource().getRunningOrder(new ResultCallback<OrderEntity>() {

            @Override
            public void onResponse(HTTP_CODE type, OrderEntity data, String errorMessage) {
                orderEntityMutableLiveData.setValue(new RemoteData(type, data, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderEntityMutableLiveData() {
        return orderEntityMutableLiveData;
    }


    private MutableLiveData<RemoteData> longOrderEntityMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getLongOrderEntityMutableLiveData() {
        return longOrderEntityMutableLiveData;
    }

    /**
     * 获取长租订单信息
     */
    public void getRunningLongOrder() {
        // Same pattern as getRunningOrder, but for the long-rent order, publishing to
        // longOrderEntityMutableLiveData.
        getDataSource().getRunningLongOrder(new ResultCallback<LongRentOrderEntity>() {

            @Override
            public void onResponse(HTTP_CODE type, LongRentOrderEntity data, String errorMessage) {
                longOrderEntityMutableLiveData.setValue(new RemoteData(type, data, errorMessage));
            }
        });
    }

    /**
     * 获取可还车网点列表
     */
    public void getRentalUsableParkingList(String uuid){
        // Result goes to usableParkingListMutableLiveData, wrapped with its HTTP_CODE and error
        // message.
        getDataSource().getRentalUsableParkList(uuid, new ResultCallback<RentalLocationEntity_V20>() {

            @Override
            public void onResponse(HTTP_CODE type, RentalLocationEntity_V20 data, String errorMessage) {
                usableParkingListMutableLiveData.setValue(new RemoteData(type, data, errorMessage));
            }
        });
    }

    /**
     * Clears the whole map, including any drawn route, and empties the caller's list and map so
     * they mirror only the markers added here. An empty or null input leaves the map blank and
     * skips the listener. The three icon bitmaps are decoded once and shared by every marker.
     */
    public void addAllReturnMarker(final Context context, final String orderRLID,
                                   final boolean isOrderNotStart, List<SearchEntity> searchEntityList, List<Marker> returnMarkerList,
                                   Map<String, Marker> returnMarkerMap, OnMapLoadListener listener) {
        if (aMap != null) {
            aMap.clear();
        }
        returnMarkerList.clear();
        returnMarkerMap.clear();
        if(searchEntityList == null || searchEntityList.size() == 0){
            return;
        }
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        Bitmap busyFlagBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_net_full_normal);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_return_point_normal);
        Bitmap selectedBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_return_point_select);
        for(SearchEntity searchEntity : searchEntityList){
            MarkerOptions markerOption = new MarkerOptions().icon(ScreenUtil.getInstance(context).changeReturnLocationStatusWithHoliday(
                    context, orderRLID.equals(searchEntity.getRLID()) && isOrderNotStart,
                    false, searchEntity, bitmap, selectedBit, busyFlagBitmap, true));
            markerOption.position(new LatLng(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap()));
            markerOptions.add(markerOption);
        }
        // The false argument keeps the camera from moving. The returned markers follow the order
        // of the options, so index i lines up with searchEntityList entry i below.
        ArrayList<Marker> markers = aMap.addMarkers(markerOptions, false);
        for(int i=0;i<searchEntityList.size();i++){
            // Attaches each point's entity to its marker. The map is keyed by RLID, so with
            // duplicate RLIDs the map keeps the last marker while the list keeps them all.
            markers.get(i).setObject(new MarkerParam(1, false, searchEntityList.get(i)));
            returnMarkerMap.put(searchEntityList.get(i).getRLID(), markers.get(i));
            returnMarkerList.add(markers.get(i));
        }
        if (listener != null) {
            // Called only after the markers are added; the early return for empty input never
            // reaches it.
            listener.onComplete();
        }
    }

    /**
     * Only drive results are handled; the walk, ride and bus callbacks do nothing.
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
            // 1000 表示查询成功
            if (rCode == 1000) {
                // A null result, null paths or an empty path list leaves the current overlay and
                // camera as they are.
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        mDriveRoutResult = driveRouteResult;
                        // Only the first path is drawn.
                        DrivePath drivePath = mDriveRoutResult.getPaths().get(0);
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        drivingRouteOverlay = new DrivingRouteOverlay(App.getApplication(), aMap, drivePath,
                                mDriveRoutResult.getStartPos(),
                                mDriveRoutResult.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                        drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                        // The bounds use the cached start and mDriverEndPoint rather than the
                        // result's positions. The padding is 150dp on the left and right, 200dp at
                        // the top and 300dp at the bottom.
                        LatLonPoint mStartPoint = new LatLonPoint(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude());
                        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                        newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                        newbounds.include(new LatLng(mDriverEndPoint.getLatitude(), mDriverEndPoint.getLongitude()));

                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(),
                                ScreenUtil.getInstance(App.getApplication()).dp2px(150), ScreenUtil.getInstance(App.getApplication()).dp2px(150), ScreenUtil.getInstance(App.getApplication()).dp2px(200), ScreenUtil.getInstance(App.getApplication()).dp2px(300)));
                        // The overlay is added after the camera animation has started.
                        drivingRouteOverlay.addToMap();
                    }
                }
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }
    }

    /**
     * Stops updates and unregisters the callback, then clears both fields so a later initLocation
     * builds a new client. Because isFirst is not reset, a restart does not recenter the camera
     * again.
     */
    @Override
    public void finish() {
        super.finish();
        if (mLocation != null && locationChangeCallback != null) {
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(locationChangeCallback);
        }
        locationChangeCallback = null;
        mLocation = null;
    }
}
