/*
 * Shows a rent notice, and tapping pay opens PayRechargeActivityH5 with the deposit in the
 * AddForegift extra and calling set to the simple name of DepositChargeActivity.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydania.cydania.R;

public class PayRentNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deposit = getIntent().getStringExtra("deposit");
        setContentView(R.layout.activity_pay_rent_notice);
        setTitle3(this,"");
        findViewById(R.id.btn_activity_pay_rent_notice_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayRentNoticeActivity.this, PayRechargeActivityH5.class);
                // This caller is not GoChargeActivityH5, so on success the recharge page sends an
                // empty type, and back from its start page goes through the base handling.
                intent.putExtra("calling", DepositChargeActivity.class.getSimpleName());
                intent.putExtra("AddForegift", deposit);
                intent.putExtra("", "01");
                intent.putExtra("BalanceType", "2");
                startActivity(intent);
            }
        });
    }
}
