/*
 * Lets the user pick a drop-off point on an AMap map, limited to the city code passed in the
 * "cityNo" intent extra. Once permissions are granted, location starts and the camera moves to the
 * last known position. Each camera stop reverse-geocodes the map centre, and a keyboard search
 * runs a keyword POI query instead. Both callbacks fill the shared mPoiItemBeans list shown by the
 * RecyclerView and drop results whose adcode prefix differs from cityNo. Tapping a row returns its
 * name and coordinates as the activity result. The isHandDrag flag keeps the camera move caused by
 * a keyword search from replacing the keyword results with nearby POIs.
 */
package com.cydania.cydania.ui.longRent;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.LongRentDropOffPointAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.PoiItemBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.OrderMapControlUtils;
import com.cydania.cydania.utils.map.AMapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择投放地点
 *
 */
public class LongRentDropOffPointActivity extends BaseActivity implements BaseActivity.PermissionCallback,
        LongRentDropOffPointAdapter.OnClickItem,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener{

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    private static final String TAG = LongRentDropOffPointActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity shares it; onDestroy removes all its pending
     * callbacks and messages, including the delayed finish posted in initData.
     */
    private static Handler handler = new Handler();
    //私有权限码
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.rv_point)
    RecyclerView rvPoint;
    @Bind(R.id.iv_my_location)
    ImageView ivMyLocation;
    @Bind(R.id.edit_query)
    AppCompatEditText editQuery;

    private AMapLocationClient mLocation = null;
    private AMapLocationClientOption mLocationOption = null;

    private AMap aMap;
    private TextureMapFragment mTextureMapFragment;

    private List<PoiItemBean> mPoiItemBeans;
    private LongRentDropOffPointAdapter mAdapter;

    /**
     * Set to true after a keyword search moves the camera. The next onCameraChangeFinish then
     * skips reverse geocoding and resets it to false, so the keyword results stay in the list.
     */
    private boolean isHandDrag;
    /**
     * Compared with the first four characters of each adcode to decide whether a place is inside
     * the allowed area.
     */
    private String cityNo;
    @Override
    protected void initData(Bundle savedInstanceState) {

        cityNo = getIntent().getStringExtra("cityNo");

        // Without a city code the screen cannot filter results, so it shows a toast, finishes
        // after 2000 ms and returns before the adapter, map and permission request are set up.
        if (TextUtils.isEmpty(cityNo)){
            new DialogUtil().showToastNormal(this, "所选车型投放的城市编码出错，请返回重试");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }

        // Reuses the same list instance when it already exists, because the adapter holds this
        // exact list and is refreshed only through notifyDataSetChanged.
        if (mPoiItemBeans == null) {
            mPoiItemBeans = new ArrayList<>();
        } else {
            mPoiItemBeans.clear();
        }
        isHandDrag = false;

        mAdapter = new LongRentDropOffPointAdapter(this, mPoiItemBeans);
        mAdapter.setOnClickItem(this);

        rvPoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPoint.setAdapter(mAdapter);

        // The map must be fetched before settingMap and the permission callback, because both read
        // aMap.
        setUpMapIfNeeded();

        OrderMapControlUtils.getInstance().settingMap(aMap);

        // Request tag 0; on success onPermissionCallbackSuccess starts location tracking, and on
        // failure a toast is shown.
        requestPermissionBySelf(permissions, this, 0);


        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed; any other action
                // returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideIputKeyboard(LongRentDropOffPointActivity.this);
                    //根据关键字搜索

                    String key = editQuery.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        new DialogUtilNoIv().showToastNormal(LongRentDropOffPointActivity.this, "请输入搜索关键字");
                    } else {
                        onPoiSearch(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_drop_off_point;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    /**
     * 获取地图实例
     */
    private void setUpMapIfNeeded() {
        // Fetches the map once from the fragment with id R.id.map; later calls keep the existing
        // instance.
        if (aMap == null) {
            mTextureMapFragment = (TextureMapFragment) getFragmentManager().findFragmentById(R.id.map);
            aMap = mTextureMapFragment.getMap();
        }
    }

    @Override
    public void onPermissionCallbackSuccess(int tag) {
        if (aMap != null) {
            // Clears everything on the map before location setup, so a repeated grant does not
            // stack overlays.
            aMap.clear();
            initLocation(aMap);
        }
    }

    @Override
    public void onPermissionCallbackFail(int tag) {
        new DialogUtil().showToastNormal(this, "权限不足，请重新申请");
    }

    @OnClick({R.id.iv_return, R.id.iv_my_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_my_location:
                reLocate();
                break;
        }
    }

    /**
     * Registers this activity for camera-stop and map-loaded events. On the first call only, it
     * also creates a high-accuracy location client polling every 2000 ms and, if a stored location
     * exists, animates to it at zoom 12 over 1000 ms. That camera stop then triggers the first
     * reverse geocode.
     */
    public void initLocation(AMap aMap) {
        this.aMap = aMap;

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);

        // The null check keeps repeated permission grants from starting a second location client.
        if (mLocation == null) {
            mLocation = new AMapLocationClient(App.getApplication());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔
            mLocationOption.setInterval(2000);
            //设置定位参数
            mLocation.setLocationOption(mLocationOption);
            //启动定位
            mLocation.startLocation();
            if (AMapUtils.getMapLocation(App.getApplication()) != null) {
                CameraPosition cameraPosition = new CameraPosition(
                        new LatLng(
                                AMapUtils.getMapLocation(App.getApplication()).getLatitude(),
                                AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                        12,
                        0,
                        0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
            }
        }
    }

    /**
     * 定位
     */
    public void reLocate() {
        // Does nothing until both the map and a stored location exist; otherwise it animates to
        // that location at zoom 12 over 500 ms, which in turn reverse-geocodes the new centre.
        if (aMap != null && AMapUtils.getMapLocation(App.getApplication()) != null) {
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(
                            AMapUtils.getMapLocation(App.getApplication()).getLatitude(),
                            AMapUtils.getMapLocation(App.getApplication()).getLongitude()),
                    12,
                    0,
                    0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
        }
    }


    /**
     * 隐藏键盘
     *
     * @param context 上下文
     */
    private void hideIputKeyboard(final Context context) {
        // The cast requires callers to pass an Activity.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Without a focused view there is no window token to hide the keyboard from, so
                // nothing is done.
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

            }
        });
    }


    //点击投放地点回调
    @Override
    public void onClickItem(int position) {
        // The bounds check ignores taps on a position the list no longer has, for example after a
        // refresh emptied it.
        if (mPoiItemBeans != null && mPoiItemBeans.size() > 0 && position < mPoiItemBeans.size()) {
            Intent intent = new Intent();
            intent.putExtra("deliveryLocationAddress", mPoiItemBeans.get(position).getName());
            // The coordinates are returned as the string form stored in PoiItemBean, not as a
            // LatLonPoint object.
            intent.putExtra("deliveryLocation", mPoiItemBeans.get(position).getLatlonpoint());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A stop caused by the user or by reLocate reverse-geocodes the new centre. The single
        // stop that follows a keyword search only clears the flag.
        if (!isHandDrag) {
            LatLng target = cameraPosition.target;
            Geo(target);
        } else {
            isHandDrag = false;
        }
    }

    @Override
    public void onMapLoaded() {
        // Builds a flat marker anchored at its own centre, then pins it to the middle pixel of the
        // map view. The pin then marks the camera target that onCameraChangeFinish
        // reverse-geocodes. The initial LatLng of 0,0 is replaced by the pixel position.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.icon_longrent_drop_location)));
        Marker mPositionMark = aMap.addMarker(markerOptions);
        mPositionMark.showInfoWindow();
        mPositionMark.setPositionByPixels(mTextureMapFragment.getView().getWidth() / 2, mTextureMapFragment.getView().getHeight() / 2);
    }

    GeocodeSearch geocoderSearch;

    /**
     * Each call creates a new GeocodeSearch, asks for places within 1000 metres of the target in
     * AMap coordinates, and uses extensions "all" so that the response includes the nearby POIs
     * that fill the list.
     */
    public void Geo(LatLng target) {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(target.latitude, target.longitude), 1000, "autonavi");
        query.setExtensions("all");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地址转换地址回调
     *
     * @param regeocodeResult 返回结果
     * @param rCode           错误码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only result code 1000 counts as success; every other path clears the list and shows a
        // failure toast before the shared notifyDataSetChanged at the end.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null &&
                    regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String mAdCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                // Cuts the adcode to its first four characters for comparison, for example
                // "440106" becomes "4401"; a code of four characters or fewer is compared
                // unchanged.
                if (mAdCode.length() > 4){
                    mAdCode  = mAdCode.substring(0,4);
                }
                // A centre outside the city empties the list and returns early, so it refreshes
                // the adapter itself.
                if (!TextUtils.equals(cityNo, mAdCode)){
                    new DialogUtilNoIv().showToastNormal(this, "超出送车范围");
                    mPoiItemBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                List<PoiItem> Pois = regeocodeResult.getRegeocodeAddress().getPois();

                // Clears the search box so that it does not suggest the nearby list came from a
                // keyword.
                editQuery.setText("");
                if (Pois != null && Pois.size() > 0) {
                    mPoiItemBeans.clear();
                    for (int j = 0; j < Pois.size(); j++) {
                        PoiItemBean itemBean = new PoiItemBean();
                        itemBean.setName(Pois.get(j).getTitle());
                        itemBean.setAddress(Pois.get(j).getSnippet());
                        // Stores the coordinate as LatLonPoint.toString() text, which onClickItem
                        // returns unchanged.
                        itemBean.setLatlonpoint(Pois.get(j).getLatLonPoint().toString());
                        mPoiItemBeans.add(itemBean);

                    }
                } else {
                    mPoiItemBeans.clear();
                    new DialogUtilNoIv().showToastNormal(this, "没有搜索到相关数据");
                }
            } else {
                mPoiItemBeans.clear();
                new DialogUtilNoIv().showToastNormal(this, "获取附近地址失败");
            }
        } else {
            mPoiItemBeans.clear();
            new DialogUtilNoIv().showToastNormal(this, "获取附近地址失败");
        }
        // A single refresh covers every branch that falls through to here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    private void onPoiSearch(String keyWord) {
        // Page 0 of the keyword search; only that first page is ever requested.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
        query.setPageNum(0);
        query.setExtensions("all");//可以获取地址
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000) {
            if (poiResult != null) {
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    String mAdCode = poiItems.get(0).getAdCode();
                    // The first result's adcode is checked here. On mismatch this returns without
                    // clearing the list or moving the camera, so the previous list stays shown.
                    if (mAdCode.length() > 4){
                        mAdCode  = mAdCode.substring(0,4);
                    }
                    if (!TextUtils.equals(cityNo, mAdCode)){
                        new DialogUtilNoIv().showToastNormal(this, "超出送车范围");
                        return;
                    }

                    // The camera moves to the first result at zoom 12 over 500 ms.
                    if (aMap != null){
                        CameraPosition cameraPosition = new CameraPosition(
                                new LatLng(
                                        poiItems.get(0).getLatLonPoint().getLatitude(),
                                        poiItems.get(0).getLatLonPoint().getLongitude()),
                                12,
                                0,
                                0);
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
                    }

                    // The list is rebuilt only after the first result has passed the city check.
                    mPoiItemBeans.clear();

                    for (int j = 0; j < poiItems.size(); j++) {
                        // Results from other cities are left out of the list.
                        String itemAdCode = poiItems.get(j).getAdCode();
                        // Unlike the first-result check above, this one tolerates a null adcode,
                        // which then fails the equals test and is skipped.
                        if (itemAdCode != null && itemAdCode.length() > 4){
                            itemAdCode = itemAdCode.substring(0,4);
                        }
                        if (!TextUtils.equals(cityNo, itemAdCode)){
                            continue;
                        }
                        PoiItemBean itemBean = new PoiItemBean();
                        itemBean.setName(poiItems.get(j).getTitle());
                        itemBean.setAddress(poiItems.get(j).getSnippet());
                        itemBean.setLatlonpoint(poiItems.get(j).getLatLonPoint().toString());
                        mPoiItemBeans.add(itemBean);
                    }
                    // Marks the camera move started above so that its onCameraChangeFinish does
                    // not overwrite these results with reverse-geocoded POIs.
                    isHandDrag = true;
                } else {
                    mPoiItemBeans.clear();
                    new DialogUtilNoIv().showToastNormal(this, "没有搜索到相关数据");
                }
            } else {
                mPoiItemBeans.clear();
                new DialogUtilNoIv().showToastNormal(this, "获取附近地址失败");
            }
        } else {
            mPoiItemBeans.clear();
            new DialogUtilNoIv().showToastNormal(this, "获取附近地址失败");
        }
        // The refresh happens even when the filter kept no items, which shows an empty list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
    @Override
    protected void onDestroy() {
        //移除延迟任务
        handler.removeCallbacksAndMessages(null);
        // Stops location updates if initLocation ever ran; on the early-exit path the client was
        // never created.
        if (mLocation != null) {
            mLocation.stopLocation();//停止定位
        }
        // Dropping the reference means a later initLocation on a new instance builds a fresh
        // client.
        mLocation = null;
        super.onDestroy();
    }
}
