/*
 * Runs a sign-in screen that uses a phone number and an SMS code, and can also bind a phone number
 * to a stored third-party account. Text watchers on the two fields turn the "get code" link and
 * the login button on and off. Tapping the link requests a code. When that request succeeds (type
 * 90), a 60-second countdown starts and locks the link. The button either logs in by phone or,
 * when the intent carries AUTHTYPE "NoPhoneNum", binds the phone. Results of type 43, 91 or 92
 * save the customer and then move on after one second. requestedPhone is shared state that holds
 * the number the pending code was sent to.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.CustomersEntity;
import cn.galtalix.car.android.service.DownLoadNetPoint;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.Logger;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.SmsCountDownTimer;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.UserUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginFastActivity extends BaseActivity implements SmsCountDownTimer.CountDownListener, UMAuthListener {


    private Button loginButton;
    private EditText phoneEdit, checkCodeEdit;
    private SharedPreferences prefs;
    private TextView checkCodeText;
    private SmsCountDownTimer countDownTimer;
    /**
     * The delayed Runnable in saveUserInfo uses this field, because inside the Runnable "this"
     * refers to the Runnable and not to the activity.
     */
    private Activity hostActivity = this;
    /**
     * Null or empty means no code is pending. It is compared with the phone field to decide
     * whether the link is enabled.
     */
    private String requestedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fast);
        initViews();
    }

    private void initViews() {

        prefs = PrefsUtils2.getPrefs(appContext);
        checkCodeText = (TextView) findViewById(R.id.txtCheckCode);
        // The link stays disabled until a valid number is typed.
        checkCodeText.setClickable(false);
        loginButton = (Button) findViewById(R.id.btn_Login);
        phoneEdit = (EditText) findViewById(R.id.edit_PhoneNum);
        checkCodeEdit = (EditText) findViewById(R.id.edit_CheckNum);

        phoneEdit.addTextChangedListener(phoneWatcher);
        checkCodeEdit.addTextChangedListener(codeWatcher);

        // In NoPhoneNum mode the button reads "next step", the action bar is shown, the
        // third-party login row is hidden and the prompt text changes.
        if ("NoPhoneNum".equals(getIntent().getStringExtra("AUTHTYPE"))) {
            loginButton.setText(getString(R.string.next_step));
            findViewById(R.id.relaActionBar).setVisibility(View.VISIBLE);
            findViewById(R.id.linearTirLogin).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtPrompt)).setText("点击下一步即表示同意");
        }

    }

    /**
     * Runs on every phone edit. Example: a code has been sent to 13800000000 and the field still
     * shows it, so phone equals requestedPhone, the link stays gray and the countdown keeps
     * running. Changing to another valid number makes the two differ, which resets the link.
     */
    private void onPhoneTextChanged() {
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isPhoneNumber(phone) && !phone.equals(requestedPhone)) {
            checkCodeText.setClickable(true);
            checkCodeText.setTextColor(getResources().getColor(R.color.theme_color));
            checkCodeText.setBackgroundResource(R.drawable.circle_line_theme_color);
        } else {
            checkCodeText.setClickable(false);
            checkCodeText.setTextColor(getResources().getColor(R.color.text_color_gray));
            checkCodeText.setBackgroundResource(R.drawable.circle_line_gray);
        }

        // A different valid number resets the running countdown
        if (StringUtils.isPhoneNumber(phone) && !phone.equals(requestedPhone)) {
            // Nulling the timer makes startCountDown build a fresh one next time.
            cancelCountDown();
            requestedPhone = "";
            checkCodeText.setClickable(true);
            checkCodeText.setBackgroundResource(R.drawable.circle_line_theme_color);
            checkCodeText.setText("获取验证码");
        }
        // The button needs a valid number and exactly 4 code characters. codeWatcher repeats this
        // check because an edit to either field can change the result.
        if (StringUtils.isPhoneNumber(phoneEdit.getText().toString()) && (checkCodeEdit.getText().length() == 4)) {
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.drawable.layout_button_them_color);
        } else {
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.circle_corners_darkgray);
        }
    }

    /**
     * Only afterTextChanged does any work.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onPhoneTextChanged();
        }
    };
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            // This is the same login-button rule as in onPhoneTextChanged. The code field never
            // changes the link's state.
            if (StringUtils.isPhoneNumber(phoneEdit.getText().toString()) && (checkCodeEdit.getText().length() == 4)) {
                loginButton.setClickable(true);
                loginButton.setBackgroundResource(R.drawable.layout_button_them_color);
            } else {
                loginButton.setClickable(false);
                loginButton.setBackgroundResource(R.drawable.circle_corners_darkgray);
            }
        }
    };

    @Override
    public boolean onSuccess(Object type, Object json) {
        // type tells which request answered. Types 43, 91 and 92 all carry a customer and are
        // handled the same way.
        switch ((Integer) type) {
            case 90:
                startCountDown();
                break;
            case 43:
            case 91:
            case 92:
                // The cast holds only when these types deliver a CustomersEntity; any other object
                // throws ClassCastException.
                CustomersEntity mCustomer = (CustomersEntity) json;
                saveUserInfo(mCustomer);
                break;
            default:
                break;
        }
        return false;
    }

    private void startCountDown() {
        // The timer is reused while it exists. It runs 60000 ms in 1000 ms ticks.
        if (this.countDownTimer == null) {
            this.countDownTimer = new SmsCountDownTimer(60000, 1000);
            this.countDownTimer.setCountDownListener(this);
        }

        this.countDownTimer.start();
    }

    /**
     * Saves the whole entity as JSON under "UserInfo" and stores IsLogin as the string "true".
     * doLogin later reads "UserInfo" back.
     */
    private void saveUserInfo(final CustomersEntity entity) {
        final String json = new Gson().toJson(entity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserInfo", json);
        editor.putString("IsLogin", "true");
        editor.putString("CusToken", entity.getCusToken());
        editor.apply();

        // The push alias is the customer's mobile number, and it is bound only when push is
        // enabled.
        if (NetworkUtils.pushEnabled) {
            PushManager.getInstance().bindAlias(appContext, entity.getCusMobile());
        }


        UserUtils.clear();

        Intent intent = new Intent(context, DownLoadNetPoint.class);
        intent.putExtra("startMode", 3);
        startService(intent);

        // The Handler is created on the calling thread and the navigation runs one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                // In bind mode the customer JSON goes back to the caller with RESULT_OK and the
                // screen finishes. In login mode MainActivity starts and this activity stays open.
                if ("NoPhoneNum".equals(getIntent().getStringExtra("AUTHTYPE"))) {

                    intent.setClass(hostActivity, UserInfoActivity.class);
                    intent.putExtra("CustomEntity", json);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    /**这里是登录的*/
                    dismissLoading();
                    intent.setClass(hostActivity, MainActivity.class);
                    intent.putExtra("result", "Login");
                    startActivity(intent);
                }
            }
        }, 1000);

    }

    /**
     * Safe to call without a timer. onDestroy calls it so that ticks stop touching this screen's
     * views.
     */
    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    /**
     * Picks the action by view id. Its public (View) signature is the shape a layout onClick
     * attribute requires.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.txtCheckCode:
                requestCheckCode();
                break;
            case R.id.btn_Login:
                doLogin();
                break;
            case R.id.txt_AgreeMent:

                Intent intent = new Intent(this, ServiceAgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * The number is recorded before the request. If the request never succeeds, no countdown
     * starts, but typing that same number again still leaves the link gray.
     */
    private void requestCheckCode() {
        checkCodeEdit.setFocusable(true);
        checkCodeEdit.setFocusableInTouchMode(true);
        checkCodeEdit.requestFocus();
        requestedPhone = phoneEdit.getText().toString();
        ApiClient.getCheckCode(appContext, requestedPhone, this);
    }

    private void doLogin() {
        String phone = phoneEdit.getText().toString();
        String code = checkCodeEdit.getText().toString();
        // The number is stored before the empty check below, so an empty value is saved too.
        prefs.edit().putString("UserMobile", phone).apply();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
            return;
        CustomersEntity entity = new Gson().fromJson(prefs.getString("UserInfo", ""),CustomersEntity .class);
        // If the stored customer parses to null, the bind branch is skipped and phone login runs
        // even in NoPhoneNum mode.
        if ("NoPhoneNum".equals(getIntent().getStringExtra("AUTHTYPE")) && entity != null) {
            /**这里请求完成资料*/
            ApiClient.bindPhone(appContext, phone, entity.getAuthType(), entity.getOpenId(), code, this);
        } else {
            /**这里是登录的*/
            showLoading(getString(R.string.logining));
            ApiClient.phoneLogin(appContext, phone, code, this);
        }

    }

    /**
     * The result arrives through onSuccess. onComplete always passes "1" as the auth type.
     */
    private void thirdPartyLogin(String authType, String openId, String gender, String headUrl, String nickName) {
        showLoading(getString(R.string.logining));
        ApiClient.thirdPartyLogin(this, authType, openId, gender, headUrl, nickName, this);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.checkCodeText.setClickable(false);
        this.checkCodeText.setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
        // Integer division gives whole seconds, so 59800 ms shows as "59s". The spaces pad the
        // label.
        this.checkCodeText.setText("      " + millisUntilFinished / 1000L + "s      ");
        this.checkCodeText.setBackgroundResource(R.drawable.circle_line_gray);
    }

    @Override
    public void onFinish() {
        // The link is re-enabled whatever the phone field holds right now.
        this.checkCodeText.setClickable(true);
        this.checkCodeText.setBackgroundResource(R.drawable.circle_line_theme_color);
        this.checkCodeText.setTextColor(this.context.getResources().getColor(R.color.theme_color));
        this.checkCodeText.setText("获取验证码");
        // Clearing requestedPhone lets the same number ask for a code again.
        requestedPhone = "";
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Logger.log("TAP", "onComplete: " + new Gson().toJson(map));
        // Maps the auth result keys openid, gender, profile_image_url and screen_name into the
        // login call. A missing key passes null.
        thirdPartyLogin("1", map.get("openid"), map.get("gender"), map.get("profile_image_url"), map.get("screen_name"));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Logger.log("TAP", "onError: " + throwable.getMessage());
        // String.valueOf turns a null message into "null", because switching on a null String
        // would throw NullPointerException.
        switch (String.valueOf(throwable.getMessage())) {
            case "wechat not install":
                showMessage("请安装微信");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        showMessage("取消登录");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to UMShareAPI so that the auth callbacks above can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
