/*
 * Drives the map screen for choosing a return point when a car is dropped off in a different place
 * than it was picked up, backed by LongTakePointDataSource and AMap. initLocation must run first:
 * it stores the map, starts continuous location and installs the camera and marker listeners that
 * the rest of the class relies on. Server results (return points, supported cities) and map events
 * (zoom crossing the city threshold, marker taps, the first location fix) are posted to LiveData
 * for the UI. A walk route from the saved device location to a chosen point is computed
 * asynchronously and drawn by MyRouteSearchListener. The shared static Constant.LongIsCityLevel is
 * written by both the camera and marker listeners, and finish stops location updates.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.LongTakePointDataSource;
import com.cydania.cydania.model.AMapLocationEntity;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.HolidayMarkerUtils;
import com.cydania.cydania.utils.map.MarkerUtils;
import com.cydania.cydania.utils.map.OnMapLoadListener;
import com.cydania.cydania.utils.map.WalkRouteOverlay;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 异地取还的还车点
 */
public class LongTakePointViewModel extends BaseViewModel<LongTakePointDataSource> {

    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Created once in initLocation and reused by later calls; finish nulls it so the next
     * initLocation builds a fresh client.
     */
    private AMapLocationClient mLocation = null;  //定位发起端
    private AMapLocationClientOption mLocationOption = null;  //定位参数
    private MyLocationChangeCallback myLocationChangeCallback;  //定位回调
    /**
     * Only the first successful fix moves the camera and posts to aMapLocationMutableLiveData;
     * later fixes are only saved through AMapUtils.
     */
    private boolean isFirst = true;
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData = new MutableLiveData<>();


    /**
     * Destination of the walk route, also used by onWalkRouteSearched to build the camera bounds;
     * it is overwritten on every setWalkRoute call, even with null.
     */
    private LatLng startLng;//网点经纬度
    /**
     * Holds the route currently drawn, so the next result can remove it and only one route is
     * shown at a time.
     */
    private WalkRouteOverlay walkRouteOverlay;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Built with the application context at construction; its listener is attached in the
     * constructor.
     */
    private RouteSearch mRouteSearch = new RouteSearch(App.getApplication());


    //获取所有还车点  Mutable类型，用于与数据层
    private MutableLiveData<RemoteData> allPointMutableLiveData;

    //地图变化的监听  Mutable类型，用于与数据层
    private MutableLiveData<RemoteData> mapChangeMutableLiveData;

    //获取所有支持租赁的城市  Mutable类型，用于与数据层
    private MutableLiveData<RemoteData> allSupportMutableLiveData;

    //还车点参数信息 Mutable类型，用于与UI层
    private MutableLiveData<Marker> takePointClickMutableLiveData;


    /**
     * Registering the route listener here means every calculateWalkRouteAsyn result from
     * setWalkRoute reaches MyRouteSearchListener.
     */
    public LongTakePointViewModel() {
        mRouteSearch.setRouteSearchListener(new MyRouteSearchListener());
        allPointMutableLiveData = new MutableLiveData<>();
        mapChangeMutableLiveData = new MutableLiveData<>();
        allSupportMutableLiveData = new MutableLiveData<>();
        takePointClickMutableLiveData = new MutableLiveData<>();
    }

    @Override
    public LongTakePointDataSource initDataSource() {
        return new LongTakePointDataSource();
    }

    public MutableLiveData<AMapLocation> getaMapLocationMutableLiveData() {
        return aMapLocationMutableLiveData;
    }

    public MutableLiveData<RemoteData> getAllPointMutableLiveData() {
        return allPointMutableLiveData;
    }

    public MutableLiveData<Marker> getTakePointClickMutableLiveData() {
        return takePointClickMutableLiveData;
    }

