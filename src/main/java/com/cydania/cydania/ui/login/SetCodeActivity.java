/*
 * Second step of changing the account phone number: it shows the number received in the intent,
 * requests a verification code for it and submits the code the user enters. Clicks call the view
 * model, and its two LiveData streams return to handSendCheckCode and handsetPhoneNum, which close
 * the progress dialog shown before each request. A successful send starts a 60-second countdown
 * that disables the get-code view. A successful change logs the user out, clears cached profile
 * data and restarts MainActivity.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.VerifyCodeView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.TimeCountUtils;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.viewmodel.ModifyPassWordViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.umeng.analytics.MobclickAgent;

public class SetCodeActivity extends BaseActivity implements TimeCountUtils.CountDownListener {

    @Bind(R.id.tv_sendcode_phone)
    TextView tv_sendcode_phone;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.verify_code_view)
    VerifyCodeView verify_code_view;
    private SharedPreferences mSharedPreferences;
    private TimeCountUtils mTimeCountButton;

    /**
     * Filled from the "phone" intent extra in initNumber and shared by both requests; if the extra
     * is absent it stays null and get-code does nothing.
     */
    String phone;
    private ModifyPassWordViewModel modifyPassWordViewModel;
    @Override
    protected String reuseToolbarTitle() {
        return "修改手机号";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initNumber();
    }



    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected ViewModel initViewModel() {
        // Observers are tied to this activity's lifecycle, so results are only delivered while it
        // is active.
        modifyPassWordViewModel = LViewModelProviders.of(this,ModifyPassWordViewModel.class);
        modifyPassWordViewModel.getSendCodeMutableLiveData().observe(this,this::handSendCheckCode);
        modifyPassWordViewModel.getPhoneNumLiveData().observe(this,this::handsetPhoneNum);

        return modifyPassWordViewModel;
    }


    @OnClick({R.id.iv_common_title_left,R.id.tv_next,R.id.tv_getcode})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_getcode:
                // An empty or null phone skips the request silently, and no dialog is shown that
                // would need hiding.
                if(!TextUtils.isEmpty(phone)) {
                    showProgressDialog(false);
                    modifyPassWordViewModel.sendCheckCode(phone);
                }
                break;
            case R.id.tv_next:
                // The code is sent together with phone, and phone is not checked again here.
                if(!TextUtils.isEmpty(verify_code_view.getEditContent())) {
                   showProgressDialog(false);
                   modifyPassWordViewModel.PhoneNumLiveData(phone, verify_code_view.getEditContent());
                }
                break;
        }
    }

    private void handSendCheckCode(RemoteData data){
        hideProgressDialog();
        // Only SUCCESS and ERROR have branches; any other code just closes the progress dialog
        // above.
        switch (data.getCode()){
            case SUCCESS:
                hideProgressDialog();
                new DialogUtilNoIv().showToastNormal(this, "发送成功");
                startTimeCount();
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    private void handsetPhoneNum(RemoteData data){
        hideProgressDialog();
        switch (data.getCode()){
            case SUCCESS:
                hideProgressDialog();
                ToastUtils.show(this, "更换成功,重新登录", 2000);
                // Sign-out runs in this order: the local session, then the analytics profile, then
                // an app_login_out event for other listeners, and only then the removal of cached
                // entities.
                Common.logOff(this);
                MobclickAgent.onProfileSignOff();
                EventBusUtil.sendEvent("app_login_out");
                // The cache removal is wrapped so that an exception from the cache does not stop
                // the restart below.
                try {
                    if (ACache.get(SetCodeActivity.this).getAsString("customersEntity") != null) {
                        ACache.get(SetCodeActivity.this).remove("customersEntity");
                    }
                    if (ACache.get(SetCodeActivity.this).getAsString("realNameBean") != null) {
                        ACache.get(SetCodeActivity.this).remove("realNameBean");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every open activity is finished before MainActivity starts with jumpTag "1", so
                // back navigation cannot return to the signed-out screens.
                App.finishAllActivity();
                Intent intent = new Intent(SetCodeActivity.this, MainActivity.class);
                intent.putExtra("jumpTag", "1");
                startActivity(intent);
                finish();
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating tv_getcode after the activity is destroyed.
        cancelTimeCountButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNumber() {
        phone = getIntent().getStringExtra("phone");
        tv_sendcode_phone.setText("验证码发送至：" + phone);

      tv_next.setText("完成");
    }

    /**
     * 开始倒计时
     */
    private void startTimeCount() {
        // The timer is created once and then reused; cancelTimeCountButton sets it to null, so a
        // later start builds a new one.
        if (mTimeCountButton == null) {
            // 60,000 ms in total, with a tick every 1,000 ms.
            mTimeCountButton = new TimeCountUtils(60 * 1000,1000);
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
        //正在倒数
        tv_getcode.setEnabled(false);
        // Integer division truncates: with 59,400 ms remaining the view shows 59.
        tv_getcode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重试");
    }

    @Override
    public void countDownFinish() {
        //倒数完成
        tv_getcode.setEnabled(true);
        // Re-enabling lets the user request another code once the 60 seconds have passed.
        tv_getcode.setText("发送验证码");
    }
}
