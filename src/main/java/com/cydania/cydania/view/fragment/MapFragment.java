/*
 * Runs the map screen for car rental. Depending on zoom, it shows rental locations as clustered
 * markers or as city labels. Selecting a location opens an info panel and a car list. A broadcast
 * carrying an active order switches the screen into order mode. The presenter created in onCreate
 * calls back into this view through the IMapFragmentPresenter methods. The map, cluster overlay,
 * marker collections and order fields are state kept in BaseMapFragment and shared by every method
 * here. Each broadcast on "android.broadcast.main" picks the mode: a reserved or in-use order
 * removes the clusters and shows pickup or return markers, while no order or an unpaid one
 * restores browsing and reloads locations.
 */
package com.cydania.cydania.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.Point;
import com.cydania.cydania.model.entity.RentalLocationCityEntity;
import com.cydania.cydania.model.entity.RentalLocationEntity_V20;
import com.cydania.cydania.model.entity.RentalLocationListEntity;
import com.cydania.cydania.model.entity.SearchEntity;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.AppConfigUtils;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.utils.win_map.Cluster;
import com.cydania.cydania.utils.win_map.ClusterOverlay;
import com.cydania.cydania.view.ACXApplication;
import com.cydania.cydania.view.activity.LoginActivity;
import com.cydania.cydania.view.activity.MainActivity;
import com.cydania.cydania.view.activity.MyCustomerActivity;
import com.cydania.cydania.view.activity.NetSearchActivity;
import com.cydania.cydania.view.activity.OrderPayActivity;
import com.cydania.cydania.view.classview.NavigationView;
import com.cydania.cydania.view.dialog.IndicateDialog;
import com.cydania.cydania.view.interfere.OnClusterListener;
import com.cydania.cydania.view.presenter.IMapFragmentPresenter;
import com.cydania.cydania.view.presenter.MapFragmentPresenter;
import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as the presenter's view, handles taps on the map and on its own buttons, and relays
 * interactions to the host through OnFragmentInteractionListener.
 */
public class MapFragment extends BaseMapFragment implements IMapFragmentPresenter,AMap.OnMapClickListener,View.OnClickListener{
    /**
     * 定义订阅状态的点位
     */
    private Marker subscribeMarker;

    /**
     * The arguments bundle is empty but set anyway, so getArguments() returns a non-null bundle.
     */
    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because initMap, the click handlers and
        // the receiver all call into mapFragmentPresenter.
        mapFragmentPresenter = new MapFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mCurrentView = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = (TextureMapView) mCurrentView.findViewById(R.id.map);//地图控件的初始化

        ivNavigaition = (LinearLayout) mCurrentView.findViewById(R.id.iv_view_net_car_info_navi);//导航图标按钮

        tvDistance = (TextView) mCurrentView.findViewById(R.id.tv_view_net_car_info_distance);//文字展示距离网点距离

        ivNetInfo = (ImageView) mCurrentView.findViewById(R.id.iv_view_car_info_location);//点位展示

        tvNetInfo = (TextView) mCurrentView.findViewById(R.id.tv_view_car_info_name);//文字描述当前地址

        rlNetInfo = (RelativeLayout) mCurrentView.findViewById(R.id.rl_view_car_info_net_info);//用于下方出现网点信息

        rlContent = (RelativeLayout) mCurrentView.findViewById(R.id.rl_fragment_map_content);//整体化的布局

        ivRecommendCar = (ImageView) mCurrentView.findViewById(R.id.fab_recommend_car);//推荐网点用车

        ivLocation = (ImageView) mCurrentView.findViewById(R.id.iv_fragment_map_location);//用于回复自己的位置

        ivReport = (ImageView) mCurrentView.findViewById(R.id.iv_fragment_map_sevice);//客服

        tvUnPay = (TextView) mCurrentView.findViewById(R.id.tv_fragment_map_un_pay);//未支付按钮提示

        LinearLayout linInfo = (LinearLayout) mCurrentView.findViewById(R.id.rl_view_car_info_name);//点击网点信息内容
        // Tapping the location name row only does something while a car is in use; see the
        // rl_view_car_info_name case in onClick.
        linInfo.setOnClickListener(this);

