/*
 * Opens the usage guide web page under a fixed title by filling the H5 extras before the parent's
 * onCreate.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 车型流程：程序的 H5 页面（ThemeH5Activity）打开用车指南
 */
public class VehicleFlowActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "用车指南");
        getIntent().putExtra("H5_URL", Common.url + "H5View/jb/guide.html");
        // Placed after the extras so the parent finds them when it starts.
        super.onCreate(savedInstanceState);
    }
}
