/*
 * Drives a map screen that shows the user's position and a walking route to one target point.
 * initLocation must run first: it stores the map and target, styles the map, starts a location
 * client that reports every 2000 ms, and centres on any cached location. The location callback
 * uses only the first successful fix, centring the camera on it and posting it to the LiveData.
 * setWalkRoute then starts an asynchronous walking search from a given start to the stored target,
 * and the route listener draws the first path and fits the camera to both ends. finish stops and
 * releases the location client.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.ShowTakeNetPointDataSource;
import com.cydania.cydania.model.AMapLocationEntity;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.WalkRouteOverlay;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class ShowTakeNetPointViewModel extends BaseViewModel<ShowTakeNetPointDataSource> {

    private static final String TAG = ShowTakeNetPointViewModel.class.getSimpleName();

    /**
     * Created lazily by initLocation and set back to null by finish, so a later initLocation
     * builds a fresh client.
     */
    private AMapLocationClient mLocation = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private MyLocationChangeCallback myLocationChangeCallback;
    /**
     * Cleared by the first successful fix; later fixes from the 2000 ms updates neither move the
     * camera nor post to the LiveData.
     */
    private boolean isFirst = true;
    /**
     * Receives only that first successful fix, so observers see a single location for the life of
     * this view model.
     */
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData=new MutableLiveData<>();
    /**
     * Kept for the route listener, which builds the camera bounds from this start and the stored
     * target rather than from the points inside the result.
     */
    private LatLng startLng;
    private LatLng targetLng;
    private RouteSearch mRouteSearch;

    private WalkRouteResult mWalkRouteResult;
    /**
     * The route currently drawn; held so the next successful search can remove it before drawing
     * its own, keeping at most one route on the map.
     */
    private WalkRouteOverlay walkRouteOverlay;

    public ShowTakeNetPointViewModel(){
        // One route search with one listener serves every setWalkRoute call; all results arrive in
        // MyRouteSearchListener.
        mRouteSearch=new RouteSearch(App.getApplication());
        mRouteSearch.setRouteSearchListener(new MyRouteSearchListener());

    }

    @Override
    public ShowTakeNetPointDataSource initDataSource() {
        return new ShowTakeNetPointDataSource();
    }

    public MutableLiveData<AMapLocation> getaMapLocationMutableLiveData() {
        return aMapLocationMutableLiveData;
    }

    //设置地图参数
    public void initLocation(AMap aMap, LatLng target_lng){

        // targetLng stored here is read by setWalkRoute and by the route listener, so this method
        // must run before any route search.
        this.aMap = aMap;
        this.targetLng=target_lng;

        // Inflated with the application context and turned into the bitmap used as the my-location
        // icon below.
        View myLocationView = View.inflate(App.getApplication(), R.layout.map_netpoint_mylocation, null);

        //设置地图显示样式
        UiSettings mUiSettings = this.aMap.getUiSettings();
        // Tilt, rotate, the zoom buttons, the my-location button and the compass are all turned
        // off.
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        //设置是否显示定位小蓝点
        myLocationStyle.showMyLocation(true);
        // Fully transparent stroke and fill hide the accuracy circle around the location icon.
        myLocationStyle.strokeColor(Color.argb(0,0,0,0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,0));//设置圆形的填充颜色

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(myLocationView));

        this.aMap.setMyLocationStyle(myLocationStyle);
        this.aMap.setMyLocationEnabled(true);

        myLocationChangeCallback=new MyLocationChangeCallback();

        // The guard keeps a repeat call from creating a second client and listener; an existing
        // client is simply started again.
        if(mLocation==null){
            mLocation=new AMapLocationClient(App.getApplication());
            mLocationOption = new AMapLocationClientOption();
            mLocation.setLocationListener(myLocationChangeCallback);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a high-accuracy fix every 2000 ms until finish stops the client.
            mLocationOption.setInterval(2000);
            mLocation.setLocationOption(mLocationOption);
        }
        mLocation.startLocation();

        AMapLocationEntity aMapLocationEntity= AMapUtils.getMapLocation(App.getApplication());

        // Centres on the cached location at zoom 12 over 1000 ms so the map need not wait for a
        // live fix; with no cached entry the camera stays put until the first good fix arrives.
        if(aMapLocationEntity!=null){
            LatLng latLng=new LatLng(AMapUtils.getMapLocation(App.getApplication()).getLatitude(),AMapUtils.getMapLocation(App.getApplication()).getLongitude());
            CameraPosition mCameraPosition= new CameraPosition(latLng, 12, 0, 0);
            this.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition), 1000, null);
        }
    }

    class MyLocationChangeCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 marks a usable fix; any other code is only logged, and isFirst stays
            // set so the next good fix is still used.
            if (amapLocation.getErrorCode() == 0) {
                if(isFirst){

                    // The camera uses the fresh fix in amapLocation. It is
                    // amapLocation itself that is posted to the LiveData.
                    LatLng latLng=new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                    CameraPosition mCameraPosition= new CameraPosition(latLng, 12, 0, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition), 1000, null);
                    isFirst=false;

                    aMapLocationMutableLiveData.setValue(amapLocation);

                }
            }else {
                Log.d("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * startLng is stored before the null check, so a null argument also clears the start the
     * listener later reads. targetLng must already be set by initLocation.
     */
    public void setWalkRoute(LatLng start_lng){
        this.startLng=start_lng;
        // A null start shows a toast and sends no query.
        if(startLng==null){
            ToastUtils.show(App.getApplication(),"网点位置信息获取失败，请重试");
            return;
        }

        RouteSearch.FromAndTo fromAndTo=new RouteSearch.FromAndTo(
                new LatLonPoint(startLng.latitude,startLng.longitude),
                new LatLonPoint(targetLng.latitude,targetLng.longitude));
        RouteSearch.WalkRouteQuery walkRouteQuery= new RouteSearch.WalkRouteQuery(fromAndTo);
        if (mRouteSearch != null) {
            // Runs asynchronously; the answer comes back through onWalkRouteSearched.
            mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);
        }
    }

    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener{

        /**
         * Only walking searches are started here, so the bus, drive and ride callbacks stay empty.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            // 1000 表示检索成功
            if (errorCode == 1000) {
                // Only a successful search with at least one path changes the map; any other reply
                // leaves the old route and camera as they are.
                if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;
                    // The first of the returned paths is the one drawn.
                    WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    if (walkRouteOverlay != null){
                        walkRouteOverlay.removeFromMap();
                    }
                    // The overlay's start and end come from the result's own positions, while the
                    // camera bounds below use startLng and targetLng.
                    walkRouteOverlay = new WalkRouteOverlay(
                            App.getApplication(), aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    LatLonPoint mStartPoint = new LatLonPoint(startLng.latitude,startLng.longitude);
                    LatLngBounds.Builder newbounds=new LatLngBounds.Builder();
                    newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude())).include(targetLng);
                    // Fits both endpoints into view, padding the bounds by 50 dp on two sides and
                    // by 200 and 300 dp on the other two.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                            newbounds.build(),
                            ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                            ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                            ScreenUtil.getInstance(App.getApplication()).dp2px(200),
                            ScreenUtil.getInstance(App.getApplication()).dp2px(300)));
                    walkRouteOverlay.addToMap();
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }
    }


    /**
     * Passes straight to the data source; no LiveData here receives its outcome.
     */
    public void rateFeedBack(String fid,boolean isNecessary){
        getDataSource().rateFeedBack(fid,isNecessary);
    }

    @Override
    public void finish() {
        // Stops updates and unregisters the callback only when both exist, then clears both so a
        // later initLocation starts over with a new client.
        super.finish();
        if(mLocation!=null&&myLocationChangeCallback!=null){
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(myLocationChangeCallback);
        }
        myLocationChangeCallback=null;
        mLocation=null;
    }
}
