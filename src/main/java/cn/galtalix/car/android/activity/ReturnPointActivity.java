package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 车辆可还的网点：程序的 H5 页面（ThemeH5Activity）打开 returnPoints.html
 */
public class ReturnPointActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "还车网点");
        getIntent().putExtra("H5_URL", Common.url + "H5View/old/car/returnPoints.html?" + "RLID=" + getIntent().getStringExtra("RLID") + "&EVCID=" + getIntent().getStringExtra("EVCID"));
        super.onCreate(savedInstanceState);
    }
}