    /*
     * 初始化定位
     */
    public void initLocation(AMap aMap) {
        this.aMap = aMap;
        // The inflated layout is turned into a bitmap descriptor below and used as the custom
        // location dot.
        View locationIcon = View.inflate(App.getApplication(), R.layout.map_netpoint_mylocation, null);

        //初始化定位
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle.showMyLocation(true);
        // An alpha of 0 makes the accuracy circle's border and fill invisible, so only the custom
        // icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(locationIcon));//设置自定义定位蓝点图标

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Camera and marker listeners are installed on every call, so a new map passed in here
        // gets the same zoom and tap handling.
        aMap.setOnCameraChangeListener(new MyMapCameraChangeListener());
        aMap.setOnMarkerClickListener(new MyMarkerClickListener());

        myLocationChangeCallback = new MyLocationChangeCallback();

        // The client is created only once; on repeated calls the existing client is just restarted
        // with startLocation.
        if (mLocation == null) {
            //初始化client
            mLocation = new AMapLocationClient(App.getApplication());
            //设置定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocation.setLocationListener(myLocationChangeCallback);
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 2000 ms, i.e. every 2 seconds, while running.
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mLocation.setLocationOption(mLocationOption);
        }
        mLocation.startLocation();


        // Uses the last location saved by onLocationChanged, if any, so the camera can jump to
        // zoom 12 immediately without waiting for a new fix.
        AMapLocationEntity aMapLocation = AMapUtils.getMapLocation(App.getApplication());
        if (aMapLocation != null) {
            CameraPosition cp = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12, 0, 0);
            //地图移动到中心点
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
        }
    }


    /**
     * Starts an asynchronous walk route search from the saved device location to latLng; the
     * result is drawn in onWalkRouteSearched.
     */
    public void setWalkRoute(LatLng latLng) {
        this.startLng = latLng;
        // startLng is assigned before this check, so a null argument also clears the previous
        // destination.
        if (startLng == null) {
            ToastUtils.show(App.getApplication(), "网点位置信息获取失败，请重试");
            return;
        }
        AMapLocationEntity myLocation = AMapUtils.getMapLocation(App.getApplication());
        // Without a saved device location there is no start point, so the search is skipped
        // without any message.
        if (myLocation == null) {
            return;
        }
        //设置算路需要的起点和终点
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude())
                , new LatLonPoint(startLng.latitude, startLng.longitude));

        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        if (mRouteSearch != null) {
            mRouteSearch.calculateWalkRouteAsyn(query);
        }
    }

    /**
     * Wraps the HTTP code, list and error message in one RemoteData so the UI can tell failure
     * from an empty result.
     */
    public void queryRentalLocation(String cityCode) {
        getDataSource().getRentalLocationData(cityCode, new ResultCallback<List<SearchEntity>>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, List<SearchEntity> rentalLocations, String errMsg) {
                allPointMutableLiveData.setValue(new RemoteData(httpCode, rentalLocations, errMsg));
            }
        });
    }

    /*
     *将远程获取的还车点加载到地图上
     */
    public void addAllReturnMarker(final Context context, final List<SearchEntity> data, final List<Marker> takeMarkerList, final Map<String, Marker> takeMarkerMap, final OnMapLoadListener listener) {
        // Removes everything previously drawn on the map, including any walk route overlay, before
        // the new markers are added.
        if (aMap != null) {
            aMap.clear();
        }
        // The caller's collections are emptied before the empty-data check, so an empty or null
        // result leaves no stale markers behind.
        takeMarkerList.clear();
        takeMarkerMap.clear();

        if (data == null || data.size() == 0) {
            return;
        }
        // The marker icon is loaded asynchronously; markers are built, stored and reported through
        // listener only once the bitmap arrives.
        HolidayMarkerUtils.getInstance().loadNotSelectLongrentPointIcon(new HolidayMarkerUtils.OnImageLoadListener() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {

                ArrayList<MarkerOptions> options = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    SearchEntity point = data.get(i);
                    MarkerOptions option = new MarkerOptions();
                    option.position(new LatLng(point.getLatitude_AMap(), point.getLongitude_AMap()))
                            .icon(MarkerUtils.getTakeLongRentBitmapDes(context, bitmap));
                    options.add(option);
                }

                // The false argument keeps the camera where it is; markers come back in the order
                // of options, so index i still matches data.get(i).
                ArrayList<Marker> markers = aMap.addMarkers(options, false);
                for (int i = 0; i < markers.size(); i++) {
                    // Type 1 is what MyMarkerClickListener treats as a return point, so tapping
                    // these markers posts them to takePointClickMutableLiveData.
                    markers.get(i).setObject(new MarkerParam(1, true, data.get(i)));
                    // Keyed by RLID; two points sharing an RLID leave only the last marker in the
                    // map, while the list keeps both.
                    takeMarkerMap.put(data.get(i).getRLID(), markers.get(i));
                    takeMarkerList.add(markers.get(i));
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });


    }

    /*
     *获取所有支持租赁的城市
     */
    public void getAllSupportCity() {
        getDataSource().getAllSupportCity(new ResultCallback<List<RentalLocationCityEntity>>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, List<RentalLocationCityEntity> rentalLocations, String errMsg) {
                allSupportMutableLiveData.setValue(new RemoteData(httpCode, rentalLocations, errMsg));
            }
        });
    }


    public MutableLiveData<RemoteData> getAllSupportMutableLiveData() {
        return allSupportMutableLiveData;
    }

    /**
     * Reverse-geocodes the camera centre and posts a truncated area code to
     * mapChangeMutableLiveData, with the HTTP code field carrying the city-level flag.
     */
    private void getAdCodeByCameraChange(CameraPosition position, boolean isCityLevel) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(App.getApplication());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is AMap's success code; on any other code nothing is posted, so observers
                // keep their old value.
                if (rCode == 1000) {
                    GCLogger.debug("坐标转换:" + regeocodeResult.getRegeocodeAddress().getAdCode() + ":" + regeocodeResult.getRegeocodeAddress().getCityCode() + ":" + regeocodeResult.getRegeocodeAddress().getBuilding());
                    String cityNo = regeocodeResult.getRegeocodeAddress().getAdCode();
                    // Keeps the first four characters, e.g. "310115" becomes "3101"; shorter codes
                    // pass through unchanged.
                    if (cityNo.length() > 4) {
                        cityNo = cityNo.substring(0, 4);
                    }
                    GCLogger.debug("坐标转换:" + cityNo);
                    // SUCCESS means the zoom is at city level and ERROR means it is not; this is a
                    // level flag rather than a request result.
                    mapChangeMutableLiveData.setValue(new RemoteData(isCityLevel ? HTTP_CODE.SUCCESS : HTTP_CODE.ERROR, cityNo, ""));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        // Searches within 100 metres of the camera target, using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
                position.target.latitude, position.target.longitude), 100, "autonavi");
        query.setExtensions("all");
        geocoderSearch.getFromLocationAsyn(query);

    }

    public MutableLiveData<RemoteData> getMapChangeMutableLiveData() {
        return mapChangeMutableLiveData;
    }

    //定位回调
    class MyLocationChangeCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only fixes with error code 0 and a non-empty area code are saved; failures are only
            // logged and never reach observers.
            if (aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getAdCode())) {
                AMapUtils.saveMapLocation(aMapLocation, App.getApplication());
                if (isFirst) {
                    // Reads back the location just saved rather than using aMapLocation directly,
                    // so the camera uses the same stored value as the rest of the class.
                    CameraPosition cp = new CameraPosition(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()), 12, 0, 0);
                    //地图移动到中心点
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
                    isFirst = false;
                    aMapLocationMutableLiveData.setValue(aMapLocation);
                }
            } else {
                Log.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    //地图滑动距离的监听
    class MyMapCameraChangeListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        //地图改变完成后调用
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // City level means zoom 8 or lower; geocoding runs only when the zoom crosses that
            // line, e.g. 10 to 7 or 7 to 10, not on every pan.
            if ((cameraPosition.zoom <= 8 ? true : false) != Constant.LongIsCityLevel) {
                Constant.LongIsCityLevel = cameraPosition.zoom <= 8 ? true : false;
                //缩放级别跨越城市级别阈值时，重新获取区域编码
                getAdCodeByCameraChange(cameraPosition, Constant.LongIsCityLevel);
            }
        }
    }


    //marker点击事件
    class MyMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            MarkerParam markerParam = (MarkerParam) marker.getObject();
            if (markerParam.getType() == 1) {
                // Type 1 markers are return points: they leave city level and are handed to the
                // UI.
                Constant.LongIsCityLevel = false;
                takePointClickMutableLiveData.setValue(marker);
            } else {
                Constant.LongIsCityLevel = true;
                // Any other marker type zooms in by 5 levels around it, e.g. from zoom 7 to 12,
                // and the flag is set before the camera moves.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), aMap.getCameraPosition().zoom + 5f));
            }

            // Returning true consumes the tap, so the map's default marker handling does not run.
            return true;
        }
    }


    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            // 1000 is the success code; failed or empty searches leave the existing overlay and
            // camera untouched.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first path of the result is drawn.
                    WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);

                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            App.getApplication(), aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());

                    // The bounds span the destination and the saved device location, so both ends
                    // of the route fit on screen.
                    LatLonPoint mStartPoint = new LatLonPoint(startLng.latitude, startLng.longitude);
                    LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                    newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                    newbounds.include(new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(), AMapUtils.getMapLocation(App.getApplication()).getLongitude()));

                    // Padding is 50 dp on the left and right, 200 dp at the top and 300 dp at the
                    // bottom, keeping the route clear of the screen edges.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), ScreenUtil.getInstance(App.getApplication()).dp2px(50f), ScreenUtil.getInstance(App.getApplication()).dp2px(50f), ScreenUtil.getInstance(App.getApplication()).dp2px(200f), ScreenUtil.getInstance(App.getApplication()).dp2px(300f)));

                    walkRouteOverlay.addToMap();

                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }


    /**
     * Stops updates and unregisters the callback; nulling the fields makes a later initLocation
     * build a new client instead of reusing a stopped one.
     */
    @Override
    public void finish() {
        super.finish();
        if (mLocation != null && myLocationChangeCallback != null) {
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(myLocationChangeCallback);
        }
        myLocationChangeCallback = null;
        mLocation = null;
    }

}
