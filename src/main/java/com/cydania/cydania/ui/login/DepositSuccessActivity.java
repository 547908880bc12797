/*
 * Static success page: title, message and button text are set in code, and the button's only
 * action is to finish the activity. No view model is used, since initViewModel returns null.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;

/**
 * 预授权（信用免押）成功：DepositActivity 收到授权成功（AliAuthEvent code 1）时打开。
 * 按钮只关闭本页，回到仍在下面的押金页。
 */
public class DepositSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_deposit_success;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "预授权申请成功";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView titleView = (TextView) findViewById(R.id.tv_activity_deposit_free_title);
        TextView textView = (TextView) findViewById(R.id.tv_activity_deposit_free_text);
        TextView buttonView = (TextView) findViewById(R.id.tv_activity_deposit_free_btn);
        titleView.setText("预授权申请成功");
        textView.setText("您已享受信用免押，可以直接用车");
        buttonView.setText("完成");
        buttonView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The activity is the click listener, and only the button is registered with it, so any
        // other id does nothing.
        if (view.getId() == R.id.tv_activity_deposit_free_btn) {
            finish();
        }
    }
}
