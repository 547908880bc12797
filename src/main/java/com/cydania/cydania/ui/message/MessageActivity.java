/*
 * Shows two message lists, system messages and special events, in one frame, and a radio group
 * switches between them. Both fragments stay alive and are hidden or shown rather than replaced.
 * On setup the activity clears the stored new-message flag, reuses any fragments the fragment
 * manager already holds under their class-name tags, and shows the system list first. A
 * push-notification banner is shown on each resume while notifications are off, can be dismissed,
 * or leads to the notification settings.
 */
package com.cydania.cydania.ui.message;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.utils.NotificationsUtils;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rb_ac_system_message)
    RadioButton rbAcSystemMessage;
    @Bind(R.id.rb_ac_activity_choiceness)
    RadioButton rbAcActivityChoiceness;
    @Bind(R.id.rg_ac_message)
    RadioGroup rgAcMessage;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.iv_push_state_close)
    ImageView ivPushStateClose;
    @Bind(R.id.tv_push_state_open)
    TextView tvPushStateOpen;
    @Bind(R.id.rl_push_state_layout)
    RelativeLayout rlPushStateLayout;
    SystemMessageFragment systemMessageFragment;
    SpecialEventsFragment specialEventsFragment;

    @Override
    protected String reuseToolbarTitle() {
        return null ;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The stored value is a JSON NewestIDBean; writing it back with newMsg false marks
        // messages as seen once this screen opens, and an empty or missing value skips the update.
        String newestIDInfo = SharedPreferencesUtils.getString("newestIDInfo");
        if (!TextUtils.isEmpty(newestIDInfo)){
            NewestIDBean newestIDBean = new Gson().fromJson(newestIDInfo, NewestIDBean.class);
            newestIDBean.setNewMsg(false);
            SharedPreferencesUtils.putString(this,"newestIDInfo", new Gson().toJson(newestIDBean));
        }
        // Looking fragments up by the class-name tag that switchFragment adds them with lets a
        // recreated activity reuse the restored instances instead of adding a second copy of each.
        systemMessageFragment = (SystemMessageFragment) getSupportFragmentManager()
                .findFragmentByTag(SystemMessageFragment.class.getName());
        specialEventsFragment = (SpecialEventsFragment) getSupportFragmentManager()
                .findFragmentByTag(SpecialEventsFragment.class.getName());
        if (systemMessageFragment == null) {
            systemMessageFragment = SystemMessageFragment.newInstance();
        }
        if (specialEventsFragment == null) {
            specialEventsFragment = SpecialEventsFragment.newInstance();
        }
        // On first creation specialEventsFragment is not added yet, so this only adds
        // systemMessageFragment, and the system list shows first.
        switchFragment(specialEventsFragment, systemMessageFragment);
        /**监听*/
        rgAcMessage.setOnCheckedChangeListener((radioGroup, i) -> {
            // The checked id picks the direction: choiceness moves from the system list to special
            // events, and system message moves back.
            switch (i){
                case R.id.rb_ac_activity_choiceness :
                    switchFragment(systemMessageFragment,specialEventsFragment);
                    break;
                case R.id.rb_ac_system_message :
                    switchFragment(specialEventsFragment,systemMessageFragment);
                    break;
            }
        });
    }



    @OnClick({R.id.iv_back, R.id.iv_push_state_close, R.id.tv_push_state_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // GONE lets the content take the banner's space; onResume shows the banner again while
            // notifications stay off.
            case R.id.iv_push_state_close:
                if (rlPushStateLayout != null) {
                    if (rlPushStateLayout.getVisibility() == View.VISIBLE) {
                        rlPushStateLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_push_state_open:
                NotificationsUtils.toSetting();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_message;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }


    /**
     * The first time a fragment is shown, it is added to fl_content under its class name, and the
     * current fragment is hidden if it is added; after that the fragment is only shown again.
     * Example: after setup, tapping choiceness hides the system list and adds special events;
     * tapping system message then hides special events and shows the existing system list. Passing
     * the same fragment twice does nothing.
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        if (fromFragment != toFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) {// 先判断是否被add过
                if (fromFragment.isAdded()) {
                    transaction.hide(fromFragment); // 隐藏当前的fragment
                }
                transaction.add(R.id.fl_content, toFragment, toFragment.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(fromFragment);
                transaction.show(toFragment).commit();// 隐藏当前的fragment，显示下一个
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @Bind fields and routes the three clicks to onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so returning from the settings opened by
        // tv_push_state_open updates the banner at once.
        boolean isAllow = NotificationsUtils.isNotificationEnabled(this);
        if (isAllow) {
            rlPushStateLayout.setVisibility(View.GONE);
        } else {
            rlPushStateLayout.setVisibility(View.VISIBLE);
        }
        // Analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
