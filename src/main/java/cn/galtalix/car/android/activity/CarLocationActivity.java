package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 车辆位置：程序的 H5 页面（ThemeH5Activity）打开 carLocation.html
 */
public class CarLocationActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "车辆位置");
        getIntent().putExtra("H5_URL", Common.url + "H5View/old/car/carLocation.html?" + "la=" + getIntent().getStringExtra("Latitude") + "&lo=" + getIntent().getStringExtra("Longitude"));
        super.onCreate(savedInstanceState);
    }
}
