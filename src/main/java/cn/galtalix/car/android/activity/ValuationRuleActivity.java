/*
 * Shows a car's pricing rule. It requests the rule for the intent's EVCID and, when the tag 8
 * reply arrives, fills the model, per-minute, per-time-band, per-kilometre and daily cap fields.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;

import com.cydania.cydania.R;
import com.cydania.cydania.model.EVCInfoEntity;

/**
 * 车辆（EVCID）的计价规则：车型、分钟价、各时段的价格、里程价、日封顶，向服务端查询
 */
public class ValuationRuleActivity extends BaseActivity {

    private TextView mModelText;
    private TextView mMinutePriceText;
    private LinearLayout mStrataLayout;
    private TextView mKmPriceText;
    private TextView mLimitPriceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation_rule);
        setTitle3(this, "计价规则");
        mModelText = (TextView) findViewById(R.id.tv_car_model);
        mMinutePriceText = (TextView) findViewById(R.id.tv_minute_price);
        mStrataLayout = (LinearLayout) findViewById(R.id.ll_strata);
        mKmPriceText = (TextView) findViewById(R.id.tv_km_price);
        mLimitPriceText = (TextView) findViewById(R.id.tv_limit_price);
        ApiClient.getValuationRule(appContext, getIntent().getStringExtra("EVCID"), this);
    }

    @Override
    public boolean onSuccess(Object tag, Object result) {
        // Calls the base handler first so any loading dialog is dismissed.
        super.onSuccess(tag, result);
        if ((int) tag == 8) {
            EVCInfoEntity rule = (EVCInfoEntity) result;
            mModelText.setText(rule.getEVCModelName());
            mMinutePriceText.setText("时长费 " + rule.getTaxInShortPrice() + "元/分钟");
            // 时段价：每段一行
            mStrataLayout.removeAllViews();
            // An empty band list leaves the layout empty; a null list makes this loop throw.
            for (EVCInfoEntity.StrataBean stratum : rule.getStrata()) {
                TextView row = new TextView(this);
                // Example: a band from 08:00 to 10:00 with charge 0.5 reads "08:00-10:00 0.5元/分钟".
                row.setText(stratum.getTimeFrom() + "-" + stratum.getTimeTo() + " " + stratum.getCharge() + "元/分钟");
                mStrataLayout.addView(row);
            }
            mKmPriceText.setText("里程费 " + rule.getMilPrice() + "元/公里");
            mLimitPriceText.setText("每日封顶 " + rule.getLimitPrice() + "元");
        }
        return false;
    }
}
