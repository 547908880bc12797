/*
 * Hosts two tabs in one container and switches between them by hiding and showing fragments
 * instead of replacing them. Tab changes drive setSelect through the RadioGroup listener, and the
 * initial check selects the online tab. The activity also listens on EventBus for string payment
 * results, and when destroyed it unregisters and broadcasts a DiscountEvent.
 */
package com.cydania.cydania.ui.recharge;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.pay.DiscountEvent;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值：在线充值（RechargeOnlineFragment）和充值卡充值（RechargeCardFragment）两个页签。
 * 由钱包和各支付页（余额不足）打开，无参数。
 */
public class RechargeActivity extends BaseActivity {

    private Fragment mOnlineFragment;
    private Fragment mCardFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "充值";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before any payment can start and unregistered in onDestroy, so the bus does
        // not keep this activity alive.
        EventBusUtil.register(this);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_recharge);
        final RadioButton onlineTab = (RadioButton) findViewById(R.id.rb_recharge_online);
        final RadioButton cardTab = (RadioButton) findViewById(R.id.rb_recharge_card);
        onlineTab.setText("在线充值");
        cardTab.setText("充值卡充值");
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == onlineTab.getId()) {
                    setSelect(0);
                } else if (checkedId == cardTab.getId()) {
                    setSelect(1);
                }
            }
        });
        // 默认在线充值，check 会触发上面的监听
        tabGroup.check(onlineTab.getId());
    }

    /**
     * 切换页签：每个页签只建一次，之后只显示/隐藏，保留已输入内容
     */
    private void setSelect(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation these fields are null while the fragment manager may already hold
        // restored tabs; looking them up by tag prevents a second copy from being added.
        if (mOnlineFragment == null) {
            mOnlineFragment = getSupportFragmentManager().findFragmentByTag("recharge_online");
        }
        if (mCardFragment == null) {
            mCardFragment = getSupportFragmentManager().findFragmentByTag("recharge_card");
        }
        // Every existing tab is hidden first, then only the chosen one is shown or added, so
        // exactly one stays visible.
        if (mOnlineFragment != null) {
            transaction.hide(mOnlineFragment);
        }
        if (mCardFragment != null) {
            transaction.hide(mCardFragment);
        }
        // Index 0 is the online tab and 1 the card tab; any other index leaves both hidden.
        switch (index) {
            case 0:
                if (mOnlineFragment == null) {
                    mOnlineFragment = new RechargeOnlineFragment();
                    transaction.add(R.id.recharge_container, mOnlineFragment, "recharge_online");
                } else {
                    transaction.show(mOnlineFragment);
                }
                break;
            case 1:
                if (mCardFragment == null) {
                    mCardFragment = new RechargeCardFragment();
                    transaction.add(R.id.recharge_container, mCardFragment, "recharge_card");
                } else {
                    transaction.show(mCardFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 微信支付结果由 WXPayEntryActivity 以字符串事件发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String event) {
        // Both results hide the progress dialog started for the payment; only success closes the
        // screen, which in turn sends the DiscountEvent from onDestroy.
        if ("WEIXIN_CHANGE_FAIL".equals(event)) {
            hideProgressDialog();
            new DialogUtil().showToastNormal(this, "充值失败");
        } else if ("WEIXIN_CHANGE_SUCCESS".equals(event)) {
            hideProgressDialog();
            ToastUtils.show(this, "充值成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        // 通知支付页刷新余额
        EventBusUtil.sendEvent(new DiscountEvent(3));
        super.onDestroy();
    }
}
