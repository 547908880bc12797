/*
 * Shows the user's profile (name, sex, birthday, mobile number and real-name status), lets the
 * user edit sex and birthday, and handles logout. initData fills the screen either from a JSON
 * copy cached under "customersEntity" or by asking PersionInformatiPresenter, which answers
 * through persionInformatinDataShow. Both paths end in showCustomerInfo, which also seeds the
 * change* fields. Results from the dialogs arrive through onEventBusCome and
 * onpvCustomStartTimeClick and overwrite those fields. Pressing back while online sends the fields
 * to the presenter, and its success or failure callback closes the screen.
 */
package com.cydania.cydania.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.entity.InformationChangeEvent;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.NewworkTimePicker;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.TextWatcher.EdtCheckEntity;
import com.cydania.cydania.view.base.BaseOtherActivity;
import com.cydania.cydania.view.contract.PersionInformatinContract;
import com.cydania.cydania.view.interfere.PvCustomStartTimeListener;
import com.cydania.cydania.view.presenter.PersionInformatiPresenter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe：个人信息setting的跳转
 */

public class PersonInformationActivity extends BaseOtherActivity implements PersionInformatinContract.persionInformatinView, PvCustomStartTimeListener {
    @Bind(R.id.person_name_tv)
    TextView personNameTv;
    @Bind(R.id.person_nicheng_tv)
    TextView personNichengTv;
    @Bind(R.id.person_sex_tv)
    TextView personSexTv;
    @Bind(R.id.person_shengri_tv)
    TextView personShengriTv;
    @Bind(R.id.person_name_iv)
    ImageView personNameIv;
    @Bind(R.id.person_photo_tv)
    TextView personPhotoTv;
    @Bind(R.id.person_real_name_tv)
    TextView personRealNameTv;
    @Bind(R.id.login_out_bt)
    Button loginOutBt;
    private PersionInformatiPresenter persionInformatiPresenter;
    @Bind(R.id.person_name_rel)
    RelativeLayout personRealNameRel;
    /**
     * Holds the last status code shown by setIdentityAuthFlagText, and AuthFlagJump acts on it. It
     * starts at "8", so before any profile loads the real-name row leads to the not-verified flow.
     */
    String AuthFlagJumpTag="8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_person_information;
    }

    @Override
    public void initData() {
        getToolbarTitle().setText("个人信息");
        // With no stored token the logout button is disabled and relabelled, but the profile still
        // loads.
        if (StringUtils.isEmpty(CacheInfo.getUserToken(this))) {
            loginOutBt.setClickable(false);
            loginOutBt.setText("已退出登录");
        }
        // Registered before the presenter starts work so that InformationChangeEvent posts reach
        // onEventBusCome. onDestroy unregisters it.
        EventBusUtil.register(this);
        //网络请求相关数据
        persionInformatiPresenter = new PersionInformatiPresenter(PersonInformationActivity.this, this);
        // When offline the presenter is still created, but no profile is loaded and the date
        // picker is not set up.
        if (!Common.isConnect(PersonInformationActivity.this)) {
            new DialogUtil().showToastNormal(PersonInformationActivity.this, getString(R.string.network_ungelivable));
        } else {
            // A cached profile skips the network request. In this class the entry is written only
            // for profiles whose auth flag is "1".
            CustomersEntity customersEntity = new Gson().fromJson(ACache.get(this).getAsString("customersEntity"), CustomersEntity.class);
            if (customersEntity != null) {

                showCustomerInfo(customersEntity);
            } else {
                persionInformatiPresenter.persionInformatinGetData(this);
            }
            //初始化时间选项
            NewworkTimePicker.initCustomStartTimePicker(this);
            // Registers this activity so that a date picked in the picker comes back through
            // onpvCustomStartTimeClick.
            NewworkTimePicker.setPvCustomStartTimeListener(this);

        }
    }


    @OnClick({R.id.login_out_bt, R.id.toolbar_return_iv, R.id.person_nicheng_rel, R.id.person_sex_rel, R.id.person_shengri_rel,R.id.person_real_name_rel,R.id.person_name_rel})
    public void onClick(View view) {
        // Every bound click arrives here and is told apart by view id. person_nicheng_rel has no
        // case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.toolbar_return_iv:

                // Leaving the screen saves the profile. Offline it just closes. Online it submits
                // the current change* values with an empty last argument, and it closes only when
                // persionChangeMessageSuccess or persionChangeMessagefail is called.
                if (!Common.isConnect(PersonInformationActivity.this)) {
                    finish();
                } else {
                    persionInformatiPresenter.persionChangeMessage(PersonInformationActivity.this, changeBirthYear, changeBirthMonty, changeBirthDay, changeName, changeSex, "");
                }
                break;

            case R.id.person_sex_rel:

                persionInformatiPresenter.persionSexDialogShow(PersonInformationActivity.this);

                break;
            case R.id.person_shengri_rel:

                persionInformatiPresenter.persionShengriDialogShow(PersonInformationActivity.this);

                break;
            case R.id.login_out_bt:
                //退出登录
                persionInformatiPresenter.persionLoginOutShow(PersonInformationActivity.this);
                break;

            // Opens the screen that matches the status shown last. For example, after a profile
            // with flag "9" it opens AuthenticationFailedActivity.
            case R.id.person_real_name_rel:
                //进入实名认证流程
                AuthFlagJump(AuthFlagJumpTag);
                break;
            case R.id.person_name_rel:
                //修改姓名
                Bundle bundle=new Bundle();
                // The name currently shown is passed under the key "姓名" to the edit screen.
                bundle.putString("姓名",personNameTv.getText().toString());
                startMyActivity(PersonInforChangeActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // The presenter is assigned in initData, and it is given the chance to drop its reference
        // to this view.
        persionInformatiPresenter.onDestroyView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(InformationChangeEvent event) {
        // Events with a null or empty code are ignored. Code "0" carries a new name, "1" a new sex
        // code and "2" asks for a reload.
        if (event != null && !StringUtils.isEmpty(event.getCode())) {
            switch (event.getCode()) {
                case "0":
                    //改变姓名成功
                    personNameTv.setText(event.getMessage());
                    // Kept in changeName so that the next back press submits it. Unlike the sex
                    // and birthday edits, this case leaves the cached profile in place.
                    changeName = event.getMessage();
                    personNameIv.setVisibility(View.GONE);
                    personNameTv.setClickable(false);
                    break;
                case "1":
                    //改变性别成功
                    if (!StringUtils.isEmpty((event.getMessage()))) {
                        // Dropping the cached profile forces a reload from the presenter on the
                        // next visit. A message of "1" is shown as 男 and any other non-empty code
                        // as 女, while the raw code is stored in changeSex.
                        if (ACache.get(PersonInformationActivity.this).getAsString("customersEntity") != null) {
                            ACache.get(PersonInformationActivity.this).remove("customersEntity");
                        }
                        changeSex = event.getMessage();
                        if ("1".equals(event.getMessage())) {
                            personSexTv.setText("男");
                        } else {
                            personSexTv.setText("女");
                        }
                    }

                    break;
                case "2":
                    //重新获取个人信息
                    persionInformatiPresenter.persionInformatinGetData(this);

                    break;
            }

        }
    }


    @Override
    public void showLoading() {
        showProgerssDialog("请求中");
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    public void persionInformatinDataShow(final CustomersEntity customersEntity) {
        // Only verified profiles (flag "1") are cached. For any other flag, an older cached copy
        // is removed so that a status change is fetched fresh next time.
        if (customersEntity.getIdentityAuthFlag().equals("1")) {
            ACache.get(PersonInformationActivity.this).put("customersEntity", new Gson().toJson(customersEntity));
        } else {
            if (ACache.get(PersonInformationActivity.this).getAsString("customersEntity") != null) {
                ACache.get(PersonInformationActivity.this).remove("customersEntity");
            }
        }
        showCustomerInfo(customersEntity);
    }

    @Override
    public void persionLoginOutSuccess(Context context) {
        // Clears the login state, resets EdtCheckEntity.checkNum, posts "app_login_out" to other
        // subscribers and removes both cached entries before closing. A cache error is printed and
        // ignored, so the screen still finishes.
        Common.logOff(PersonInformationActivity.this);
        EdtCheckEntity.checkNum = 0;
        EventBusUtil.sendEvent("app_login_out");
        try{
            if (ACache.get(PersonInformationActivity.this).getAsString("customersEntity") != null) {
                ACache.get(PersonInformationActivity.this).remove("customersEntity");
            }
            if (ACache.get(PersonInformationActivity.this).getAsString("realNameBean") != null) {
                ACache.get(PersonInformationActivity.this).remove("realNameBean");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 修改信息成功
     */
    @Override
    public void persionChangeMessageSuccess() {
        finish();
    }

    /**
     * 信息修改失败
     */
    @Override
    public void persionChangeMessagefail() {
        // The screen closes even after a failure, so the pending edits are not kept.
        new DialogUtilNoIv().showToastNormal(PersonInformationActivity.this, "服务器开了小差请稍后重试");
        finish();
    }

    /**
     * 更换生日
     */

    String changeBirthYear, changeBirthMonty, changeBirthDay, changeName, changeSex;

    @Override
    public void onpvCustomStartTimeClick(String customStartTimeStr) {
        try{
            // The cached profile is dropped so that the new birthday is reloaded on the next
            // visit.
            if (ACache.get(PersonInformationActivity.this).getAsString("customersEntity") != null) {
                ACache.get(PersonInformationActivity.this).remove("customersEntity");
            }

            // The label is updated before parsing, so if a substring call below throws, the text
            // changes while the remaining birth fields keep their earlier values.
            personShengriTv.setText(customStartTimeStr);
            // Fixed positions assume the year is at 0–3, the month at 5–6 and the day from 8
            // onward. For example, "1990/05/12" gives "1990", "05" and "12".
            changeBirthYear = customStartTimeStr.substring(0, 4);
            changeBirthMonty = customStartTimeStr.substring(5, 7);
            changeBirthDay = customStartTimeStr.substring(8);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Maps an auth flag to a label, a background and AuthFlagJumpTag. "8" is 未认证, "0" is 审核中, "9"
     * is 审核失败 on red and "1" is 已认证 on green. Any other value changes nothing, so the previous tag
     * stays.
     */
    public void setIdentityAuthFlagText(String type, TextView textView) {
        switch (type) {
            case "8":
                AuthFlagJumpTag="8";
                textView.setText("未认证");
                textView.setBackgroundResource(R.drawable.bg_renzheng_black);
                break;
            case "0":
                AuthFlagJumpTag="0";
                textView.setText("审核中");
                textView.setBackgroundResource(R.drawable.bg_renzheng_black);
                break;
            case "9":
                AuthFlagJumpTag="9";
                textView.setText("审核失败");
                textView.setBackgroundResource(R.drawable.bg_renzheng_red);
                break;
            case "1":
                AuthFlagJumpTag="1";
                textView.setText("已认证");
                textView.setBackgroundResource(R.drawable.bg_renzheng_green);
                break;
            default:

                break;
        }
    }
    /**
     * "8" opens RealNameActivity with AuthState "8", and "9" opens AuthenticationFailedActivity.
     * "0" and "1" both open RealNameTrueActivity and then make the person_name_rel row
     * unclickable. Other values do nothing.
     */
    public void AuthFlagJump(String type) {
        switch (type) {
            case "8":
                startMyActivity(RealNameActivity.class,BundleUtils.getBundle("AuthState","8"));
                break;
            case "0":
                startMyActivity(RealNameTrueActivity.class);
                personRealNameRel.setClickable(false);
                break;
            case "9":
                startMyActivity(AuthenticationFailedActivity.class);
                break;
            case "1":
                startMyActivity(RealNameTrueActivity.class);
                personRealNameRel.setClickable(false);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showCustomerInfo(CustomersEntity customersEntity){
        // A non-empty name hides the indicator icon and disables the person_name_rel row, so the
        // name cannot be opened for editing again.
        if (!StringUtils.isEmpty(customersEntity.getCusName())) {
            changeName = customersEntity.getCusName();
            personNameTv.setText(customersEntity.getCusName());
            personNameIv.setVisibility(View.GONE);
            personRealNameRel.setClickable(false);
            personRealNameRel.setEnabled(false);
        }
        // Sex code "1" is shown as man and "2" as woman. Any other value shows a prompt and sets
        // changeSex to null.
        if ("1".equals(customersEntity.getSex())) {
            personSexTv.setText(getString(R.string.man));
            changeSex = "1";
        } else if ("2".equals(customersEntity.getSex())) {
            personSexTv.setText(getString(R.string.woman));
            changeSex = "2";
        } else {
            personSexTv.setText("请选择性别");
            changeSex = null;
        }

        personPhotoTv.setText(customersEntity.getCusMobile());
        changeBirthYear = customersEntity.getBrithYear();

        changeBirthMonty = customersEntity.getBrithMon();

        changeBirthDay = customersEntity.getBrithDay();

        // The birthday is shown as year/month/day. A missing part prints as "null" through string
        // concatenation.
        personShengriTv.setText(customersEntity.getBrithYear() + "/" + customersEntity.getBrithMon() + "/" +

                customersEntity.getBrithDay());
        personPhotoTv.setText(customersEntity.getCusMobile());
        // Runs last so that AuthFlagJumpTag matches the loaded profile before the real-name row is
        // tapped.
        setIdentityAuthFlagText(customersEntity.getIdentityAuthFlag(), personRealNameTv);
    }
}
