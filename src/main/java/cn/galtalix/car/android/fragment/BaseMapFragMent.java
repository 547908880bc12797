/*
 * Base for map screens built on the AMap TextureMapView. initMap starts location updates and, on
 * its first call only, takes the AMap from mapView, moves the camera to the last saved place and
 * sets up the my-location icon with this fragment as its LocationSource. Each fix is saved to
 * LocationCache and to NetworkUtils, and is passed on to the map's listener only when the address
 * view shows the fix's city. Lifecycle calls are forwarded to mapView, so subclasses must assign
 * mapView, and rootView for restoreLastLocation, before initMap and before the fragment resumes.
 */
package cn.galtalix.car.android.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.galtalix.car.android.utils.LocationCache;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.location.LocationCallback;
import cn.galtalix.car.android.utils.location.LocationHelper;
import cn.galtalix.car.android.view.ScaleControlsView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

public class BaseMapFragMent  extends BaseFragment implements LocationCallback,LocationSource {
    public AMap aMap;
    public TextureMapView mapView;
    public LocationHelper locationHelper;
    public boolean pendingLocate = false;

    public MarkerOptions markerOptions;
    public MarkerOptions centerMarkerOptions;

    public TextView addressView;
    public  List<Marker> markers = new ArrayList<Marker>();
    public  List<Marker> previewMarkers = new ArrayList<>();
    /**
     * Given by AMap through activate(); it stays null until then, and fixes that arrive earlier
     * are not drawn.
     */
    private OnLocationChangedListener locationListener;
    private ScaleControlsView scaleView;
    public  boolean showTraffic=false;
    public  float defaultZoom = 12;
    View rootView;
    private int cameraState = 0;
    /**
     * Starts locating on every call, but map setup runs once, since it is guarded by aMap being
     * null.
     */
    public void initMap() {
        startLocating();
        if (aMap == null) {
            aMap = mapView.getMap();
            restoreLastLocation();
            setupMyLocation();
        }
    }

    public void startLocating() {
        // Each call creates a new helper with this fragment as callback and replaces the
        // reference, so onPause stops only the helper held in this field.
        locationHelper = new LocationHelper(getActivity(), this);
        locationHelper.start(false, 3 * 1000);
    }

    private void setupMyLocation() {
        // The layout is inflated without a parent and turned into a bitmap for the location icon.
        View indicatorView = getActivity().getLayoutInflater().inflate(
                R.layout.map_netpoint_mylocation, null);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 for both stroke and fill hides the accuracy circle, so only the icon is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(indicatorView));// 设置小蓝点的图标

        aMap.setMyLocationStyle(myLocationStyle);
        // Makes this fragment the location source; AMap then calls activate with the listener that
        // fixes must reach to move the icon.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }



    @Override
    public void onLocationChanged(AMapLocation arg0) {
        // A fix moves the icon only when the address text equals the fix's city exactly; for
        // example, if the view shows another city, the icon stays put. The caching below runs for
        // every fix.
        if (addressView != null) {
            if (addressView.getText().toString().equals(arg0.getCity())) {
                if (locationListener != null) {
                    locationListener.onLocationChanged(arg0);
                }
            }
        }

        // Publishes the fix for the rest of the app through LocationCache and NetworkUtils.
        LocationCache.save(arg0);
        NetworkUtils.currentLocation = arg0;
        NetworkUtils.currentLatitude = arg0.getLatitude();
        NetworkUtils.currentLongitude = arg0.getLongitude();
        updateScalePerPixel();
    }


    @Override
    public void onLocationError(AMapLocation arg0) {
    }

    @Override
    public void onCityChanged(String newCity) {

    }


    void updateScalePerPixel() {
        if (scaleView != null) {
            scaleView.setScalePerPixel(aMap.getScalePerPixel());
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Kept so that onLocationChanged can pass fixes to the map.
        locationListener = listener;
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // locationHelper must be non-null here, which means initMap or startLocating has run
        // before the first pause; onResume does not restart it.
        locationHelper.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this lifecycle method checks for a missing mapView; the others assume it is set.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /**
     * 设置最后一次的开始位置
     */
    private void restoreLastLocation() {


        SharedPreferences prefsPrivate = PrefsUtils2.getPrefs(getActivity());
        String Latitude = prefsPrivate.getString("AMapLat", "");
        String Longitude = prefsPrivate.getString("AMapLng", "");
        String LastMapLocation=prefsPrivate.getString("NowLocation", "");
        Log.i("TAP", "Lat: "+Latitude+"Lng: "+Longitude+"lastCity: "+LastMapLocation);

        // The camera moves only when all three saved values are present; otherwise the map keeps
        // its starting view.
        if (!TextUtils.isEmpty(Latitude)&&!TextUtils.isEmpty(Longitude)&&!TextUtils.isEmpty(LastMapLocation)){

            // The saved strings are parsed as decimal degrees, and the camera zooms to a fixed
            // level of 12.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), 12));
            Log.i("TAP", "地图移动到上次定位的地方:  "+Latitude+","+Longitude);

            // Needs rootView to be assigned by the subclass before initMap runs.
            TextView textView_Address = (TextView) rootView.findViewById(R.id.txt_Address);
            textView_Address.setText(LastMapLocation);

        }

    }





}
