/*
 * Shows the failure reason from the errormsg extra. A retry button reopens ReturnCarBackActivity
 * with the same mOrder extra and closes this screen.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.view.base.BaseActivity;

/**
 * 还车失败：显示失败原因（errormsg）；“重新还车”带着订单（mOrder）回到还车检查页
 */
public class ReturnCarBackFailedActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_return_car_back_failed;
    }

    @Override
    public void initData() {
        getToolbarTitle().setText("还车");
        ((TextView) findViewById(R.id.tv_return_car_failed_msg)).setText(getIntent().getStringExtra("errormsg"));
        findViewById(R.id.btn_return_car_failed_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnCarBackFailedActivity.this, ReturnCarBackActivity.class);
                // mOrder is passed on unchanged as a String; if the extra is missing, null is
                // passed.
                intent.putExtra("mOrder", getIntent().getStringExtra("mOrder"));
                startActivity(intent);
                // finish takes this screen off the stack, so going back from the return screen
                // does not show the failure message again.
                finish();
            }
        });
    }
}
