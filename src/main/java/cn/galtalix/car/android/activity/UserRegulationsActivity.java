/*
 * Opens the user agreement web page under a fixed title by filling the H5 extras before the
 * parent's onCreate.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 用户协议：程序的 H5 页面（ThemeH5Activity）打开用户协议
 */
public class UserRegulationsActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "用户协议");
        getIntent().putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceAgreement.html");
        // Must follow the putExtra calls so the parent reads the filled title and address.
        super.onCreate(savedInstanceState);
    }
}