        //加载地图
        mapView.onCreate(savedInstanceState);// 此方法必须调用

        //地图初始化
        initMap();

        //地图点击事件
        aMap.setOnMapClickListener(this);

        //设置点击事件
        ivRecommendCar.setOnClickListener(this);
        // All the map buttons share this fragment's onClick, which dispatches on the view id.
        ivLocation.setOnClickListener(this);
        ivReport.setOnClickListener(this);
        // While an unpaid order exists, the broadcast receiver replaces this listener with one
        // that opens OrderPayActivity.
        tvUnPay.setOnClickListener(this);

        //创建一个广播用于处理fragment接收传递过来的消息
        //起初当应用打开程序的时候，我们开始进行监听
        mBroadcastReceiver = new MyBroadcastReceiver();
        // Only broadcasts with this action reach MyBroadcastReceiver. The receiver is unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcast.main");
        getActivity().registerReceiver(mBroadcastReceiver,intentFilter);
        ivNavigaition.setOnClickListener(this);
        AppConfigUtils.getVersionCode(getActivity(),mCurrentView);
        return mCurrentView;
    }

    /**
     * Selects the location marker with this uuid if it is on the map. Otherwise the uuid is parked
     * in ACache under "selectUuid", and the cluster overlay's onLoadFinished callback retries it
     * once the markers exist.
     */
    public void clickMarker(String uuid){
        Marker marker = mArkerHashMap.get(uuid);
        if(marker!=null){
            choiceMarker(marker,uuid);
        }else{
            ACache.get(getActivity()).put("selectUuid",uuid);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Forwards the uri to the host set in onAttach. It does nothing while no host is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment can only be attached to a context that implements
        // OnFragmentInteractionListener; any other host throws a RuntimeException right away.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * 显示列表的时候调用
     * @param rlEntity
     */
    @Override
    public void showRentalLocationListView(final RentalLocationEntity_V20 rlEntity){
        // Writes the car count from this response onto the selected cluster, so the marker label
        // matches the list that is about to show.
        if(mClusterOverlay != null && selectedMarker != null){
            mClusterOverlay.updateSingleClusterFromMap((Cluster)selectedMarker.getObject(),rlEntity.getEVCInfo().size());
        }
        ivNetInfo.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.net_icon));//当前网点的图标
        tvNetInfo.setText(rlEntity.getRentalLocation().getRLAddress());//当前网点名称
        // Distance from the device's last location to the rental location, whose coordinates
        // arrive as strings.
        tvDistance.setText(StringUtils.getDistanceConvert(
                AMapUtils.getMapLocation(getActivity()).getLatitude(),
                AMapUtils.getMapLocation(getActivity()).getLongitude(),
                rlEntity.getRentalLocation().getLatitude_AMap(),
                rlEntity.getRentalLocation().getLongitude_AMap()));//当前网点距离
        //弹出网点信息，并且添加动画
        if(rlNetInfo.getVisibility() == View.GONE){
            rlNetInfo.setVisibility(View.VISIBLE);
            Animation myAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
            rlNetInfo.setAnimation(myAnimation2);
            myAnimation2.start();
        }
        if(ivRecommendCar.getVisibility() == View.VISIBLE){
            ivRecommendCar.setVisibility(View.GONE);
        }
        // There are three cases. With cars and the list hidden, the list slides in. With zero
        // cars, a toast shows and the list slides out. With cars and the list already visible,
        // nothing animates and only the entity below is replaced.
        if(rlEntity.getEVCInfo().size() != 0 && rentLocationListView.getVisibility() == View.GONE){
            rentLocationListView.setVisibility(View.VISIBLE);
            Animation myAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
            rentLocationListView.setAnimation(myAnimation1);
            myAnimation1.start();
        }else if(rlEntity.getEVCInfo().size() == 0){
            new DialogUtil().showToastNormal(getActivity(),"本网点暂无可用车辆信息");
            Animation myAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
            rentLocationListView.setAnimation(myAnimation);
            myAnimation.start();
            rentLocationListView.setVisibility(View.GONE);
        }
        //绘制最近网点的导航路线
        setWalkRoute(new LatLonPoint(Double.parseDouble(rlEntity.getRentalLocation().getLatitude_AMap()),Double.parseDouble(rlEntity.getRentalLocation().getLongitude_AMap())));
        // Passed to the list even when it has no cars, so the list never keeps the previous
        // location's data.
        rentLocationListView.setmRentalLocationEntity(rlEntity);
        // The service and locate buttons stay hidden while the panel is open.
        // hideRentalLocationListView and hideOrderInMapView bring them back.
        ivReport.setVisibility(View.GONE);
        ivLocation.setVisibility(View.GONE);
    }

    /**
     * 隐藏列表的时候调用
     */
    @Override
    public void hideRentalLocationListView(){
        // Clears the selection in the overlay and here first, so a rebuilt overlay (see
        // showRentALLocationsMarker) does not highlight the old marker again.
        if(mClusterOverlay != null){
            mClusterOverlay.setSelectedMarker(null);
        }
        selectedMarker = null;
        if(rentLocationListView.getVisibility() == View.VISIBLE){
            Animation myAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
            rentLocationListView.setAnimation(myAnimation);
            myAnimation.start();
            rentLocationListView.setVisibility(View.GONE);
        }
        // The recommend button and the info panel swap visibility, so only one of them shows at a
        // time.
        if(ivRecommendCar.getVisibility() == View.GONE){
            ivRecommendCar.setVisibility(View.VISIBLE);
        }
        if(rlNetInfo.getVisibility() == View.VISIBLE){
            rlNetInfo.setVisibility(View.GONE);
            Animation myAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_top);
            rlNetInfo.setAnimation(myAnimation1);
            myAnimation1.start();
        }
        ivReport.setVisibility(View.VISIBLE);
        ivLocation.setVisibility(View.VISIBLE);
        // Removes the walking route drawn by showRentalLocationListView, so no path is left on the
        // map after closing.
        if(walkRouteOverlay != null){
            walkRouteOverlay.removeFromMap();
        }
    }

    @Override
    public Context getActivityContext() {
        // Lets the presenter reach a Context without holding the activity itself. It is null while
        // the fragment is detached.
        return getActivity();
    }

    /**
     * 当订单接口的时候我们调用方法
     * @param orderEntity
     */
    @Override
    public void showOrderInMapView(OrderEntity orderEntity) {}

    /**
     * 恢复客服和定位按钮的显示
     */
    @Override
    public void hideOrderInMapView() {
        // Restores only the two buttons; the panel and the list keep their current visibility.
        ivReport.setVisibility(View.VISIBLE);
        ivLocation.setVisibility(View.VISIBLE);
    }

    /**
     * 用于创建网点点位
     * @param rentalLocationListEntities
     */
    @Override
    public void showRentALLocationsMarker(List<RentalLocationListEntity> rentalLocationListEntities) {
        // 当订单不存在，没有返程网点，以及当前地图缩放倍数超过10倍的时候进行网点显示
        if(mOrderEntity == null && returnHashMap.size() == 0 && !(aMap.getCameraPosition().zoom <= 10)){
            // Runs only with no order, no return markers and zoom above 10. At zoom 10.0 the city
            // labels from showRentalCity stay; at 10.5 the clusters are rebuilt. The option menu
            // is turned on here and turned off again when an order arrives.
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).optionMenuOn = true;
                ((MainActivity) getActivity()).checkOptionMenu();
            }
            // The old overlay is destroyed before it is replaced, so its markers are not drawn
            // twice.
            if(mClusterOverlay != null){
                mClusterOverlay.onDestroy();
            }
            // The cluster radius is converted from dp to pixels, so clusters group the same
            // on-screen area on every screen density.
            mClusterOverlay = new ClusterOverlay(aMap, AMapUtils.getClusterItems(rentalLocationListEntities),
                    dp2px(getActivity(), clusterRadius),
                    getActivity(),mapFragmentPresenter);
            mClusterOverlay.setOnClusterListener(new OnClusterListener() {
                @Override
                public void onLoadFinished() {
                    // A uuid parked by clickMarker is applied once after loading and then removed,
                    // so later reloads do not select it again.
                    if(!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("selectUuid"))){
                        clickMarker(ACache.get(getActivity()).getAsString("selectUuid"));
                        ACache.get(getActivity()).remove("selectUuid");
                    }
                }
            });
            mClusterOverlay.setClusterRenderer(this);
            mClusterOverlay.setOnClusterClickListener(this);
            // Location clusters and city labels never show together; the city markers go once
            // clusters are drawn.
            mapFragmentPresenter.clearCityMarker();
            // Carries the current selection into the new overlay, so a reload keeps the
            // highlighted marker.
            if(mClusterOverlay!=null){
                mClusterOverlay.setSelectedMarker(selectedMarker);
            }
        }
    }

    @Override
    public void selectedRentalLocation(final Point recommendRentalLocation) {
        // 当出现订单的时候我们取消网点选择，直接显示合适地区
        if(mArkerHashMap.size() == 0 && returnMarker.size() != 0 ){
            // No location markers but some return markers means order mode. The tapped location
            // becomes the order's new return location, looked up by RLID.
            mapFragmentPresenter.shiftReturnRentalLocation(returnHashMap.get(recommendRentalLocation.getRLID()),mOrderEntity.getOrderID());
        }else{
            // In browsing mode the camera flies to the location at zoom 17, with no tilt or
            // bearing, over 1000 ms. The marker is then selected.
            LatLng latLng = new LatLng(recommendRentalLocation.getLatitude_AMap(), recommendRentalLocation.getLongitude_AMap());
            final CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    try {
//                    镜头移动完成之后延迟0.3秒选中marker
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                clickMarker(recommendRentalLocation.getRLID());
                            }
                        }.sendEmptyMessageDelayed(0,300);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 用于初始化所有网点信息
     * @param searchEntities
     */
    @Override
    public void showAllReturnRentalLocation(List<SearchEntity> searchEntities) {
        // Clears every overlay while keeping the my-location layer. An IndexOutOfBoundsException
        // from the SDK is logged so the return markers still get drawn.
        try {
            aMap.clear(true);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        // Each return location gets an unselected marker, kept both in the returnMarker list and
        // in returnHashMap by RLID. The SearchEntity is attached so later icon swaps can read its
        // free parking count.
        for (SearchEntity searchEntity:searchEntities){
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(changeReturnLocationStatus(false,searchEntity.getUsableParkingSpace()));
            Marker marker = aMap.addMarker(markerOptions);
            returnMarker.add(marker);
            marker.setPosition(new LatLng(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap()));
            marker.setObject(searchEntity);
            returnHashMap.put(searchEntity.getRLID(),marker);
        }
        //将当前返回网点处理，表明其颜色为亮色
        //同时判定订单返回网点和当前返回网点是否一致
        Marker marker1 = returnHashMap.get(mOrderEntity.getRtRLId());
        if(marker1 == null){
            new DialogUtil().showToastNormal(getActivity(),"数据出错");
        }else{
            swapReturnLocation(marker1);
            changeCameraWithPara(marker1.getPosition());
            // In this mode, tapping a marker asks the presenter to move the order's return
            // location. Returning false lets the SDK's default marker tap behaviour run as well.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    mapFragmentPresenter.shiftReturnRentalLocation(marker,mOrderEntity.getOrderID());
                    return false;
                }
            });
        }
    }

    /**
     * 更换选择
     * @param marker
     */
    @Override
    public void swapReturnLocation(Marker marker) {
        //改变其余的的状态和当前的状态
        if(lastReturnMarker != null){
            // The previous choice goes back to the normal icon, computed from its own parking
            // count.
            lastReturnMarker.setIcon(changeReturnLocationStatus(false,((SearchEntity)lastReturnMarker.getObject()).getUsableParkingSpace()));
        }
        // A location with "0" free spaces keeps its full icon even when selected; see
        // changeReturnLocationStatus.
        marker.setIcon(changeReturnLocationStatus(true,((SearchEntity)marker.getObject()).getUsableParkingSpace()));
        setWalkRoute(new LatLonPoint(marker.getPosition().latitude,marker.getPosition().longitude),true);
        // The panel slides in only the first time; later swaps only update its text.
        if(rlNetInfo.getVisibility() != View.VISIBLE){
            rlNetInfo.setVisibility(View.VISIBLE);
            Animation myAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
            rlNetInfo.setAnimation(myAnimation2);
            myAnimation2.start();
        }
        tvNetInfo.setText(((SearchEntity)marker.getObject()).getRLAddress());//当前网点名称
        tvDistance.setText(StringUtils.getDistanceConvert(
                AMapUtils.getMapLocation(getActivity()).getLatitude(),
                AMapUtils.getMapLocation(getActivity()).getLongitude(),
                point.getLatitude()+"",
                point.getLongitude()+""));//当前网点距离
        // Remembered so the next swap, or freshReturnCarInfo, knows which marker to reset.
        lastReturnMarker = marker;
        // The presenter is told the chosen RLID after the map already shows it.
        mapFragmentPresenter.updateReturnRenalLocation(((SearchEntity)marker.getObject()).getRLID());
    }

    @Override
    public void freshReturnCarInfo(List<SearchEntity> searchEntities,String rtrlId) {
        // Rebuilds the return markers from scratch. Old markers are removed from the map and both
        // collections are cleared, so the list, the map and the id lookup stay in step.
        for (Marker marker:returnMarker){
            marker.remove();
        }
        returnMarker.clear();
        returnHashMap.clear();
        for (SearchEntity searchEntity:searchEntities){
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(changeReturnLocationStatus(false,searchEntity.getUsableParkingSpace()));
            Marker marker = aMap.addMarker(markerOptions);
            returnMarker.add(marker);
            marker.setPosition(new LatLng(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap()));
            marker.setObject(searchEntity);
            returnHashMap.put(searchEntity.getRLID(),marker);
        }
        //将当前返回网点处理，表明其颜色为亮色
        //同时判定订单返回网点和当前返回网点是否一致
        Marker marker1 = returnHashMap.get(rtrlId);
        if(marker1 == null){
            new DialogUtil().showToastNormal(getActivity(),"数据出错");
        }else{
            marker1.setIcon(changeReturnLocationStatus(true,((SearchEntity)marker1.getObject()).getUsableParkingSpace()));
            lastReturnMarker = marker1;
        }
    }


    /**
     * 显示城市
     * @param rentalLocationCityEntities
     */
    @Override
    public void showRentalCity(List<RentalLocationCityEntity> rentalLocationCityEntities) {
        // The complement of the zoom test in showRentALLocationsMarker: at zoom 10 or below,
        // cities show instead of locations.
        if(!(aMap.getCameraPosition().zoom>10)){
            //先将其余信息隐藏/清空
            hideRentalLocationListView();
            if(mClusterOverlay != null){
                // The map is only cleared when a cluster overlay existed; otherwise earlier city
                // markers stay alongside the new ones.
                mClusterOverlay.onDestroy();
                //除了城市之外，将其余的点都清理掉
                aMap.clear(true);
            }
            //绘制城市覆盖物
            for (RentalLocationCityEntity rentalLocationCityEntity:rentalLocationCityEntities){
                MarkerOptions markerOptions = new MarkerOptions();
                final TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                // -1 is the int form of opaque white.
                textView.setTextColor(-1);
                textView.setText(rentalLocationCityEntity.getCityName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.city_poly));
                markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
                try{
                    // If a coordinate string cannot be parsed, the error is logged and the marker
                    // is still added with no position set.
                    markerOptions.position(new LatLng(Double.parseDouble(rentalLocationCityEntity.getLat()),Double.parseDouble(rentalLocationCityEntity.getLng())));

                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                Marker marker = aMap.addMarker(markerOptions);
                marker.setObject(rentalLocationCityEntity);
                rentalCityList.add(marker);
                // A city tap zooms in three levels around that city; for example, from zoom 9 to
                // 12, past the threshold of 10 where locations show. Returning true consumes the
                // tap.
                aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if(rentalCityList.size()>0){
                            //放大三个地图等级
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), aMap.getCameraPosition().zoom+3));
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 清理城市
     */
    @Override
    public void clearRentalCity() {
        // Removes only the city markers tracked in rentalCityList; other overlays stay.
        for (Marker marker:rentalCityList){
            marker.remove();
        }
        rentalCityList.clear();
    }

    @Override
    public AMap getAmap() {
        // Gives the presenter direct access to the map.
        return aMap;
    }

    @Override
    public List<Marker> getCityList() {
        // Returns the live list rather than a copy, so the presenter sees the markers this
        // fragment adds and removes.
        return rentalCityList;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //这里需要检索当前是否有订单
        if(mOrderEntity == null){
            // Tapping empty map closes the location panel only in browsing mode; while an order
            // exists, the order panel stays.
            hideRentalLocationListView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_view_net_car_info_navi://导航
                // Navigation opens only once a destination point has been set.
                if(point != null){
                    NavigationView navigationView = new NavigationView(point,getActivity(),mCurrentView);
                    navigationView.createView();
                }
                break;
            case R.id.rl_view_car_info_name://点击网点信息内容
                //用车状态点击当前网点的时候我们弹出指定还车网点的界面
                try{
                    // Only while a car is in use. The search screen gets the return id cached
                    // under the order ID (written by the receiver), or the order's own rtRLId when
                    // nothing is cached. The request goes through the activity, so the result
                    // arrives at the activity's onActivityResult with request code 1.
                    if(mOrderEntity != null && OrderState.CAR_USING.equals(mOrderEntity.getOrderState())){
                        Intent intent = new Intent(getActivity(), NetSearchActivity.class);
                        String rtrl = ACache.get(getActivity()).getAsString(mOrderEntity.getOrderID());
                        intent.putExtra("rlId",ACache.get(getActivity()).getAsString(mOrderEntity.getOrderID())==null?mOrderEntity.getRtRLId():rtrl);
                        intent.putExtra("type","1");
                        getActivity().startActivityForResult(intent,1);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                break;
            case R.id.fab_recommend_car://智能推荐用车
                // The presenter finds a recommended location and calls selectedRentalLocation with
                // it.
                mapFragmentPresenter.getRecommendRentalLocation();
                break;
            case R.id.iv_fragment_map_location://点击当前定位
                // Without a location fix, a toast shows and nothing else happens; the camera does
                // not move.
                if(AMapUtils.isNotLocation(getActivity())){
                    //地图没有进行定位
                    new DialogUtil().showToastNormal(getActivity(),getActivity().getString(R.string.gps_ungelivable));
                    return;
                }
                // 将镜头移回当前位置
                changeCameraWithPara(new LatLng(AMapUtils.getMapLocation(getActivity()).getLatitude(), AMapUtils.getMapLocation(getActivity()).getLongitude()));
                if(AMapUtils.isNotLocation(getActivity())){
                    //地图没有进行定位
                    new DialogUtil().showToastNormal(getActivity(),getActivity().getString(R.string.gps_ungelivable));
                    return;
                }
                // In browsing mode, locations are reloaded around the new center; in order mode
                // only the camera moves.
                if(mOrderEntity == null){
                    mapFragmentPresenter.getRentALLocations(null);
                }
                break;
            case R.id.iv_fragment_map_sevice://客服
                // Customer service needs a login. The current order, if any, is passed along as
                // JSON.
                if (new UserInfoUtils(getActivity()).isSharedLogin()) {
                    Intent intent = new Intent(getActivity(), MyCustomerActivity.class);
                    if (mOrderEntity != null) {
                        intent.putExtra("OrderEntity", new Gson().toJson(mOrderEntity));
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 添加预约订单的取车网点点位
     */
    private void addSimpleMarker(OrderEntity mOrderEntity){
        // Used only for a reserved order: the map is reduced to a single pickup marker plus a
        // walking route to it.
        aMap.clear(true);
        MarkerOptions markerOptions = new MarkerOptions();
        final TextView textView = new TextView(getActivity());
        try {
            // The label is the pickup location's car count. If building the label fails, the error
            // is logged and the marker is still drawn with whatever the TextView holds.
            String tile = String.valueOf(mOrderEntity.getRentalLocation().getEVCNumber());
            textView.setText(tile);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0,dp2px(getActivity(),10),0,0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.marker_selected));
        } catch (Exception e) {
            e.printStackTrace();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
        subscribeMarker = aMap.addMarker(markerOptions);
        // Pickup coordinates come as strings and are parsed into the marker position.
        subscribeMarker.setPosition(new LatLng(Double.parseDouble(mOrderEntity.getRentalLocation().getLatitude_AMap()),Double.parseDouble(mOrderEntity.getRentalLocation().getLongitude_AMap())));
        setWalkRoute(new LatLonPoint(subscribeMarker.getPosition().latitude,subscribeMarker.getPosition().longitude),true);
    }

    /**
     * 注册广播接收器，监听当订单的改变
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Each broadcast first applies order mode if the order is reserved or in use. It then
         * applies cleanup if the order has ended, is unpaid, or has no state. Finally it stores
         * the state for the next broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restores the service and locate buttons unless the car list is showing.
            if (rentLocationListView.getVisibility() == View.GONE) {
                hideOrderInMapView();
            }
            Bundle bundle = intent.getExtras();
            String data = null;
            if (bundle != null) {
                data = bundle.getString("OrderEntity");
            }
            OrderEntity mOrder = new Gson().fromJson(data, OrderEntity.class);
            if (mOrder == null) {
                // No order in the broadcast means no running order, handled like an order without
                // a state.
                mOrder = new OrderEntity();
            }
            // A reserved or in-use order puts the screen into order mode: the route and clusters
            // go, the option menu is switched off, and the order panel shows.
            if (mOrder != null&&(OrderState.CAR_SUBSCRIBE.equals(mOrder.getOrderState())||OrderState.CAR_USING.equals(mOrder.getOrderState()))) {
                //判定订单是否存在，当订单存在的时候我们要取消所有的点位并显示最后的返回网点地址
                if(walkRouteOverlay != null){
                    walkRouteOverlay.removeFromMap();
                }
                if(getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).optionMenuOn = false;
                    ((MainActivity) getActivity()).checkOptionMenu();
                }
                mOrderEntity = mOrder;
                rlNetInfo.setVisibility(View.VISIBLE);
                rentLocationListView.setVisibility(View.GONE);
                orderInMapView.setVisibility(View.VISIBLE);
                ivRecommendCar.setVisibility(View.GONE);
                orderInMapView.updateOrder(mOrder);
                //关闭群集覆盖物
                if(mClusterOverlay != null){
                    mClusterOverlay.onDestroy();
                    mClusterOverlay = null;
                }
                // Replaces any earlier camera listener with one that does nothing, so moving the
                // camera triggers nothing in order mode.
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {

                    }
                });
                // With mArkerHashMap empty, selectedRentalLocation and the cleanup below both
                // detect order mode.
                mArkerHashMap.clear();
                if(OrderState.CAR_USING.equals(mOrder.getOrderState())){
                    // In use: the panel shows the return location and the distance to it.
                    tvNetInfo.setText(mOrder.getRtRLAddress());
                    tvDistance.setText(StringUtils.getDistanceConvert(
                            AMapUtils.getMapLocation(getActivity()).getLatitude(),
                            AMapUtils.getMapLocation(getActivity()).getLongitude(),
                            mOrder.getRtRLLatitude()+"",
                            mOrder.getRtRLLongitude()+""));
                    // The reservation countdown is stopped once the car is in use.
                    if(orderInMapView.getSubscribeTickCounter()!=null){
                        orderInMapView.getSubscribeTickCounter().cancel();
                    }
                    // Read and removed again when the order ends.
                    ACache.get(getActivity()).put("OrderId",mOrder.getOrderID());
                    //当前网点改变点位状态
                    ivNetInfo.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.return_net_location));
                    //显示
                    try{
                        mapFragmentPresenter.getReturnRenalLocation(mOrder.getRtRLId());
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                    // Cached under the order ID so onClick can pass the current return location to
                    // the search screen.
                    ACache.get(getActivity()).put(mOrder.getOrderID(),mOrder.getRtRLId());//缓存当前返回的点位数据信息
                    // The dialog shows once per order code. For example, the first broadcast for
                    // code A shows it and saves A, and later broadcasts for A skip it.
                    String orderCode = (String) SharedPreferencesUtils.getParam(getActivity(), "orderId", "");
                    if(!mOrder.getOrderCode().equals(orderCode)){
                        if(ACXApplication.appMainLayout != null){
                            new IndicateDialog(getActivityContext(),ACXApplication.appMainLayout,mOrder);
                        }
                        SharedPreferencesUtils.setParam(getActivity(),"orderId",mOrder.getOrderCode());
                    }
                }else{
                    // Reserved: the panel shows the pickup address, and the map is cleared down to
                    // the pickup marker.
                    tvNetInfo.setText(mOrder.getRentalLocation().getRLAddress());
                    tvDistance.setText(StringUtils.getDistanceConvert(
                            AMapUtils.getMapLocation(getActivity()).getLatitude(),
                            AMapUtils.getMapLocation(getActivity()).getLongitude(),
                            mOrder.getRtRLLatitude()+"",
                            mOrder.getRtRLLongitude()+""));
                    if(mOrderEntity!=null){

                        aMap.clear(true);
                        addSimpleMarker(mOrderEntity);
                    }
                }
            }
            // Because && binds tighter than ||, a null state always enters here. Otherwise the
            // state must differ from the remembered mOrderState and be empty or unpaid.
            if (mOrder.getOrderState()==null || !mOrderState.equals(mOrder.getOrderState()) && ("".equals(mOrder.getOrderState()) || OrderState.CAR_NON_PAYMENT.equals(mOrder.getOrderState()))) {
                if (ACache.get(getActivity()).getAsString("OrderId") != null) {
                    ACache.get(getActivity()).remove("OrderId");
                }
                if(orderInMapView.getSubscribeTickCounter()!=null){
                    orderInMapView.getSubscribeTickCounter().cancel();
                }
                // Leaving order mode: the order, the return markers and the countdown are dropped,
                // and the recommend button returns.
                mOrderEntity = null;
                if(returnHashMap.size()!=0){
                    rlNetInfo.setVisibility(View.GONE);
                    if(walkRouteOverlay != null){
                        walkRouteOverlay.removeFromMap();
                    }
                }
                returnHashMap.clear();
                mOrderState = OrderState.CAR_NONE;
                orderInMapView.setVisibility(View.GONE);
                if(subscribeMarker!=null){
                    subscribeMarker.remove();
                    subscribeMarker.destroy();
                    subscribeMarker = null;
                }
                ivRecommendCar.setVisibility(View.VISIBLE);
                // An empty location marker map means order mode was active. In that case the
                // return markers are removed from the map and locations are reloaded.
                if(mArkerHashMap.size() == 0){
                    if(returnMarker.size()!=0){
                        for (Marker marker:returnMarker){
                            marker.remove();
                        }
                    }
                    mapFragmentPresenter.getRentALLocations(null);
                }
                returnMarker.clear();
                // The unpaid banner's listener opens the payment screen, replacing the listener
                // set in onCreateView.
                if(OrderState.CAR_NON_PAYMENT.equals(mOrder.getOrderState())){
                    tvUnPay.setVisibility(View.VISIBLE);
                    tvUnPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转未支付账单，直接缴费
                            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                }else{
                    tvUnPay.setVisibility(View.GONE);
                }
            }
            // Remembered for the comparison in the next broadcast.
            setOrderState(mOrder.getOrderState());
        }
    }

    /**
     * Maps raw state codes onto OrderState constants: "00" to subscribe, "10" to using, "15" to
     * non-payment. Anything else, null included, becomes CAR_NONE.
     */
    public void setOrderState(String state) {
        if ("00".equals(state)) {
            mOrderState = OrderState.CAR_SUBSCRIBE;
        } else if ("10".equals(state)) {
            mOrderState = OrderState.CAR_USING;
        }else if("15".equals(state)){
            mOrderState = OrderState.CAR_NON_PAYMENT;
        } else {
            mOrderState = OrderState.CAR_NONE;
        }
    }

    /**
     * 改变当前回程地址标记
     *
     * @param isSelected
     * @param num
     * @return
     */
    private BitmapDescriptor changeReturnLocationStatus(boolean isSelected, String num) {
        BitmapDescriptor mBitmapDescriptor;

        if ("0".equals(num)) {
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, dp2px(getActivity(), 10), 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_marker_man));
            mBitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
        } else {
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, dp2px(getActivity(), 10), 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setBackgroundDrawable(getActivity().getResources().getDrawable(isSelected ? R.mipmap.icon_return_net_slected : R.mipmap.icon_return_net_normal));
            mBitmapDescriptor =  BitmapDescriptorFactory.fromView(textView);
        }
        return mBitmapDescriptor;
    }

    /**
     * The host activity must implement this interface, or onAttach throws.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
