/*
 * Shows a web page whose title and address come from the launching intent's "Title" and "Url"
 * extras.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;

/**
 * 网页：程序的 H5 页面（ThemeH5Activity）打开 Url，标题为 Title
 */
public class AdvertisementDetailActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", getIntent().getStringExtra("Title"));
        getIntent().putExtra("H5_URL", getIntent().getStringExtra("Url"));
        // Runs only after both extras are copied, so the parent's onCreate already finds them in
        // the intent.
        super.onCreate(savedInstanceState);
    }
}
