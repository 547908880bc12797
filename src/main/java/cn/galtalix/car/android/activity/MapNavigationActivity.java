/*
 * Sets up a turn-by-turn navigation screen. The destination comes from a CarInfo JSON extra, or,
 * when that extra is absent, from Lat and Lng extras. The start point is the device location held
 * in NetworkUtils. The inherited navigation view gets the saved state, this activity as its
 * listener, and a hidden traffic bar.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.view.View;

import cn.galtalix.car.android.entity.EVCInfoEntity;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.view.ActionBarView;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.cydania.cydania.R;
import com.google.gson.Gson;

/**
 * 导航Activity
 */
public class MapNavigationActivity extends NaviBaseActivity implements AMapNaviListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation);

        ((ActionBarView) findViewById(R.id.action_bar)).setTextViewText(R.string.map_navigation);

        String carIngo = getIntent().getStringExtra("CarInfo");
        if(carIngo != null){
            EVCInfoEntity evcInfoEntity = new Gson().fromJson(carIngo, EVCInfoEntity.class);
            Double latitude = Double.parseDouble(evcInfoEntity.getLatitude_AMap());
            Double longitude = Double.parseDouble(evcInfoEntity.getLongitude_AMap());
            endPoint = new NaviLatLng(latitude, longitude);
        }else{
            // Without CarInfo, any Lat or Lng extra that is missing defaults to 0.
            double lat = getIntent().getDoubleExtra("Lat", 0);
            double lng = getIntent().getDoubleExtra("Lng", 0);
            endPoint = new NaviLatLng(lat, lng);
        }
        startPoint = new NaviLatLng(NetworkUtils.latitude, NetworkUtils.longitude);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view needs onCreate forwarded with the same bundle before it is
        // configured.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        naviView.getViewOptions().setTrafficBarEnabled(false);
    }

    public void onBack(View view){
        finish();
    }
}
