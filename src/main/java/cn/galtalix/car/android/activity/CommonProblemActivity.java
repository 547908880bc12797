/*
 * Opens the same customer service centre page as the feedback screen, filling the H5 title and
 * address extras first.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 常见问题：程序的 H5 页面（ThemeH5Activity）打开客服中心
 */
public class CommonProblemActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "客服中心");
        getIntent().putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceCenter/index.html");
        // Must stay after the putExtra calls so the parent sees the filled extras.
        super.onCreate(savedInstanceState);
    }
}
