/*
 * Lets the user pick a long-rent pickup outlet on a map. initData obtains the map, asks for
 * storage and location permissions, and registers a local broadcast receiver for search results.
 * Once permission is granted, the view model starts locating, and the LiveData observers chain the
 * results. A location leads to a rental-location query for the city, whose outlets become markers.
 * A map-change result either redraws the supported-city markers or re-queries a city. Tapping an
 * outlet or receiving a search hit opens the NetPointView panel, highlights the marker and plans a
 * walking route; submitting returns the chosen outlet as JSON to the caller.
 */
package com.cydania.cydania.ui.longRent;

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

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ImageGalleryBean;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.MyNetImageGalleryActivity;
import com.cydania.cydania.ui.SearchPointActivity;
import com.cydania.cydania.ui.customView.NetPointView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NavigationDialog;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.MakerBitmapUtils;
import com.cydania.cydania.utils.OrderMapControlUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.utils.map.MarkerUtils;
import com.cydania.cydania.utils.map.OnMapLoadListener;
import com.cydania.cydania.viewmodel.LongTakePointViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongRentTakePointActivity extends BaseActivity implements NetPointView.OnMapNavigationClickListener, BaseActivity.PermissionCallback {

    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.netPointView)
    NetPointView netPointView;

    private LongTakePointViewModel longTakePointViewModel;
    private AMap aMap;
    /**
     * Markers tracked for the map; the list is cleared in handleMapChange and appended to when
     * city markers are added.
     */
    private List<Marker> takeMarkerList = new ArrayList<>();
    /**
     * Outlet markers keyed by the outlet id that clickNetMarker looks up, used to reset the
     * previous selection and highlight the new one.
     */
    private Map<String, Marker> mTakeHashMap = new HashMap<>();
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private ReturnReceiver returnReceiver;
    private LocalBroadcastManager manager;
    /**
     * The field is static, so one Handler is shared by every instance of this activity; onDestroy
     * removes all its pending callbacks.
     */
    private static Handler mHandler = new Handler();

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The map must be fetched before settingMap runs and before any permission callback uses
        // aMap.
        setUpMapIfNeeded();
        // The outlet panel stays hidden until an outlet is selected.
        netPointView.setVisibility(View.GONE);
        netPointView.setOnMapNavigationClickListener(this);
        OrderMapControlUtils.getInstance().settingMap(aMap);
        // The result comes back through onPermissionCallbackSuccess or onPermissionCallbackFail;
        // neither of them reads the tag 0.
        requestPermissionBySelf(permissions, this, 0);
        returnReceiver = new ReturnReceiver();
        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD);
        // Registered here and unregistered in onDestroy, so the receiver hears search results only
        // while the activity lives.
        manager.registerReceiver(returnReceiver, intentFilter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_take_net_point;
    }

    @Override
    protected ViewModel initViewModel() {
        longTakePointViewModel = LViewModelProviders.of(this, LongTakePointViewModel.class);
        longTakePointViewModel.getaMapLocationMutableLiveData().observe(this, this::handLocation);
        longTakePointViewModel.getAllPointMutableLiveData().observe(this, this::handAllRentalLocation);
        longTakePointViewModel.getMapChangeMutableLiveData().observe(this, this::handleMapChange);
        longTakePointViewModel.getAllSupportMutableLiveData().observe(this, this::handleSupportCity);
        longTakePointViewModel.getTakePointClickMutableLiveData().observe(this, this::handleTakePointClick);
        return longTakePointViewModel;
    }

    private void handleTakePointClick(Marker marker) {
        // The marker's object must be a MarkerParam wrapping a SearchEntity, otherwise the casts
        // throw.
        final SearchEntity entity = (SearchEntity) ((MarkerParam) marker.getObject()).getObject();
        netPointView.setVisibility(View.VISIBLE);
        netPointView.setLongRentChangeData(entity);
        this.clickNetMarker(new LatLonPoint(entity.getLatitude_AMap(), entity.getLongitude_AMap()), entity.getRLID());
    }

    private void handleSupportCity(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                // Clearing the map removes every marker and overlay drawn so far before the city
                // markers are added.
                aMap.clear();
                List<RentalLocationCityEntity> cities = (List<RentalLocationCityEntity>) remoteData.getData();
                for (int i = 0; i < cities.size(); i++) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(MakerBitmapUtils.getOpenCity(this, cities.get(i)));
                    // Latitude and longitude arrive as strings; a value that does not parse throws
                    // NumberFormatException.
                    markerOptions.position(new LatLng(Double.parseDouble(cities.get(i).getLat()),
                            Double.parseDouble(cities.get(i).getLng())));
                    Marker marker = aMap.addMarker(markerOptions);
                    // Each city marker is tagged with a MarkerParam holding its city entity,
                    // together with the fixed values 2 and true.
                    marker.setObject(new MarkerParam(2, true, cities.get(i)));
                    takeMarkerList.add(marker);
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    private void handleMapChange(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                // On success the selection is reset: the tracked markers are forgotten, the panel
                // hides, the cached selected id becomes empty and the ad entry is removed. The
                // supported cities are then reloaded.
                takeMarkerList.clear();
                mTakeHashMap.clear();
                netPointView.setVisibility(View.GONE);
                ACache.get(this).put("selectUuidLongRent", "");
                ACache.get(this).remove("ad");
                longTakePointViewModel.getAllSupportCity();
                break;
            case ERROR:
                // On error the payload is treated as a city code, and that city's outlets are
                // queried instead.
                String cityCode = (String) remoteData.getData();
                longTakePointViewModel.queryRentalLocation(cityCode);
                break;
        }
    }

    private void handAllRentalLocation(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                // Both marker collections are handed to the view model along with the outlets;
                // clickNetMarker later looks outlets up in mTakeHashMap.
                longTakePointViewModel.addAllReturnMarker(this, (List) remoteData.getData(), takeMarkerList, mTakeHashMap, new OnMapLoadListener() {
                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    /**
     * 点击标记点
     */
    private void clickNetMarker(LatLonPoint latLonPoint, String uuid) {
        // The selected id is kept in ACache under selectUuidLongRent so that the previous
        // selection can be reset; an empty value means nothing is selected.
        String selectUuidLongRent = ACache.get(this).getAsString("selectUuidLongRent");
        if (!TextUtils.isEmpty(selectUuidLongRent)) {
            Marker marker = mTakeHashMap.get(selectUuidLongRent);
            if (marker != null) {
                MarkerUtils.changelongMarkerState(this, mTakeHashMap.get(selectUuidLongRent), MarkerUtils.MarkerStatus.NORMAL);
            }
        }
        // The id is stored even when no marker matches it; in that case the next click finds
        // nothing to reset.
        ACache.get(this).put("selectUuidLongRent", uuid);
        //切换标记白点
        if (mTakeHashMap.get(uuid)!=null){
            MarkerUtils.changelongMarkerState(this,mTakeHashMap.get(uuid),MarkerUtils.MarkerStatus.NORMAL_SELECT);
        }
        //绘制规划路线
        longTakePointViewModel.setWalkRoute(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
    }

    private void handLocation(AMapLocation aMapLocation) {
        // The location argument is not read. The city code is empty when AMapUtils has no stored
        // location, and otherwise Common supplies it; an empty code is still queried.
        String cityCode = AMapUtils.getMapLocation(this) == null ? "" : Common.getCityNo(this);
        longTakePointViewModel.queryRentalLocation(cityCode);
    }


    @OnClick({R.id.iv_return, R.id.iv_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_menu:
                Intent intent = new Intent(this, SearchPointActivity.class);
                // The search screen is started without requesting a result; this activity instead
                // listens for the long-take search broadcast in ReturnReceiver.
                intent.putExtra("isLong", true);
                intent.putExtra("isLongTake", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置地图参数
     */
    private void setUpMapIfNeeded() {
        // The map is fetched once; later calls keep the existing map.
        if (aMap == null) {
            aMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMap();
        }
    }

    @Override
    public void onMapNavigationClick(View view, LatLng pointlatlng) {
        NavigationDialog navigationDialog = new NavigationDialog();
        Bundle bundle = new Bundle();
        // The coordinates are passed as decimal strings under LAT and LON.
        bundle.putString("LAT", pointlatlng.latitude + "");
        bundle.putString("LON", pointlatlng.longitude + "");
        navigationDialog.setArguments(bundle);
        navigationDialog.show(getSupportFragmentManager(), NavigationDialog.class.getSimpleName());
    }

    @Override
    public void onNetImageClick(View view, List<ImageGalleryBean> imageGalleryBeanList, String pointName, String pointAddress) {
        // The gallery always opens at the first image; the point name and address are not used.
        GPreviewBuilder.from(this)
                .to(MyNetImageGalleryActivity.class)
                .setData(imageGalleryBeanList)
                .setCurrentIndex(0)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.YS_Dot)
                .start();
    }

    @Override
    public void onNetSubmitClick(View view, String pointID) {

    }

    @Override
    public void onNetSubmitLongRentClick(View view, SearchEntity entity) {
        Intent intent = new Intent();
        // The chosen outlet goes back to the caller as JSON under target, with RESULT_OK.
        intent.putExtra("target", new Gson().toJson(entity));
        LongRentTakePointActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPermissionCallbackSuccess(int tag) {
        if (aMap != null) {
            // Clearing the map before locating removes any markers left from an earlier grant.
            aMap.clear();
            longTakePointViewModel.initLocation(aMap);
        }
    }

    @Override
    public void onPermissionCallbackFail(int tag) {
        new DialogUtil().showToastNormal(this, "权限不足，请重新申请");
    }

    /**
     * Reacts only to the long-take search action. The SearchEntity extra must be present,
     * otherwise entity is null and the camera line throws.
     */
    class ReturnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD.equals(action)) {
                final SearchEntity entity = (SearchEntity) intent.getSerializableExtra("SearchEntity");
                // Zoom level 12 with no tilt or bearing, animated over 1000 ms.
                CameraPosition cameraPosition = new CameraPosition(new LatLng(entity.getLatitude_AMap(), entity.getLongitude_AMap()), 12, 0, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                // Landmark results only move the camera; outlet results also open the panel and
                // select the marker.
                if (!entity.isLandmark()) {
                    // The delay equals the camera animation time, so the panel and the selection
                    // appear once the camera has arrived. The runnable is removed in onDestroy if
                    // it is still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            netPointView.setVisibility(View.VISIBLE);
                            netPointView.setLongRentChangeData(entity);
                            LongRentTakePointActivity.this.clickNetMarker(new LatLonPoint(entity.getLatitude_AMap(), entity.getLongitude_AMap()), entity.getRLID());
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only while the receiver is set, and then nulling both fields, keeps it
        // from being unregistered twice.
        if (returnReceiver != null) {
            manager.unregisterReceiver(returnReceiver);
            returnReceiver = null;
            manager = null;
        }
        longTakePointViewModel.finish();
        // With a null token every pending runnable is removed, including a delayed selection
        // posted by ReturnReceiver.
        mHandler.removeCallbacksAndMessages(null);
    }
}
