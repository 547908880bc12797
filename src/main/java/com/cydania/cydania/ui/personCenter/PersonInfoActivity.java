/*
 * Shows the signed-in customer's profile, parsed from the JSON stored under "UserInfo" in the user
 * preferences, and offers the actions around it: push on or off, password and phone changes,
 * identity verification, logging out and closing the account. initData fills the views and sets
 * AuthFlagJumpTag from the customer's identity flag, and onClick later uses that tag and the
 * customer to decide where the verification button leads. Logging out runs its teardown directly
 * inside the confirm dialog. Account closing instead goes through PersonInfoViewModel and finishes
 * in handLoginOff when the LiveData delivers the server result. The ACXResponseListener callbacks
 * only act on a successful response, to replace the failure reason text.
 */
package com.cydania.cydania.ui.personCenter;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.entity.RealNameBean;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ExitAccountDialog;
import com.cydania.cydania.ui.login.FaceBodyTipActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.viewmodel.PersonInfoViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONException;

public class PersonInfoActivity extends BaseActivity implements ACXResponseListener {


    /**
     * These fields are assigned by PersonInfoActivity$$ViewBinder, so they stay package-private
     * and are null until binding has run.
     */
    @Bind(R.id.sc_push)
    SwitchCompat sc_push;

    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.modifypass_tiplinear)
    LinearLayout modifypass_tiplinear;
    @Bind(R.id.modifypass_tiptv)
    TextView modifypass_tiptv;
    @Bind(R.id.tv_person_phone)
    TextView tv_person_phone;
    @Bind(R.id.tv_register_time)
    TextView tv_register_time;
    @Bind(R.id.tv_auth)
    TextView tv_auth;
    /**
     * Holds the user-info preferences; read in initData and written by the push switch callbacks.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Created in initViewModel; its loginOff call is the only way account closing reaches the
     * server here.
     */
    private PersonInfoViewModel mPersonInfoViewModel;
    @Override
    protected String reuseToolbarTitle() {
        return "个人中心";
    }

    @Override
    @SuppressLint("NewApi")
    protected void initData(Bundle savedInstanceState) {

        // The customer is rebuilt from the JSON string saved in preferences rather than fetched,
        // so the screen shows only what was last stored under that key.
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        String useinfo = mSharedPreferences.getString("UserInfo", "");
        customer = new Gson().fromJson(useinfo, CustomerEntity.class);
        Log.e("===", useinfo);

        // A stored pushstate of 0 means push is on, and a missing value also reads as 0, so the
        // switch starts checked until a disable has succeeded.
        sc_push.setChecked(mSharedPreferences.getInt("pushstate", 0 )== 0);
        // The preference is written only from the success callbacks. On failure a toast is shown,
        // the switch keeps its new position, and pushstate keeps its old value, which is what the
        // next visit shows.
        sc_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //推送
                PushAgent mPushAgent = PushAgent.getInstance(PersonInfoActivity.this);
                if(isChecked){
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            mSharedPreferences.edit().putInt("pushstate", 0).apply();
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            new DialogUtil().showToastNormal(PersonInfoActivity.this, "开启失败");
                        }
                    });
                }else{
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            mSharedPreferences.edit().putInt("pushstate", 1).apply();
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            new DialogUtil().showToastNormal(PersonInfoActivity.this, "关闭失败");
                        }
                    });
                }
            }
        });

        tv_username.setText(customer.getCusName());

        // Adds a space after the characters at index 2 and 6, e.g. "12345678901" becomes "123 4567
        // 8901". A shorter string gets only the spaces its length reaches, and any characters past
        // index 10 stay unbroken.
        StringBuilder sbPhone = new StringBuilder();
        String mPhone = customer.getCusMobile();     //手机号码按3-4-4分组显示
        for (int i = 0; i < mPhone.length(); i++) {
            sbPhone.append(mPhone.charAt(i));
            if (i == 2 || i == 6) {
                sbPhone.append(" ");
            }
        }

        tv_person_phone.setText(sbPhone.toString());
        tv_register_time.setText(customer.getRegTime() + "注册");


        // The tip row is hidden by default; only the reviewing and failed states show it again.
        modifypass_tiplinear.setVisibility(View.GONE);
        // When the flag is empty none of this runs, so tv_auth keeps its layout appearance and
        // AuthFlagJumpTag stays at its unverified default.
        if (!TextUtils.isEmpty(customer.getIdentityAuthFlag())) {
            if (customer != null) {
                // Each state sets the label, its colour, the background, whether tv_auth is
                // clickable, and AuthFlagJumpTag, which onClick reads instead of the customer's
                // flag. Reviewing and verified both disable the button.
                if (UserInfoUtils.AUTH_TYPE_REVIEWING.equals(customer.getIdentityAuthFlag())) {
                    tv_auth.setText("审核中");
                    tv_auth.setTextColor(getResources().getColor(R.color.color_whire));
                    tv_auth.setEnabled(false);
                    AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_REVIEWING;
                    modifypass_tiplinear.setVisibility(View.VISIBLE);
                    tv_auth.setBackground(getResources().getDrawable(R.drawable.bg_state_black_style_radius_100));
                } else if (UserInfoUtils.AUTH_TYPE_VERIFIED.equals(customer.getIdentityAuthFlag())) {
                    tv_auth.setText("认证成功");
                    tv_auth.setTextColor(getResources().getColor(R.color.color_whire));
                    tv_auth.setEnabled(false);
                    AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_VERIFIED;
                    tv_auth.setBackground(getResources().getDrawable(R.drawable.bg_state_black_style_radius_100));
                } else if (UserInfoUtils.AUTH_TYPE_UNVERIFIED.equals(customer.getIdentityAuthFlag())) {
                    tv_auth.setText("未认证");
                    tv_auth.setTextColor(getResources().getColor(R.color.color_25272B));
                    tv_auth.setEnabled(true);
                    AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_UNVERIFIED;
                    tv_auth.setBackground(getResources().getDrawable(R.drawable.bg_white_radius_100));
                } else if (UserInfoUtils.AUTH_TYPE_FAIL.equals(customer.getIdentityAuthFlag())) {
                    tv_auth.setText("重新认证");
                    tv_auth.setTextColor(getResources().getColor(R.color.color_FFFF5E56));
                    tv_auth.setEnabled(true);
                    modifypass_tiplinear.setVisibility(View.VISIBLE);
                    modifypass_tiptv.setText("失败原因：身份证号码信息有误，请重新认证。");
                    AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_FAIL;
                    tv_auth.setBackground(getResources().getDrawable(R.drawable.bg_white_radius_100));
                    HttpRequestUtils.GetIdentityAuthByUserID_V20(this, this);

                } else {
                    tv_auth.setText("身份认证");
                    tv_auth.setTextColor(getResources().getColor(R.color.color_25272B));
                    tv_auth.setEnabled(false);
                    AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_UNVERIFIED;
                    tv_auth.setBackground(getResources().getDrawable(R.drawable.bg_white_radius_100));
                }
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personinfo;
    }

    /**
     * Subscribes handLoginOff to the login-off results, tied to this activity's lifecycle, before
     * returning. No ViewModel instance is handed back to the base class.
     */
    @Override
    protected ViewModel initViewModel() {
        mPersonInfoViewModel = LViewModelProviders.of(this, PersonInfoViewModel.class);
        mPersonInfoViewModel.getLoginOffMutableLiveData().observe(this, this::handLoginOff);
        return null;
    }

    /**
     * All six ids arrive here through the binder's debouncing listeners.
     */
    @OnClick({R.id.personinfo_close, R.id.modifypass_layout, R.id.modifyphone_layout, R.id.login_off, R.id.login_out_bt, R.id.tv_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personinfo_close:   //关闭
                finish();
                break;
            case R.id.modifypass_layout:   //修改密码
                Intent intent = new Intent(this, ModifyPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.modifyphone_layout:   //修改手机号码
                //判断登陆用户是否有权修改手机号码
                if (UserInfoUtils.AUTH_TYPE_VERIFIED.equals(customer.getIdentityAuthFlag())) {
                    Intent phone_intent = new Intent(this, CheckAccountPermissionActivity.class);
                    startActivity(phone_intent);
                } else {
                    new DialogUtilNoIv().showToastNormal(this, "您的账户未认证，完成认证后可修改");
                }

                break;
            case R.id.login_off://注销账号
                // Closing the account is refused while either a normal or a long-rent order is
                // running, and this refusal uses a different message string from the logout
                // refusal.
                if(OrderAbs.getInstance(this).getRunningOrder() == null
                        && OrderAbs.getInstance(this).getRunningLongRentOrder() == null){
                    ExitAccountDialog dialog1 = new ExitAccountDialog().setTitle("提示")
                            .setMessage("是否注销账号？")
                            .setCancelListener("取消", R.color.default_font_color, new ExitAccountDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelCallback(View clickedView, DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                            })
                            .setSubmitListener("注销", R.color.colorPrimary, new ExitAccountDialog.OnSubmitClickListener() {
                                @Override
                                public void onSubmitCallback(android.view.View clickedView, android.app.DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    showProgressDialog(false);
                                    // This only starts the request; the progress dialog stays up
                                    // until handLoginOff receives the result and hides it.
                                    mPersonInfoViewModel.loginOff();
                                    //请求服务器销毁数据
                                }
                            });
                    dialog1.show(getFragmentManager(), "");
                }else {
                    new DialogUtil().showToastNormal(this,getString(R.string.cant_logoff_with_order1));
                }
                break;
            case R.id.login_out_bt://退出登录
                // Logging out has the same running-order guard, but its teardown happens locally
                // without a server call.
                if(OrderAbs.getInstance(this).getRunningOrder() == null
                    && OrderAbs.getInstance(this).getRunningLongRentOrder() == null){
                    ExitAccountDialog dialog = new ExitAccountDialog().setTitle("提示")
                            .setMessage("是否退出登录？")
                            .setCancelListener("取消", R.color.default_font_color, new ExitAccountDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelCallback(android.view.View clickedView, android.app.DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                            })
                            .setSubmitListener("退出", R.color.colorPrimary, new ExitAccountDialog.OnSubmitClickListener() {
                                @Override
                                public void onSubmitCallback(android.view.View clickedView, android.app.DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    // Teardown order: call Common.logOff, drop the push alias for
                                    // this customer's id, end the analytics profile, broadcast
                                    // "app_login_out", remove the cached customer and real-name
                                    // entries, reset the last user, then close the screen.
                                    Common.logOff(PersonInfoActivity.this);
                                    PushAgent mPushAgent = PushAgent.getInstance(PersonInfoActivity.this);
                                    if (customer != null) {
                                        mPushAgent.deleteAlias(customer.getCusID(), "jiabei", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {

                                            }
                                        });
                                    }

                                    MobclickAgent.onProfileSignOff();
                                    EventBusUtil.sendEvent("app_login_out");
                                    // 清除缓存
                                    try {
                                        if (ACache.get(PersonInfoActivity.this).getAsString("customersEntity") != null) {
                                            ACache.get(PersonInfoActivity.this).remove("customersEntity");
                                        }

                                        if (ACache.get(PersonInfoActivity.this).getAsString("realNameBean") != null) {
                                            ACache.get(PersonInfoActivity.this).remove("realNameBean");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    CacheDataUtils.getInstance().setLastUser("");
                                    finish();
                                }
                            });
                    dialog.show(getFragmentManager(), "");
                }else {
                    new DialogUtil().showToastNormal(this,getString(R.string.cant_logoff_with_order));
                }



                break;
            case R.id.tv_auth:     //用户认证
                // Routing uses the AuthFlagJumpTag set in initData; reviewing and verified tags
                // fall through with no action.
                if (null != customer) {
                    if (UserInfoUtils.AUTH_TYPE_UNVERIFIED.equals(AuthFlagJumpTag)) {
                        // With no dirState, or any value other than "1", the user starts at
                        // PersonIDActivity. A value of "1" skips ahead to FaceBodyTipActivity,
                        // passing that state and the customer's name as extras.
                        if (TextUtils.isEmpty(customer.getDirState())) {
                            Intent anth_intent0 = new Intent(this, PersonIDActivity.class);
                            startActivity(anth_intent0);

                        } else {
                            if ("1".equals(customer.getDirState())) {
                                Intent anth_intent1 = new Intent(this, FaceBodyTipActivity.class);
                                anth_intent1.putExtra("dirState", "1");
                                anth_intent1.putExtra("name",customer.getCusName());
                                startActivity(anth_intent1);

                            } else {
                                Intent anth_intent2 = new Intent(this, PersonIDActivity.class);
                                startActivity(anth_intent2);
                            }


                        }
                    } else if (UserInfoUtils.AUTH_TYPE_FAIL.equals(AuthFlagJumpTag)) {
                        Intent anth_intent0 = new Intent(this, PersonIDActivity.class);
                        startActivity(anth_intent0);

                    }
                }

                break;

        }


    }

    /**
     * Receives the result of mPersonInfoViewModel.loginOff; the progress dialog is hidden for
     * every code before the switch.
     */
    private void handLoginOff(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            // A successful closure runs the same teardown as the logout dialog, from Common.logOff
            // through finish.
            case SUCCESS:
                Common.logOff(PersonInfoActivity.this);
                PushAgent mPushAgent = PushAgent.getInstance(PersonInfoActivity.this);
                if (customer != null) {
                    mPushAgent.deleteAlias(customer.getCusID(), "jiabei", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                }

                MobclickAgent.onProfileSignOff();
                EventBusUtil.sendEvent("app_login_out");
                // 清除缓存
                try {
                    if (ACache.get(PersonInfoActivity.this).getAsString("customersEntity") != null) {
                        ACache.get(PersonInfoActivity.this).remove("customersEntity");
                    }

                    if (ACache.get(PersonInfoActivity.this).getAsString("realNameBean") != null) {
                        ACache.get(PersonInfoActivity.this).remove("realNameBean");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                CacheDataUtils.getInstance().setLastUser("");
                finish();
                break;
            // On ERROR only the message is shown and the screen stays open. Any other code does
            // nothing beyond hiding the progress dialog.
            case ERROR:
                new DialogUtil().showToastNormal(PersonInfoActivity.this,data.getErrorMessage());
                break;
        }
    }

    /**
     * Null until initData parses it from preferences; read again by onClick and handLoginOff.
     */
    CustomerEntity customer = null;
    /**
     * Starts as unverified, so if initData matches no flag, the verification button, when enabled,
     * follows the unverified route.
     */
    private String AuthFlagJumpTag = UserInfoUtils.AUTH_TYPE_UNVERIFIED;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        // Matches only an Integer tag equal to 19. The result is then cast to RealNameBean, and
        // the reason text is updated only when its state is the failed one.
        if (tag.equals(19)) {
            RealNameBean realNameBean = (RealNameBean) result;
            if (UserInfoUtils.AUTH_TYPE_FAIL.equals(realNameBean.getAuthState())) {
                modifypass_tiptv.setText("失败原因：" + realNameBean.getAuthOpinion());
                hideProgressDialog();
            }
        }
        // Every callback here returns false, whatever the tag.
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errorNo, String strMsg) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }
}
