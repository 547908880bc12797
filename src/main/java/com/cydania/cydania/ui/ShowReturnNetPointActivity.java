/*
 * Shows an order's return points on an AMap map and lets the user pick or change the return point,
 * for either a short-rent OrderEntity or a long-rent LongRentOrderEntity. initData reads the order
 * from the intent. Once permissions succeed, the view model locates the map, and each location
 * result queries all return points; when their markers are added, the order's return point is
 * selected through clickNetMarker. clickNetMarker restores the previously selected marker, stores
 * the new RLID in ACache under "selectUuid" or "selectLongUuid", and requests parking data.
 * handUsableParking uses that data to highlight the marker and set a route. Changing the point
 * calls setRtRentalLocation, and a successful change reloads the order, which reselects its return
 * point.
 */
package com.cydania.cydania.ui;

import android.Manifest;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ImageGalleryBean;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.model.SetReturnEvent;
import com.cydania.cydania.ui.customView.ReturnNetPointView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NavigationDialog;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.map.MarkerUtils;
import com.cydania.cydania.utils.map.OnMapLoadListener;
import com.cydania.cydania.viewmodel.ShowReturnNetPointViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 显示还车网点
 * */
public class ShowReturnNetPointActivity extends BaseActivity implements ReturnNetPointView.OnMapNavigationClickListener,
        BaseActivity.PermissionCallback, AMap.InfoWindowAdapter {
    /**
     * Static, so it is shared by every instance; onDestroy removes all of its pending callbacks,
     * including the delayed selection posted by ReturnReceiver.
     */
    private static Handler mHandler = new Handler();
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.netPointView)
    ReturnNetPointView netPointView;

    @Bind(R.id.iv_menu)
    ImageView ivMenu;

    private AMap aMap;
    private ShowReturnNetPointViewModel showReturnNetPointViewModel;


    private OrderEntity mEntity;
    private LongRentOrderEntity mLongOrderEntity;

    private View infoWindow = null;

    /**
     * Chooses which order every branch reads: mLongOrderEntity when true, mEntity otherwise.
     */
    private boolean isLong = false;
    private boolean isNeedChooseReturn; // 是否需要选择还车网点
    /**
     * Filled by addAllReturnMarker. The map is looked up by RLID, and each marker's object is a
     * MarkerParam that wraps a SearchEntity.
     */
    private List<Marker> returnMarkerList=new ArrayList<>();
    private Map<String, Marker> mReturnHashMap=new HashMap<>();

    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * RLID last requested in onChangeReturnNetPoint; handSetRtRental stores it as
     * "bind_current_order" after a successful change on a not-started short order.
     */
    private String mTargetUUID = "";
    /**
     * Lets the first completed marker load skip auto-selecting the return point when
     * isNeedChooseReturn is set; every later load selects it.
     */
    private boolean isFirst = true;
    /**
     * Becomes true after a successful return-point change and is passed to the panel with each
     * setChangeData call.
     */
    private boolean hasSett = false;
    /**
     * Combined with an RLID match against the order's pickup point to flag that point's marker and
     * panel state.
     */
    private boolean isOrderNotStart = false;
    private ReturnReceiver returnReceiver;
    private LocalBroadcastManager manager;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before setInfoWindowAdapter, because aMap stays null until it is fetched from
        // the map fragment.
        setUpMapIfNeeded();
        aMap.setInfoWindowAdapter(this);
        // A long order arrives as a JSON string and is parsed with Gson; an empty or missing
        // string leaves mLongOrderEntity null.
        mEntity = (OrderEntity) getIntent().getSerializableExtra("OrderEntity");
        String longStr = getIntent().getStringExtra("LongRentOrderEntity");
        isLong = getIntent().getBooleanExtra("isLong", false);
        isNeedChooseReturn = getIntent().getBooleanExtra("isNeedChooseReturn", false);
        isOrderNotStart = getIntent().getBooleanExtra("isOrderNotStart", false);
        if (!TextUtils.isEmpty(longStr)) {
            mLongOrderEntity = new Gson().fromJson(longStr, LongRentOrderEntity.class);
        }
        if (isLong) {
            netPointView.setLongRentData(mLongOrderEntity);
        } else {
            if (isNeedChooseReturn) {
                hasSett = false;
            }
            // When a return point still has to be chosen, the panel gets null, so no current
            // return point is shown until one is selected.
            netPointView.setData(isNeedChooseReturn ? null : mEntity);
        }
        netPointView.setOnMapNavigationClickListener(this);


        // Map location starts only in onPermissionCallbackSuccess; a refusal only shows a toast.
        requestPermissionBySelf(permissions, this, 0);


        // Listens for the point chosen on the search screen; onDestroy unregisters the receiver.
        returnReceiver = new ReturnReceiver();
        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_ACTION_SEARCH_RETURN_BROAD);
        manager.registerReceiver(returnReceiver, intentFilter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_return_net_point;
    }

    @Override
    protected ViewModel initViewModel() {
        // Each LiveData is observed against this activity's lifecycle and feeds exactly one hand*
        // method below.
        showReturnNetPointViewModel = LViewModelProviders.of(this, ShowReturnNetPointViewModel.class);
        showReturnNetPointViewModel.getaMapLocationMutableLiveData().observe(this, this::handLocation);
        showReturnNetPointViewModel.getAllSearchEntityListLiveData().observe(this, this::handAllSearchEntity);
        showReturnNetPointViewModel.getClickMarkerLiveData().observe(this, this::handClickMarker);
        showReturnNetPointViewModel.getSetRtRentalLiveData().observe(this, this::handSetRtRental);
        showReturnNetPointViewModel.getOrderEntityMutableLiveData().observe(this, this::handOrderEntity);
        showReturnNetPointViewModel.getLongOrderEntityMutableLiveData().observe(this, this::handLongOrderEntity);
        showReturnNetPointViewModel.getUsableParkingListMutableLiveData().observe(this, this::handUsableParking);
        return showReturnNetPointViewModel;
    }


    /**
     * Receives the result of getRentalUsableParkingList, which clickNetMarker requests. On success
     * it finds the marker by the returned RLID, writes the usable parking space into the marker's
     * SearchEntity, and switches the marker to the selected style. A charged point gets
     * RETURN_PAY_SELECT and shows its info window; any other point gets RETURN_SELECT. The last
     * argument is true only for the order's pickup point while the order has not started. On error
     * the same steps run from the cached selected RLID, without updating parking.
     */
    private void handUsableParking(RemoteData data) {
        SearchEntity entity = null;
        switch (data.getCode()) {
            case SUCCESS:
                RentalLocationEntity_V20 location = (RentalLocationEntity_V20) data.getData();
                String uuid = location.getRentalLocation().getRLID();
                if (mReturnHashMap.get(location.getRentalLocation().getRLID()) != null) {
                    Marker marker = mReturnHashMap.get(uuid);
                    MarkerParam param = (MarkerParam) mReturnHashMap.get(uuid).getObject();
                    entity = (SearchEntity) param.getObject();
                    entity.setUsableParkingSpace(location.getRentalLocation().getUsableParkingSpace());
                    param.setObject(entity);
                    marker.setObject(param);
                    mReturnHashMap.put(uuid, marker);
                    // Any IsCharge other than "0", including null, counts as charged here, because
                    // "0".equals(null) is false.
                    if(!"0".equals(location.getRentalLocation().getIsCharge())){
                        marker.showInfoWindow();
                        MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(uuid),
                                MarkerUtils.MarkerStatus.RETURN_PAY_SELECT, isLong ? uuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart : uuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart);
                    }else {
                        MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(uuid),
                                MarkerUtils.MarkerStatus.RETURN_SELECT, isLong ? uuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart : uuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart);
                    }

                    // The rental location's AMap latitude and longitude must be numeric strings
                    // for parseDouble.
                    showReturnNetPointViewModel.setCarRoute(new LatLonPoint(Double.parseDouble(location.getRentalLocation().getLatitude_AMap()), Double.parseDouble(location.getRentalLocation().getLongitude_AMap())), false);

                }
                break;
            case ERROR:
                // Falls back to the RLID that clickNetMarker stored just before the parking
                // request.
                String selectUuid = ACache.get(ShowReturnNetPointActivity.this).getAsString(isLong ? "selectLongUuid" : "selectUuid");
                if (mReturnHashMap.get(selectUuid) != null){
                    MarkerParam param = (MarkerParam) mReturnHashMap.get(selectUuid).getObject();
                    entity = (SearchEntity) param.getObject();
                    if(!"0".equals(entity.getIsCharge())) {
                        Marker marker = mReturnHashMap.get(selectUuid);
                            marker.showInfoWindow();
                        MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(selectUuid),
                                MarkerUtils.MarkerStatus.RETURN_PAY_SELECT, isLong ? selectUuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart : selectUuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart);
                    }else {
                        MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(selectUuid),
                                MarkerUtils.MarkerStatus.RETURN_SELECT, isLong ? selectUuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart : selectUuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart);
                    }

                    showReturnNetPointViewModel.setCarRoute(new LatLonPoint(entity.getLatitude_AMap(), entity.getLongitude_AMap()), false);

                }
                break;
        }
        // entity stays null when no marker matched. The resulting exception from entity.getRLID()
        // is caught and printed, and the panel is not refreshed.
        try {
            netPointView.setChangeData(entity,hasSett,isOrderNotStart,isLong?(entity.getRLID().equals(mLongOrderEntity.getPickPoint().getRLID()) ):(entity.getRLID().equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //长租订单数据返回
    private void handLongOrderEntity(RemoteData data) {
        // Handles the reloaded long order, for example after handSetRtRental calls
        // getRunningLongOrder. The return point is stored as the selection before clickNetMarker
        // runs. That makes clickNetMarker reset this same marker to its unselected style, and
        // handUsableParking then reapplies the selected style. An empty or null IsCharge is passed
        // as not charged.
        switch (data.getCode()) {
            case SUCCESS:
                mLongOrderEntity = (LongRentOrderEntity) data.getData();
                netPointView.setLongRentData(mLongOrderEntity);
                ACache.get(ShowReturnNetPointActivity.this).put((isLong ? "selectLongUuid" : "selectUuid"), mLongOrderEntity.getReturnPoint().getRLID());
                String charge = mLongOrderEntity.getReturnPoint().getIsCharge();
                clickNetMarker(new LatLonPoint(Double.parseDouble(mLongOrderEntity.getReturnPoint().getLatitude_AMap()), Double.parseDouble(mLongOrderEntity.getReturnPoint().getLongitude_AMap())), mLongOrderEntity.getReturnPoint().getRLID(), TextUtils.isEmpty(charge) ? false : !"0".equals(charge));
                break;
            case ERROR:
                new DialogUtil().showToastNormal(ShowReturnNetPointActivity.this, data.getErrorMessage());
                break;
        }
    }

    //短租订单数据返回
    private void handOrderEntity(RemoteData data) {
        // Short-rent counterpart of handLongOrderEntity. It reads the return point from
        // getRtRentalLocation, stores it as the selection, then reselects it.
        switch (data.getCode()) {
            case SUCCESS:
                mEntity = (OrderEntity) data.getData();
                netPointView.setData(mEntity);
                ACache.get(ShowReturnNetPointActivity.this).put((isLong ? "selectLongUuid" : "selectUuid"), mEntity.getRtRentalLocation().getRLID());
                String charge = mEntity.getRtRentalLocation().getIsCharge();
                clickNetMarker(new LatLonPoint(Double.parseDouble(mEntity.getRtRentalLocation().getLatitude_AMap()), Double.parseDouble(mEntity.getRtRentalLocation().getLongitude_AMap())), mEntity.getRtRentalLocation().getRLID(), TextUtils.isEmpty(charge) ? false : !"0".equals(charge));
                break;
            case ERROR:
                new DialogUtil().showToastNormal(ShowReturnNetPointActivity.this, data.getErrorMessage());
                break;
        }
    }

    //设置还车网点结果
    private void handSetRtRental(RemoteData data) {
        // The dialog was shown in onChangeReturnNetPoint and is hidden for both outcomes.
        hideProgressDialog();

        switch (data.getCode()) {
            case SUCCESS:
                // The running order is reloaded, and handOrderEntity or handLongOrderEntity then
                // reselects its new return point; other screens are told through SetReturnEvent.
                hasSett = true;
                if (isLong) {
                    showReturnNetPointViewModel.getRunningLongOrder();
                } else {
                    showReturnNetPointViewModel.getRunningOrder();
                    /*本地存储还车绑定记录*/
                    if(isOrderNotStart && !TextUtils.isEmpty(mTargetUUID)){
                        CacheDataUtils.getInstance().setParam("bind_current_order", mTargetUUID);
                    }
                }
                EventBusUtil.sendEvent(new SetReturnEvent());
                break;

            case ERROR:
                new DialogUtil().showToastNormal(ShowReturnNetPointActivity.this, data.getErrorMessage());
                // Re-queries all return points around the order's current return point so the
                // markers are rebuilt. The last argument is "1" for long orders and "" for short
                // ones.
                if (isLong) {
                    showReturnNetPointViewModel.queryAllReturnNetPoint(mLongOrderEntity.getPickPoint().getCityCode(), mLongOrderEntity.getReturnPoint().getRLID(), !TextUtils.isEmpty(mLongOrderEntity.getReturnPoint().getIsCharge()) && !"0".equals(mLongOrderEntity.getReturnPoint().getIsCharge()) ? true : false, "1");

                } else {
                    showReturnNetPointViewModel.queryAllReturnNetPoint(mEntity.getRtRentalLocation().getCityCode(), mEntity.getRtRentalLocation().getRLID(), !TextUtils.isEmpty(mEntity.getRtRentalLocation().getIsCharge()) && !"0".equals(mEntity.getRtRentalLocation().getIsCharge()) ? true : false, "");

                }
                break;
        }
    }

    //点击marker
    private void handClickMarker(Marker marker) {
        // A map marker tap arrives from the view model. The panel shows the tapped SearchEntity,
        // and the marker becomes the selection. Any exception, such as a marker object that is not
        // a MarkerParam wrapping a SearchEntity, is swallowed, and the tap does nothing.
        try {
            MarkerParam param = (MarkerParam) marker.getObject();
            SearchEntity searchEntity = (SearchEntity) param.getObject();
            netPointView.setChangeData(searchEntity,hasSett,isOrderNotStart,isLong?(searchEntity.getRLID().equals(mLongOrderEntity.getPickPoint().getRLID()) ):(searchEntity.getRLID().equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart));
            clickNetMarker(new LatLonPoint(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap()), searchEntity.getRLID(), !TextUtils.isEmpty(searchEntity.getIsCharge()) && !"0".equals(searchEntity.getIsCharge()));

        } catch (Exception e) {

        }


    }

    //查询所有还车网点
    private void handAllSearchEntity(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                // Markers are built from the returned list, with the pickup RLID and
                // isOrderNotStart deciding the pickup marker's look; onComplete runs once they are
                // added.
                showReturnNetPointViewModel.addAllReturnMarker(ShowReturnNetPointActivity.this, isLong ? mLongOrderEntity.getPickPoint().getRLID() : mEntity.getRentalLocation().getRLID(),isOrderNotStart, (List<SearchEntity>) data.getData(), returnMarkerList, mReturnHashMap, new OnMapLoadListener() {
                    @Override
                    public void onComplete() {
                        // Stored before clickNetMarker, so the restore step resets this same
                        // marker and handUsableParking later marks it selected.
                        ACache.get(ShowReturnNetPointActivity.this).put(isLong ? "selectLongUuid" : "selectUuid", isLong ? mLongOrderEntity.getReturnPoint().getRLID() : mEntity.getRtRentalLocation().getRLID());
                        String charge;
                        if (isLong) {
                            charge = mLongOrderEntity.getReturnPoint().getIsCharge();
                        } else {
                            charge = mEntity.getRtRentalLocation().getIsCharge();
                        }
                        if (isLong) {
                            clickNetMarker(new LatLonPoint(Double.parseDouble(mLongOrderEntity.getReturnPoint().getLatitude_AMap()), Double.parseDouble(mLongOrderEntity.getReturnPoint().getLongitude_AMap())), mLongOrderEntity.getReturnPoint().getRLID(), TextUtils.isEmpty(charge) ? false : !"0".equals(charge));

                        } else {
                            // Example: with isNeedChooseReturn set, the first onComplete only
                            // clears isFirst and selects nothing. A second load, such as the error
                            // re-query in handSetRtRental, selects the return point.
                            if (isFirst && isNeedChooseReturn) {
                                isFirst = false;
                            } else {
                                clickNetMarker(new LatLonPoint(Double.parseDouble(mEntity.getRtRentalLocation().getLatitude_AMap()), Double.parseDouble(mEntity.getRtRentalLocation().getLongitude_AMap())), mEntity.getRtRentalLocation().getRLID(), !TextUtils.isEmpty(charge) && !"0".equals(charge) ? true : false);
                            }
                        }
                    }
                });

                break;
            case ERROR:
                new DialogUtil().showToastNormal(ShowReturnNetPointActivity.this, data.getErrorMessage());
                break;
        }
    }

    /**
     * 模拟点击Marker, 去查停车场信息
     *
     * @param uuid     选中的RLID
     * @param isCharge 是否需要收费
     */
    private void clickNetMarker(LatLonPoint point, String uuid, boolean isCharge) {

        /*切换状态*/
        String selectUuid = ACache.get(ShowReturnNetPointActivity.this).getAsString(isLong ? "selectLongUuid" : "selectUuid");
        // Restores the previous selection. RETURN_PAY with its info window hidden is used when its
        // SearchEntity's IsCharge is non-empty and not "0"; RETURN is used otherwise. Example:
        // IsCharge "1" gives RETURN_PAY, while "0", "" or null gives RETURN.
        if (!TextUtils.isEmpty(selectUuid)) {
            if (mReturnHashMap.get(selectUuid) != null) {
                Marker marker = mReturnHashMap.get(selectUuid);
                boolean flag = false;
                if (((MarkerParam) marker.getObject()).getObject() instanceof SearchEntity) {
                    String charge = ((SearchEntity) ((MarkerParam) marker.getObject()).getObject()).getIsCharge();
                    flag = !TextUtils.isEmpty(charge) ? ("0".equals(charge) ? false : true) : false;
                    ((SearchEntity) ((MarkerParam) marker.getObject()).getObject()).getOverParkFlag();
                }
                if (flag) {
                    marker.hideInfoWindow();
                    MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(selectUuid),
                            MarkerUtils.MarkerStatus.RETURN_PAY, isLong ? selectUuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart:  selectUuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart );
                } else {
                    MarkerUtils.changeMarkerState(ShowReturnNetPointActivity.this, mReturnHashMap.get(selectUuid),
                            MarkerUtils.MarkerStatus.RETURN, isLong ? selectUuid.equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart: selectUuid.equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart);
                }
            }
        }
        // Saved before the parking request so that handUsableParking's error branch can still find
        // the selected marker.
        ACache.get(ShowReturnNetPointActivity.this).put(isLong ? "selectLongUuid" : "selectUuid", uuid);

        // The result arrives in handUsableParking, which applies the selected style.
        showReturnNetPointViewModel.getRentalUsableParkingList(uuid);

    }


    /**
     * Runs on each location result. For a long order it queries all return points in the pickup
     * point's city; for a short order it uses the return location's city. Both pass the current
     * return RLID and whether that point is charged.
     */
    private void handLocation(AMapLocation location) {
        if (isLong) {
            showReturnNetPointViewModel.queryAllReturnNetPoint(mLongOrderEntity.getPickPoint().getCityCode(), mLongOrderEntity.getReturnPoint().getRLID(), !TextUtils.isEmpty(mLongOrderEntity.getReturnPoint().getIsCharge()) && !"0".equals(mLongOrderEntity.getReturnPoint().getIsCharge()) ? true : false, "1");
        } else {
            showReturnNetPointViewModel.queryAllReturnNetPoint(mEntity.getRtRentalLocation().getCityCode(), mEntity.getRtRentalLocation().getRLID(), !TextUtils.isEmpty(mEntity.getRtRentalLocation().getIsCharge()) && !"0".equals(mEntity.getRtRentalLocation().getIsCharge()) ? true : false, "");
        }
    }


    /**
     * Fetched once from the TextureMapFragment with id map; later calls keep the same instance.
     */
    private void setUpMapIfNeeded() {
        if (aMap == null) {
            aMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMap();
        }
    }


    /**
     * Passes the order's current return-point coordinates as strings under "LAT" and "LON". A
     * short order's double values become strings through + "".
     */
    @Override
    public void onMapNavigationClick(View view) {
        NavigationDialog dialog = new NavigationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("LAT", isLong ? mLongOrderEntity.getReturnPoint().getLatitude_AMap() : mEntity.getRtRLLatitude() + "");
        bundle.putString("LON", isLong ? mLongOrderEntity.getReturnPoint().getLongitude_AMap() : mEntity.getRtRLLongitude() + "");

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), NavigationDialog.class.getSimpleName());
    }

    @Override
    public void onNetImageClick(View view, List<ImageGalleryBean> galleryBeanList, String rlName, String addressDescription) {

        // Opens the gallery at the first image, with drag enabled and a dot indicator.
        GPreviewBuilder.from(ShowReturnNetPointActivity.this)
                .to(MyNetImageGalleryActivity.class)
                .setData(galleryBeanList)
                .setCurrentIndex(0)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.YS_Dot)
                .start();
    }

    @Override
    public void onChangeReturnNetPoint(View view, String uuid) {
        // Remembered for handSetRtRental, which also hides the progress dialog shown here.
        mTargetUUID = uuid;

        showProgressDialog(false);
        showReturnNetPointViewModel.setRtRentalLocation(uuid, isLong ? mLongOrderEntity.getOrderInfo().getOrderID() : mEntity.getOrderID());
    }


    /**
     * Clears existing markers before initLocation centres on the order's return point. Nothing
     * happens when the map or the order is missing.
     */
    @Override
    public void onPermissionCallbackSuccess(int tag) {
        if (aMap != null) {
            aMap.clear();
            if (isLong) {
                if (mLongOrderEntity != null)
                    showReturnNetPointViewModel.initLocation(aMap, new LatLng(Double.parseDouble(mLongOrderEntity.getReturnPoint().getLatitude_AMap()), Double.parseDouble(mLongOrderEntity.getReturnPoint().getLongitude_AMap())));

            } else {
                if (mEntity != null)
                    showReturnNetPointViewModel.initLocation(aMap, new LatLng(mEntity.getRtRLLatitude(), mEntity.getRtRLLongitude()));
            }
        }
    }

    @Override
    public void onPermissionCallbackFail(int tag) {
        new DialogUtil().showToastNormal(ShowReturnNetPointActivity.this, "权限不足，请重新申请");

    }

    /**
     * One info-window view is inflated lazily and reused for every marker. It is returned only
     * when the marker's SearchEntity has IsCharge exactly "1", with the return fee formatted by
     * doubleTrans; all other markers get null. ReturnFee must parse as a double.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = getLayoutInflater().inflate(
                    R.layout.view_info_window, null);
        }
        View view = null;

        TextView tvServiceMoney = (TextView) infoWindow.findViewById(R.id.tv_serviceMoney);
        if (marker.getObject() instanceof MarkerParam && (isLong ? mLongOrderEntity != null : mEntity != null)) {

            SearchEntity searchEntity = (SearchEntity) ((MarkerParam) marker.getObject()).getObject();
            tvServiceMoney.setText(String.format("还车服务费%s元", showReturnNetPointViewModel.doubleTrans(Double.parseDouble(searchEntity.getReturnFee()))));
            view = "1".equals(searchEntity.getIsCharge()) ? infoWindow : null;

        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Menu opens SearchPointActivity with the city code, the current return and pickup RLIDs, and
     * both flags. Back finishes the activity.
     */
    @OnClick({R.id.iv_menu, R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                Intent intent = new Intent(ShowReturnNetPointActivity.this, SearchPointActivity.class);
                // A long order uses its pickup point's city, and a short order uses its return
                // location's city.
                intent.putExtra("cityCode", (isLong ? mLongOrderEntity.getPickPoint().getCityCode() : mEntity.getRtRentalLocation().getCityCode()));
                intent.putExtra("isReturn", true);
                intent.putExtra("rlId", isLong ? mLongOrderEntity.getReturnPoint().getRLID() : mEntity.getRtRLId());
                intent.putExtra("isLong", isLong);
                intent.putExtra("isOrderNotStart",isOrderNotStart);
                intent.putExtra("pickId",isLong?mLongOrderEntity.getPickPoint().getRLID():mEntity.getRentalLocation().getRLID());

                startActivity(intent);

                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when a receiver was registered, and clears the manager along with it.
        if (returnReceiver != null) {
            manager.unregisterReceiver(returnReceiver);
            returnReceiver = null;
            manager = null;
        }
        // The view model is finished and pending handler callbacks are dropped before
        // super.onDestroy.
        showReturnNetPointViewModel.finish();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Handles the point chosen on the search screen. It animates the camera to the SearchEntity at
     * zoom 12 over 1000 ms. A non-landmark point is selected 1000 ms later, after the animation,
     * while a landmark only moves the camera.
     */
    class ReturnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.BROADCAST_ACTION_SEARCH_RETURN_BROAD.equals(action)) {

                final SearchEntity entity = (SearchEntity) intent.getSerializableExtra("SearchEntity");
                CameraPosition cameraPosition = new CameraPosition(new LatLng(entity.getLatitude_AMap(), entity.getLongitude_AMap()), 12, 0, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                if (!entity.isLandmark()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // In this path the long-rent pickup flag also requires
                            // isOrderNotStart.
                            netPointView.setChangeData(entity,hasSett,isOrderNotStart,isLong?(entity.getRLID().equals(mLongOrderEntity.getPickPoint().getRLID()) && isOrderNotStart):(entity.getRLID().equals(mEntity.getRentalLocation().getRLID()) && isOrderNotStart));
                            clickNetMarker(new LatLonPoint(entity.getLatitude_AMap(), entity.getLongitude_AMap()), entity.getRLID(), !TextUtils.isEmpty(entity.getIsCharge()) && !"0".equals(entity.getIsCharge()));

                        }
                    }, 1000);

                }
            }
        }
    }

}
