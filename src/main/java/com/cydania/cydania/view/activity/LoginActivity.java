/*
 * Logs a user in with a phone number and an SMS code. initData creates the presenter, opens the
 * user-info preferences and watches the soft keyboard so the header image hides while it is open.
 * The submit button starts disabled and both inputs get a MoreTextWatcherUtils holding that
 * button. Each click validates the inputs before the presenter is called. The presenter reports
 * back through GetCodeSuccess, which starts a resend countdown, and LoginSuccess, which saves the
 * user and closes the screen.
 */
package com.cydania.cydania.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.SoftKeyBroadManager;
import com.cydania.cydania.utils.TextInputTiuls;
import com.cydania.cydania.utils.TextWatcher.EdtCheckEntity;
import com.cydania.cydania.utils.TextWatcher.MoreTextWatcherUtils;
import com.cydania.cydania.utils.TimeCountUtils;
import com.cydania.cydania.view.App;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.LoginContract;
import com.cydania.cydania.view.presenter.LoginPresenter;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity implements SoftKeyBroadManager.SoftKeyboardStateListener, LoginContract.loginView, TimeCountUtils.CountDownListener {
    @Bind(R.id.message_keyboard)
    LinearLayout messageKeyboard;
    @Bind(R.id.login_iv_back)
    ImageView loginIvBack;
    @Bind(R.id.image_head)
    ImageView imageHead;
    @Bind(R.id.login_input_phone_number)
    EditText loginInputPhoneNumber;
    @Bind(R.id.login_input_code_number)
    EditText loginInputCodeNumber;
    @Bind(R.id.login_tv_get_code)
    TextView loginGetCode;
    @Bind(R.id.login_out_bt)
    Button loginSubmitBt;
    @Bind(R.id.login_get_code_number)
    RelativeLayout loginGetCodeNumber;
    /**
     * Listens for the keyboard opening or closing on messageKeyboard and calls
     * onSoftKeyboardOpened and onSoftKeyboardClosed.
     */
    SoftKeyBroadManager mSoftKeyBroadManager;
    LoginPresenter loginPresenter;
    private SharedPreferences mSharedPreferences;
    private TimeCountUtils mTimeCountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        loginPresenter = new LoginPresenter(this, this);
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        mSoftKeyBroadManager = new SoftKeyBroadManager(messageKeyboard);
        mSoftKeyBroadManager.addSoftKeyboardStateListener(this);
        // Both clickable and enabled are turned off; the watchers added below receive the button.
        loginSubmitBt.setClickable(false);
        loginSubmitBt.setEnabled(false);
        loginInputPhoneNumber.addTextChangedListener(new MoreTextWatcherUtils(loginSubmitBt, this));
        loginInputCodeNumber.addTextChangedListener(new MoreTextWatcherUtils(loginSubmitBt, this));

    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        imageHead.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        imageHead.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoftKeyBroadManager.removeSoftKeyboardStateListener(this);
        loginPresenter.onDestroyView();
        cancelTimeCountButton();
        // checkNum is static and outlives this activity, so it is reset here so a later login
        // screen does not start from this one's value.
        EdtCheckEntity.checkNum = 0;
    }

    @OnClick({R.id.login_iv_back, R.id.login_out_bt, R.id.login_get_code_number, R.id.login_get_about_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_out_bt:
                // Trimmed phone and code go to the presenter only when GetLoginCheck accepts them;
                // otherwise nothing is sent from here.
                if (TextInputTiuls.GetLoginCheck(this, loginInputPhoneNumber.getText().toString().trim(), loginInputCodeNumber.getText().toString().trim())) {
                    loginPresenter.LoginSubmit(this, loginInputPhoneNumber.getText().toString().trim(), loginInputCodeNumber.getText().toString().trim());
                }
                break;
            case R.id.login_get_code_number:
                // Only the phone number is validated before asking for a code.
                if (TextInputTiuls.GetLoginCodeCheck(this, loginInputPhoneNumber.getText().toString().trim())) {
                    loginPresenter.LoginGetCode(this, loginInputPhoneNumber.getText().toString().trim());
                }
                break;
            case R.id.login_get_about_app:
                // Opens the in-app web page with the title and a URL built from Common.url.
                startMyActivity(OnlyShowH5Activity.class, BundleUtils.getBundle("Only_H5_show", "用户协议","only_h5_show_url",Common.url+"H5View/jiabei/serviceAgreement.html"));
                break;
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("请求中");
        setCustomProcessCancel(true);
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    public void GetCodeSuccess() {
        new DialogUtilNoIv().showToastNormal(LoginActivity.this, "发送成功");
        startTimeCount();
    }

    @Override
    public void LoginSuccess(CustomersEntity customers) {
        String userInfo = new Gson().toJson(customers);
        SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
        // Stores the customer as JSON, a string login flag and the token. apply writes
        // asynchronously, and the screen closes right after.
        mSharedPreferencesEditor.putString("UserInfo", userInfo);
        mSharedPreferencesEditor.putString("IsLogin", "true");
        mSharedPreferencesEditor.putString("CusToken", customers.getCusToken());
        mSharedPreferencesEditor.apply();
        finish();
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {//倒计时进行中，设置按钮不可点击
        loginGetCodeNumber.setClickable(false);
        // Integer division truncates, so 59000 ms shows "59s后重试" and 58999 ms shows "58s后重试".
        loginGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        loginGetCode.setTextColor(getResources().getColor(R.color.login_text_hint));
    }

    @Override
    public void countDownFinish() {//倒计时结束，设置按钮可点击
        loginGetCodeNumber.setClickable(true);
        loginGetCode.setTextColor(getResources().getColor(R.color.theme_color));
        loginGetCode.setText("获取验证码");
    }
    /**
     * 启动倒计时
     */
    private void startTimeCount() {
        // The timer is built once with 60000 and 1000 and this activity as listener; later sends
        // reuse it and call start again.
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(60000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    /**
     * 销毁计时器
     */
    private void cancelTimeCountButton() {
        // Nulling after cancel lets a later startTimeCount create a new timer with its listener
        // attached again.
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }
}
