/*
 * Shows one location on a map, either a point or a car, with a marker, a walking route and a
 * detail panel; a header label switches between the two when a car position is given. initData
 * reads the intent extras, with coordinates and last-return feedback sent as Gson JSON, and asks
 * for storage and location permissions. The marker is only placed once they are granted. Location
 * updates observed from the view model go to handleLocation, which asks for a walking route.
 * isNetPage is shared by checkNetOrCar, initMarker and onClick. Photo taps open a gallery, and
 * image-state events from EventBus become feedback ratings.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ImageGalleryBean;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.model.event.ImageStateEvent;
import com.cydania.cydania.ui.customView.NetPointView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NavigationDialog;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.MakerBitmapUtils;
import com.cydania.cydania.utils.OrderMapControlUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.ShowTakeNetPointViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class ShowTakeNetPointActivity extends BaseActivity implements NetPointView.OnMapNavigationClickListener, BaseActivity.PermissionCallback, AMap.InfoWindowAdapter {
    private static final String TAG = ShowTakeNetPointActivity.class.getSimpleName();

    private ShowTakeNetPointViewModel showTakeNetPointViewModel;

    private View infoWindow;
    /**
     * All three are requested together with tag 0; neither permission callback looks at the tag.
     */
    private String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.netPointView)
    NetPointView netPointView;
    @Bind(R.id.carPointView)
    TextView carPointView;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    private AMap aMap;
    private String rlid;
    private String name;
    private String address;
    private LatLng netLatLng;
    private LatLng carLatLng;
    private String imageUrl;
    private String carName;
    /**
     * When true, the point panel and point marker are shown; when false, the car text and car
     * marker are shown. The screen starts on the point.
     */
    private boolean isNetPage = true;
    /**
     * Stays null unless the intent carried non-empty feedback JSON; its presence decides whether
     * tvTips is visible at all.
     */
    private OrderEntity.LastReturnFeedbackEntity mLastReturnFeedbackEntity;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Because onEvent takes Object, every event
        // posted on the bus reaches it.
        EventBusUtil.register(this);
        // The map has to exist before settingMap is applied to it and before any marker is drawn.
        setUpMapIfNeeded();
        String lastReturnFeedbackEntityJson = getIntent().getStringExtra("lastReturnFeedbackEntity");
        if (!TextUtils.isEmpty(lastReturnFeedbackEntityJson)) {
            mLastReturnFeedbackEntity = new Gson().fromJson(lastReturnFeedbackEntityJson, OrderEntity.LastReturnFeedbackEntity.class);
        }
        // tvTips is only visible when feedback was parsed, so the tv_tips branch in onClick can
        // use mLastReturnFeedbackEntity without a null check.
        tvTips.setVisibility(mLastReturnFeedbackEntity != null ? View.VISIBLE : View.GONE);
        rlid = getIntent().getStringExtra("RLID");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        String netlatLng = getIntent().getStringExtra("netLatLng");
        String carlatLng = getIntent().getStringExtra("carLatLng");
        carName = getIntent().getStringExtra("carName");
        // A missing or empty extra leaves the coordinate null. A null carLatLng hides the toggle
        // label in checkNetOrCar.
        if (!TextUtils.isEmpty(netlatLng))
            netLatLng = new Gson().fromJson(netlatLng, LatLng.class);
        if (!TextUtils.isEmpty(carlatLng))
            carLatLng = new Gson().fromJson(carlatLng, LatLng.class);
        imageUrl = getIntent().getStringExtra("imageUrl");
        OrderMapControlUtils.getInstance().settingMap(aMap);
        // Markers are drawn from onPermissionCallbackSuccess, so nothing appears on the map until
        // the permissions are granted.
        requestPermissionBySelf(permissions, this, 0);
        // Panels are set up straight away, without waiting for the permission result.
        checkNetOrCar();
    }

    /**
     * Applies isNetPage to panel visibility and to the toggle label. Without carLatLng the label
     * is hidden, so the car page cannot be reached when no car position was passed.
     */
    private void checkNetOrCar() {
        if (isNetPage) {
            netPointView.setVisibility(View.VISIBLE);
            carPointView.setVisibility(View.GONE);
            netPointView.setData(rlid, name, address, netLatLng, imageUrl);
            netPointView.setHeight(netPointView.getHeight());
            netPointView.setOnMapNavigationClickListener(this);
        } else {
            netPointView.setVisibility(View.GONE);
            carPointView.setVisibility(View.VISIBLE);
        }
        if (carLatLng == null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            if (isNetPage) {
                // On the point page the label includes carName; on the car page it offers
                // switching back to the point.
                tvRight.setText("查看" + carName + "定位");
            } else {
                tvRight.setText("切换为网点定位");
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_take_net_point;
    }

    @Override
    protected ViewModel initViewModel() {
        showTakeNetPointViewModel = LViewModelProviders.of(this, ShowTakeNetPointViewModel.class);
        // The observer is tied to this activity's lifecycle, so handleLocation stops being called
        // once the activity is destroyed.
        showTakeNetPointViewModel.getaMapLocationMutableLiveData().observe(this, this::handleLocation);
        return showTakeNetPointViewModel;
    }

    /**
     * The route starts from the fix the view model emitted.
     */
    private void handleLocation(AMapLocation aMapLocation) {
        showTakeNetPointViewModel.setWalkRoute(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.tv_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // The order matters: flip the flag, refresh the panels, then redraw the markers,
                // which clears the map. Last, a route is requested from the last known fix; if
                // there is no fix, no route is drawn until the next observed location.
                isNetPage = !isNetPage;
                checkNetOrCar();
                initMarker();
                if (AMapUtils.getMapLocation(this) != null) {
                    showTakeNetPointViewModel.setWalkRoute(new LatLng(AMapUtils.getMapLocation(this).getLatitude(), AMapUtils.getMapLocation(this).getLongitude()));
                }
                break;
            case R.id.tv_tips:
                // The photos field is a comma-separated list of URLs. For example, "a.jpg,b.jpg"
                // gives two gallery entries and "a.jpg" gives one; the gallery opens at index 0.
                // split drops trailing empty pieces.
                if (!TextUtils.isEmpty(mLastReturnFeedbackEntity.getLocationPhotos())) {
                    List<String> urls = new ArrayList<>();
                    if (mLastReturnFeedbackEntity.getLocationPhotos().contains(",")) {
                        String[] result = mLastReturnFeedbackEntity.getLocationPhotos().split(",");
                        for (int x = 0; x < result.length; x++) {
                            urls.add(result[x]);
                        }
                    } else {
                        urls.add(mLastReturnFeedbackEntity.getLocationPhotos());
                    }
                    List<ImageGalleryBean> galleryBeanList = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        galleryBeanList.add(new ImageGalleryBean(urls.get(i)));
                    }
                    GPreviewBuilder.from(this)
                            .to(MyNetImageGalleryActivity.class)
                            .setRemark("上一用户还车位置提示仅供寻车参考", mLastReturnFeedbackEntity.getRemark())
                            .setData(galleryBeanList)
                            .setCurrentIndex(0)
                            .setDrag(true)
                            .setType(GPreviewBuilder.IndicatorType.YS_Dot)
                            .start();
                }
                break;
        }
    }

    private void setUpMapIfNeeded() {
        // The map is looked up once, but the info window adapter is set on every call.
        if (aMap == null) {
            aMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        }
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public void onMapNavigationClick(View view, LatLng latLng) {
        NavigationDialog dialog = new NavigationDialog();
        Bundle b = new Bundle();
        // The navigation dialog receives the coordinates as strings under the "LAT" and "LON"
        // keys.
        b.putString("LAT", "" + latLng.latitude);
        b.putString("LON", "" + latLng.longitude);
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), NavigationDialog.class.getSimpleName());
    }

    @Override
    public void onNetImageClick(View view, List<ImageGalleryBean> galleryBeanList, String rlName, String addressDescription) {
        GPreviewBuilder.from(this)
                .to(MyNetImageGalleryActivity.class)
                .setData(galleryBeanList)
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

    }

    @Override
    public void onPermissionCallbackSuccess(int tag) {
        // The tag is ignored; any successful grant draws the marker for the current page.
        initMarker();
    }

    private void initMarker() {
        if (aMap != null) {
            // Clearing first removes the previous marker and overlays, so after a toggle only one
            // marker is left.
            aMap.clear();
            if (isNetPage) {
                showTakeNetPointViewModel.initLocation(aMap, netLatLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(MakerBitmapUtils.getSubscribeNet(this)).position(netLatLng);
                aMap.addMarker(markerOptions);
            } else {
                showTakeNetPointViewModel.initLocation(aMap, carLatLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(MakerBitmapUtils.getSubscribeCar(this)).position(carLatLng);
                Marker marker = aMap.addMarker(markerOptions);
                // Only the car marker opens an info window, and getInfoWindow builds its content
                // from carLatLng.
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onPermissionCallbackFail(int tag) {
        new DialogUtil().showToastNormal(this, "权限不足，请重新申请");

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The window view is inflated once and reused; its text and click listener are reset on
        // every call.
        if (infoWindow == null) {
            infoWindow = getLayoutInflater().inflate(R.layout.view_info_window_find_car, null);
        }
        TextView tvNav = infoWindow.findViewById(R.id.tv_nav);
        String distance = "";
        // With no known fix the distance stays empty, and the label shows the separator with
        // nothing after it.
        if (AMapUtils.getMapLocation(this) != null) {
            distance = StringUtils.getDistanceConvert(carLatLng.latitude, carLatLng.longitude, AMapUtils.getMapLocation(this).getLatitude() + "", AMapUtils.getMapLocation(this).getLongitude() + "");
        }
        tvNav.setText("距离|" + distance);
        // Tapping the window opens navigation to the car position, using the same argument keys as
        // onMapNavigationClick.
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationDialog dialog = new NavigationDialog();
                Bundle b = new Bundle();
                b.putString("LAT", "" + carLatLng.latitude);
                b.putString("LON", "" + carLatLng.longitude);
                dialog.setArguments(b);
                dialog.show(getSupportFragmentManager(), NavigationDialog.class.getSimpleName());
            }
        });
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        // Code 1 sends a positive rating and code 2 a negative one; other codes, or feedback with
        // no id, are ignored.
        if (object instanceof ImageStateEvent) {
            int imageStateCode = ((ImageStateEvent) object).getCode();
            if (mLastReturnFeedbackEntity != null && !TextUtils.isEmpty(mLastReturnFeedbackEntity.getId())) {
                switch (imageStateCode) {
                    case 1:
                        showTakeNetPointViewModel.rateFeedBack(mLastReturnFeedbackEntity.getId(), true);
                        break;
                    case 2:
                        showTakeNetPointViewModel.rateFeedBack(mLastReturnFeedbackEntity.getId(), false);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view model is finished first, then the bus registration is removed, and the base
        // class cleanup runs last.
        showTakeNetPointViewModel.finish();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
