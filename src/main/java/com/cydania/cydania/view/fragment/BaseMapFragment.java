/*
 * Shows an AMap map with a styled location dot and rental-point cluster markers, and draws walking
 * routes from the user's position to a chosen point. initMap must run first, after mapView and
 * rlContent are set. It gets the map, applies the style, calls setLocation to start location
 * updates and the route search, and adds the list and order overlay views. Each location fix is
 * saved through AMapUtils, and the first fix centres the camera and asks the presenter for rental
 * points. Tapping a marker selects it and loads that point's cars. A walk-route request stores its
 * target in point, and onWalkRouteSearched reads that field back when the async result arrives.
 */
package com.cydania.cydania.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.RentalLocationListEntity;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.amap.WalkRouteOverlay;
import com.cydania.cydania.utils.gdmaputils.AMapUtil;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.utils.win_map.ClusterClickListener;
import com.cydania.cydania.utils.win_map.ClusterItem;
import com.cydania.cydania.utils.win_map.ClusterOverlay;
import com.cydania.cydania.utils.win_map.ClusterRender;
import com.cydania.cydania.view.ToastUtil;
import com.cydania.cydania.view.classview.RentLocationListView;
import com.cydania.cydania.view.presenter.MapFragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the listener for location fixes, route-search results and cluster marker taps,
 * and it supplies the drawables for cluster markers.
 */
