/*
 * Verifies the user's phone with an SMS code before moving on to SetNewPassWordActivity. initData
 * picks the target number from an optional "phone" intent extra, or else from the stored user
 * info. The get-code and next buttons call the view model, whose two LiveData streams are observed
 * in initViewModel and handled on the activity's lifecycle. A successful send starts a 60-second
 * countdown that disables the get-code button until it finishes.
 */
package com.cydania.cydania.ui.personCenter;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.VerifyCodeView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.login.SetNewPassWordActivity;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.TimeCountUtils;
import com.cydania.cydania.viewmodel.ModifyPassWordViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

public class ModifyPassWordActivity extends BaseActivity implements TimeCountUtils.CountDownListener {

    String title = "修改密码";
    private SharedPreferences mSharedPreferences;
    String mPhoneNum;


    private TimeCountUtils mTimeCountButton;
    String phone;
    private ModifyPassWordViewModel modifyPassWordViewModel;

    @Override
    protected String reuseToolbarTitle() {
        return title;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order is required: initIntent fills phone, and initNumber reads it to choose the
        // number and the title.
        initIntent();
        initNumber();

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected ViewModel initViewModel() {
        modifyPassWordViewModel = LViewModelProviders.of(this, ModifyPassWordViewModel.class);
        // Both observers are tied to this activity's lifecycle, so results arrive only while it is
        // active and stop after it is destroyed.
        modifyPassWordViewModel.getSendCodeMutableLiveData().observe(this, this::handSendCheckCode);
        modifyPassWordViewModel.getVerifyMobileLiveData().observe(this, this::handVerifyCode);
        return modifyPassWordViewModel;
    }

    @OnClick({R.id.iv_common_title_left, R.id.tv_getcode, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();

                break;
            case R.id.tv_getcode:
                // With no number known, the tap does nothing, so no dialog is left showing.
                if (!TextUtils.isEmpty(mPhoneNum)) {
                    showProgressDialog(false);
                    modifyPassWordViewModel.sendCheckCode(mPhoneNum);
                }

                break;
            case R.id.tv_next:
                // Requires a non-empty code; the code is sent together with mPhoneNum to
                // VerifyMobile.
                if (!TextUtils.isEmpty(verify_code_view.getEditContent())) {
                    showProgressDialog(false);

                    modifyPassWordViewModel.VerifyMobile(mPhoneNum, verify_code_view.getEditContent());

                }
                break;
        }

    }


    /**
     * The progress dialog is hidden first for every code, including codes that fall to the empty
     * default.
     */
    private void handSendCheckCode(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                hideProgressDialog();
                new DialogUtilNoIv().showToastNormal(this, "发送成功");
                // Starting the countdown only after a confirmed send keeps the button usable when
                // sending fails.
                startTimeCount();
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());

                break;
            default:
                break;
        }

    }

    private void handVerifyCode(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                hideProgressDialog();

                // The new-password screen is started without extras, and this screen finishes so
                // Back does not return to the code entry.
                Intent intent = new Intent(this, SetNewPassWordActivity.class);

                startActivity(intent);
                finish();
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());


                break;
            default:
                break;
        }

    }


    @Bind(R.id.tv_sendcode_phone)
    TextView tv_sendcode_phone;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.verify_code_view)
    VerifyCodeView verify_code_view;


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initNumber() {
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        // UserInfo is stored as a JSON string of CustomerEntity and decoded with Gson here.
        String useinfo = mSharedPreferences.getString("UserInfo", "");
        CustomerEntity customer = new Gson().fromJson(useinfo, CustomerEntity.class);
        // With no phone extra, the code goes to the account's stored mobile. With an extra, that
        // number is used and the title becomes "修改手机号".
        if (TextUtils.isEmpty(phone)) {

            mPhoneNum = customer.getCusMobile();
        } else {
            mPhoneNum = phone;
            getTitleViewView().setText("修改手机号");
        }

        tv_sendcode_phone.setText("验证码发送至：" + mPhoneNum);

    }



    private void initIntent() {
        phone = getIntent().getStringExtra("phone");
    }


    private void startTimeCount() {
        // The timer is created lazily and its listener added only once. After
        // cancelTimeCountButton nulls it, the next call builds a new 60000 ms timer with a 1000 ms
        // step.
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(60 * 1000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();

    }

    private void cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }


    @Override
    public void countDownOnTick(long millisUntilFinished) {
        //计时过程
        tv_getcode.setEnabled(false);

        // Integer division drops the remainder, so for example 59400 ms left shows as "59秒后重试".
        tv_getcode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重试");
    }

    @Override
    public void countDownFinish() {
        //计时完毕的方法

        tv_getcode.setEnabled(true);

        // Restores the button's normal label and lets the user ask for a new code.
        tv_getcode.setText("发送验证码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick callback touches the views after the activity is
        // destroyed.
        cancelTimeCountButton();
    }
}
