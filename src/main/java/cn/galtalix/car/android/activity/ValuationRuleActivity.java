package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 车辆的计价规则：程序的 H5 页面（ThemeH5Activity）打开 valuationRule.html
 */
public class ValuationRuleActivity extends ThemeH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("H5_TITLE", "计价规则");
        getIntent().putExtra("H5_URL", Common.url + "H5View/old/car/valuationRule.html?" + "EVCID=" + getIntent().getStringExtra("EVCID"));
        super.onCreate(savedInstanceState);
    }
}