public class BaseMapFragment extends TextureMapFragment
        implements AMapLocationListener,
        RouteSearch.OnRouteSearchListener, ClusterClickListener,
        ClusterRender{
    public View mCurrentView = null;
    public TextureMapView mapView = null;
    //定位类
    public AMapLocationClient mlocationClient;
    /**
     * Starts as CAR_NONE and is set back to it by fromSubscribeToNormal.
     */
    public String mOrderState = OrderState.CAR_NONE;
    public AMap aMap = null;
    public RouteSearch mRouteSearch;//路线规划对象
    public WalkRouteResult mWalkRouteResult;//步行路线数据
    public LinearLayout ivNavigaition;

    public AMapLocationClientOption mLocationOption = null;

    public MapFragment.MyBroadcastReceiver mBroadcastReceiver;
    public ImageView ivRecommendCar;
    public ImageView ivLocation;
    public ImageView ivReport;
    public ImageView ivNetInfo;
    public TextView tvNetInfo;
    public RelativeLayout rlNetInfo;
    public TextView tvDistance;
    /**
     * Cleared after the first usable location fix, so the camera centres itself only once.
     */
    public boolean isFirstIn = true;
    public TextView tvUnPay;
    public RelativeLayout rlContent;

    public  List<Marker> returnMarker = new ArrayList<>();
    public  ClusterOverlay mClusterOverlay=null;
    public int clusterRadius = 40;
    //储存aMap上的Makers
    public HashMap<String,Marker> mArkerHashMap = new HashMap<>();
    /**
     * The destination of the latest walk-route request; onWalkRouteSearched reads it to fit the
     * camera.
     */
    public LatLonPoint point=null;

    /**
     * The marker last given the selected colour; choiceMarker resets it before it highlights a new
     * one.
     */
    public Marker lastMarker = null;
    public Marker lastReturnMarker = null;
    //选中的marker
    public Marker selectedMarker = null;

    public MapFragmentPresenter mapFragmentPresenter = null;
    public MapFragment.OnFragmentInteractionListener mListener = null;

    public OrderInMapView orderInMapView;
    RentLocationListView rentLocationListView;

    /**
     * In onLocationChanged, an empty map here (or no order) is what lets the first fix load rental
     * points.
     */
    public HashMap<String,Marker> returnHashMap = new HashMap<>();
    public OrderEntity mOrderEntity = null;
    public List<Marker> rentalCityList = new ArrayList<>();

    //还车点线路绘制
    public WalkRouteOverlay walkRouteOverlay;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //设置地图
    public void initMap() {
        // Reuses an existing map instance, so calling this again does not replace aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setCustomMapStyleID("363f3d75f50950e3f671a0070d46a28f");
        AMapUtils.setMapCustomStyleFile(getActivity(), aMap);//设置地图样式文件
        aMap.setMapCustomEnable(true);//设置开启自定义地图
        // Must come after aMap is assigned, because setLocation sets up UI settings and the
        // location style on it.
        setLocation();
        rentLocationListView = new RentLocationListView(getActivity());
        orderInMapView = new OrderInMapView(this);
        // Both views go into the same RelativeLayout, and orderInMapView is added second, so it is
        // drawn above the list view.
        rlContent.addView(rentLocationListView);
        rlContent.addView(orderInMapView);
    }

    //设置步行路线
    public void setWalkRoute(LatLonPoint mEndPoint, boolean enble) {
        // Stored before any check, so point changes even when the method returns early, and
        // becomes null if mEndPoint is null.
        point = mEndPoint;
        if (AMapUtils.isNotLocation(getActivity())) {
            new DialogUtil().showToastNormal(getActivity(),getActivity().getString(R.string.gps_ungelivable));
            return;
        } else {
            // The start point comes from the location saved in onLocationChanged, not from a fresh
            // fix.
            LatLonPoint mStartPoint = new LatLonPoint(AMapUtils.getMapLocation(getActivity()).getLatitude(),
                    AMapUtils.getMapLocation(getActivity()).getLongitude());//起点，
            if (mEndPoint == null) {
                ToastUtil.show(getActivity(), "\u7f51\u70b9\u4f4d\u7f6e\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                return;
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            // The result comes back on onWalkRouteSearched, which draws the overlay; nothing is
            // drawn here.
            mRouteSearch.calculateWalkRouteAsyn(query);//异步路径规划步行模式查询
        }
    }

    /**
     * Works like the two-argument version, but first checks the straight-line distance and skips
     * the route search for far destinations.
     */
    public void setWalkRoute(LatLonPoint mEndPoint) {
        point = mEndPoint;
        if (AMapUtils.isNotLocation(getActivity())) {
            new DialogUtil().showToastNormal(getActivity(),getActivity().getString(R.string.gps_ungelivable));
            return;
        } else {
            LatLonPoint mStartPoint = new LatLonPoint(AMapUtils.getMapLocation(getActivity()).getLatitude(),
                    AMapUtils.getMapLocation(getActivity()).getLongitude());//起点，
            if (mEndPoint == null) {
                ToastUtil.show(getActivity(), "\u7f51\u70b9\u4f4d\u7f6e\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                return;
            }
            // calculateLineDistance returns straight-line metres between the two points, e.g.
            // about 1100 for two points 0.01 degrees of latitude apart, which is under the limit,
            // so a route is requested.
            float distance =
                    com.amap.api.maps.AMapUtils.
                            calculateLineDistance(new LatLng(AMapUtils.getMapLocation(getActivity()).getLatitude(),
                                            AMapUtils.getMapLocation(getActivity()).getLongitude()),
                                    new LatLng(point.getLatitude(), point.getLongitude()));

            // 距离超过3000米时不绘制步行路线
            if (distance > 3000) {
                // Removing the old overlay keeps a stale route to an earlier destination off the
                // map when no new route will be drawn.
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.removeFromMap();
                }
            } else {
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        mStartPoint, mEndPoint);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                mRouteSearch.calculateWalkRouteAsyn(query);//异步路径规划步行模式查询
            }
        }
    }

    //地图定位小蓝点
    private void setLocation() {
        // The inflated layout becomes the dot's bitmap through BitmapDescriptorFactory.fromView;
        // it is never attached to the view tree.
        View locationView = getActivity().getLayoutInflater().inflate(R.layout.map_netpoint_mylocation,
                (ViewGroup) mCurrentView, false);
        //设置系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // An alpha of 0 makes the accuracy circle's border and fill fully transparent, so only the
        // icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromView(locationView));
        aMap.getUiSettings().setScaleControlsEnabled(false);//关闭比例尺
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位显示
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);//旋转手势
        // The dot moves and rotates with the device, and the camera does not follow it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        myLocationStyle.interval(2000);//定位间隔,单位毫秒
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点
        //定位监听
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
        //初始化路线规划类
        mRouteSearch = new RouteSearch(getActivity());
        // Without this listener, results of calculateWalkRouteAsyn would never reach
        // onWalkRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
    }

    //地图定位监听
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means a valid fix; only then is it saved. After a failed fix, the
        // later check still uses the last saved location, if there is one.
        if (amapLocation.getErrorCode() == 0) {
            AMapUtils.saveMapLocation(amapLocation, getActivity());//保存当前定位信息
        } else {
            //定位失败
            Log.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
        }
        // Runs on the first fix for which a saved location exists. It animates to zoom 11 over
        // 1000 ms and clears isFirstIn.
        if (AMapUtils.getMapLocation(getActivity()) != null && isFirstIn) {
            CameraPosition cp = new CameraPosition(new LatLng(AMapUtils.getMapLocation(getActivity()).getLatitude(),AMapUtils.getMapLocation(getActivity()).getLongitude()),11,0,0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
            isFirstIn = false;
            //根据地图中心坐标获取网点
                if (mOrderEntity == null || returnHashMap.size() == 0){//无订单和可还车网点显示时
                    // Loads rental points only when there is no order, or no return-point markers
                    // are shown.
                    mapFragmentPresenter.getRentALLocations(null);
                }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the map view. The other lifecycle overrides forward
        // resume and pause to mapView in the same way.
        mlocationClient.onDestroy();
        mapView.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    //--------------路线规划监听----------------//
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }
    //步行路线监听
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            // On failure, only the code is logged, and any previous overlay stays on the map.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        mWalkRouteResult = result;
                        // Only the first path in the result is drawn.
                        WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        int distance = (int) walkPath.getDistance();
                        // The previous overlay is removed first, so the map shows only one walking
                        // route.
                        if (walkRouteOverlay != null){
                            walkRouteOverlay.removeFromMap();
                        }
                        walkRouteOverlay = new WalkRouteOverlay(
                                getActivity(), aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        LatLonPoint mStartPoint = new LatLonPoint(AMapUtils.getMapLocation(getActivity()).getLatitude(),
                                AMapUtils.getMapLocation(getActivity()).getLongitude());//起点，
                        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                        newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                        // The bounds cover the current location and the requested destination in
                        // point, not the result's own start and target.
                        newbounds.include(new LatLng(point.getLatitude(), point.getLongitude()));
                        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
                        // The camera moves only when either endpoint is outside the visible area,
                        // then fits both with 35 pixels of padding; if both are already visible,
                        // the view stays put.
                        if (!latLngBounds.contains(AMapUtil.convertToLatLng(point)) || !latLngBounds.contains(AMapUtil.convertToLatLng(mStartPoint))) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 35));
                        }
                        walkRouteOverlay.addToMap();
                    }
                }
            } else {
                Log.i("WalkRoute error",String.valueOf(errorCode));
            }
    }
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }
    //--------------路线规划监听----------------//

    //切换相机视角
    public void changeCameraWithPara(LatLng target) {
        // Centres on target at zoom 17 with no tilt or bearing, animated over 1000 ms.
        CameraPosition cameraPosition = new CameraPosition(target,
                17, 0, 0);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }
    //集群标记点点击
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        selectedMarker = marker;
        // A marker for one item selects that rental point. A real cluster zooms in by 3 levels
        // around it instead, e.g. from zoom 12 to 15, so its items spread apart.
        if (clusterItems.size() == 1) {
            RentalLocationListEntity rentalLocationListEntity = clusterItems.get(0).getRentalLocationListEntity();
            choiceMarker(marker,rentalLocationListEntity.getRLID());
        }else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                    aMap.getCameraPosition().zoom+3));
        }
    }

    /**
     * 绘制网点的Marker
     */
    @Override
    public Drawable getDrawAble(int clusterNum,List<ClusterItem> clusterItems) {
        Drawable drawable;
        // A cluster count of 0 gets the disabled marker icon; any other count gets the available
        // icon.
        if (clusterNum == 0) {
            drawable  = getActivity().getResources().getDrawable(R.mipmap.marker_car_disable);
        } else {
            drawable  = getActivity().getResources().getDrawable(R.mipmap.markr_able_car);
        }
        return drawable;
    }

    /**
     * 获取地图上网点的Maker
     * @param markerHashMap
     */
    @Override
    public void getMarkerHashMap(HashMap<String,Marker> markerHashMap){
        mArkerHashMap = markerHashMap;
    }

    public void choiceMarker(Marker marker, String rlID) {
        // Status 0 is applied to the previous marker and status 2 to the new one, so at most one
        // marker carries the selected state.
        if (lastMarker != null){
            AMapUtils.ChangedStatusColor(lastMarker,0,getActivity());
        }
        AMapUtils.ChangedStatusColor(marker,2,getActivity());
        lastMarker = marker;
        // The overlay is told about the selection too, but only if the cluster overlay has been
        // created.
        if (mClusterOverlay != null) {
            mClusterOverlay.setSelectedMarker(marker);
        }
        selectedMarker = marker;
        //获取网点可用车辆
        mapFragmentPresenter.getRentalLocationList(rlID);
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating; e.g. 10 dp at density 2.0 gives 20.5,
     * which becomes 20. A null context uses a factor of 3 instead of the screen density.
     */
    public static int dp2px(Context context, float dpValue) {
        int px;
        if (context == null) {
            px = (int) (dpValue * 3 + 0.5);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            px = (int) (dpValue * scale + 0.5f);
        }
        return px;
    }

    //订单完成或者取消时地图切换为正常状态
    public void fromSubscribeToNormal() {
        // Passing true clears markers and overlays but keeps the location dot.
        aMap.clear(true);
        mOrderEntity = null;
        rlNetInfo.setVisibility(View.GONE);
        mOrderState = OrderState.CAR_NONE;
        orderInMapView.setVisibility(View.GONE);
        ivRecommendCar.setVisibility(View.VISIBLE);
        ivLocation.setVisibility(View.VISIBLE);
        ivReport.setVisibility(View.VISIBLE);
        try {
            // Without location, the view is reset but no rental points are requested.
            if (AMapUtils.isNotLocation(getActivity())) {
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reloads the rental points that onLocationChanged would load when no order is active.
        mapFragmentPresenter.getRentALLocations(null);//根据地图中心坐标获取网点
    }
}
