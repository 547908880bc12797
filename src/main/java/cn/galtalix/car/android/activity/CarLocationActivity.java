/*
 * Places one marker for a car on an AMap map and centres the camera on it at zoom 16, taking the
 * car JSON and its coordinates from intent extras.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import cn.galtalix.car.android.entity.EVCInfoEntity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydania.cydania.R;
import com.google.gson.Gson;

/**
 * 车辆位置：在地图上标出车辆（CarInfo 的车牌、所在网点，坐标 Latitude、Longitude）
 */
public class CarLocationActivity extends BaseActivity {

    private AMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_location);
        setTitle3(this, "车辆位置");
        mMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        EVCInfoEntity car = new Gson().fromJson(getIntent().getStringExtra("CarInfo"), EVCInfoEntity.class);
        // Latitude and Longitude arrive as text; a missing or non-numeric value makes parseDouble
        // throw and the screen fails to open.
        LatLng position = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")),
                Double.parseDouble(getIntent().getStringExtra("Longitude")));
        Marker marker = mMap.addMarker(new MarkerOptions().position(position)
                .title(car.getEVCLicense()).snippet(car.getRLName()));
        // Opens the info window at once so the plate and location name show without a tap.
        marker.showInfoWindow();
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }
}
