/*
 * Reads the bound phone number from the cached user JSON, then validates a newly typed number and
 * passes it as the "phone" extra to SetCodeActivity. A number equal to the current one is
 * rejected, so the next screen only receives a different number.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.TextInputTiuls;
import com.google.gson.Gson;

/**
 * 修改手机号：身份核验（CheckAccountPermissionActivity）通过后输入新手机号，
 * 再到 SetCodeActivity 给新号码发验证码并提交
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNewPhoneView;

    // 当前绑定的手机号
    private String mCurrentPhone = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "修改手机号";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mNewPhoneView = (EditText) findViewById(R.id.et_new_phone);
        TextView currentPhoneView = (TextView) findViewById(R.id.tv_current_phone);
        // A missing or empty cache leaves mCurrentPhone empty, so the label shows no number and
        // the equality check never blocks.
        String userInfo = SharedPreferencesManager.getUserInfoPreferences(App.getApplication()).getString("UserInfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            CustomerEntity customer = new Gson().fromJson(userInfo, CustomerEntity.class);
            if (customer != null && customer.getCusMobile() != null) {
                mCurrentPhone = customer.getCusMobile();
            }
        }
        currentPhoneView.setText("当前手机号：" + mCurrentPhone);
        mNewPhoneView.setHint("请输入新手机号");
        TextView nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setText("下一步");
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.tv_next) {
            return;
        }
        // All spaces are removed, so "138 0000 0000" is checked and sent as "13800000000".
        String phone = mNewPhoneView.getText().toString().replace(" ", "").trim();
        if (!TextInputTiuls.GetLoginCodeCheck(this, phone)) {
            return;
        }
        // Compared after space removal, so a spaced copy of the current number is still rejected.
        if (phone.equals(mCurrentPhone)) {
            new DialogUtil().showToastNormal(this, "新手机号不能与当前手机号相同");
            return;
        }
        Intent intent = new Intent(this, SetCodeActivity.class);
        intent.putExtra("phone", phone);
        // This screen stays on the back stack; it does not finish after starting SetCodeActivity.
        startActivity(intent);
    }
}
