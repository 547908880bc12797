/*
 * Lets the user pay a deposit. initData registers on EventBus, wires the channel and submit
 * clicks, takes a starting amount from "invoiceMoney" and selects WeChat. onResume queries the
 * account each time, and handDeposit overwrites the current deposit and the amount still due.
 * Submitting re-parses mPayMoney, rejects non-positive amounts and starts the recharge through
 * AllPaymentUtils. Results return through the listener callbacks and, for WeChat, as EventBus
 * strings handled by onEventBusCome. The registration made in initData is paired with the
 * unregister in onDestroy.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.cydania.cydania.utils.payment.ChargeTypeUtils;
import com.cydania.cydania.viewmodel.RechargeDepositViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.lidroid.xutils.exception.HttpException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;

/**
 * 缴纳押金：钱包押金行打开，extras invoiceMoney（应补押金）、CarInfo（可选，查询账户时带上）。
 * 选择微信或支付宝后按押金充值（payType "2"）。
 */
public class RechargeDepositActivity extends BaseActivity implements View.OnClickListener {

    private TextView mDepositMoneyView;
    private TextView mShouldPayView;
    private ImageView mWeixinView;
    private ImageView mZhifubaoView;

    private RechargeDepositViewModel mRechargeDepositViewModel;

    // 支付渠道：wx 或 alipay
    private String mPayChannel = "wx";
    // 应补押金
    private String mPayMoney = "0";
    /**
     * This may be null when the extra is absent; it is passed as-is to every account query.
     */
    private String mCarInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge_deposit;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "押金";
    }

    @Override
    protected ViewModel initViewModel() {
        mRechargeDepositViewModel = LViewModelProviders.of(this, RechargeDepositViewModel.class);
        // The LiveData observer is tied to this activity's lifecycle; each account reply lands in
        // handDeposit.
        mRechargeDepositViewModel.getDepositLiveData().observe(this, this::handDeposit);
        return mRechargeDepositViewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // greenrobot EventBus finds onEventBusCome through its public @Subscribe annotation; the
        // matching unregister is in onDestroy.
        EventBusUtil.register(this);
        mDepositMoneyView = (TextView) findViewById(R.id.tv_deposit_money);
        mShouldPayView = (TextView) findViewById(R.id.should_pay_money);
        mWeixinView = (ImageView) findViewById(R.id.iv_weixin);
        mZhifubaoView = (ImageView) findViewById(R.id.iv_zhifubao);
        findViewById(R.id.rel_deposit_weixin_pay).setOnClickListener(this);
        findViewById(R.id.relativeLayout_deposit_zhifubao_pay).setOnClickListener(this);
        TextView submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setText("缴纳押金");
        submitView.setOnClickListener(this);

        mCarInfo = getIntent().getStringExtra("CarInfo");
        String invoiceMoney = getIntent().getStringExtra("invoiceMoney");
        // Without the extra, mPayMoney stays "0" and the amount-due text keeps its layout value
        // until the account reply arrives.
        if (!TextUtils.isEmpty(invoiceMoney)) {
            setPayMoney(invoiceMoney);
        }
        // This sets both icons explicitly so the first drawn state matches mPayChannel.
        selectChannel("wx");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新查询押金
        mRechargeDepositViewModel.getMyAccount(mCarInfo);
    }

    private void handDeposit(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                // A null entity leaves the previously shown values untouched.
                DepositAmountEntity entity = (DepositAmountEntity) data.getData();
                if (entity != null) {
                    mDepositMoneyView.setText(entity.getForegift());
                    // For example, an AddForegift of "200" sets mPayMoney to "200.0" and shows
                    // 200.00.
                    setPayMoney(entity.getAddForegift());
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    private void setPayMoney(String money) {
        // Empty or non-numeric input becomes 0, which later blocks submission; "abc" is shown as
        // 0.00.
        float value = parseMoney(money);
        mPayMoney = String.valueOf(value);
        mShouldPayView.setText(getString(R.string.should_deposit, new DecimalFormat("0.00").format(value)));
    }

    private static float parseMoney(String money) {
        try {
            // This never throws: TextUtils.isEmpty treats null as empty, and a parse failure falls
            // back to 0.
            return TextUtils.isEmpty(money) ? 0f : Float.parseFloat(money);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.rel_deposit_weixin_pay:
                selectChannel("wx");
                break;
            case R.id.relativeLayout_deposit_zhifubao_pay:
                selectChannel("alipay");
                break;
            case R.id.tv_submit:
                onClickCharge();
                break;
        }
    }

    private void selectChannel(String channel) {
        mPayChannel = channel;
        // Any channel other than "wx" marks the Alipay icon as checked.
        boolean weixin = "wx".equals(channel);
        mWeixinView.setImageResource(weixin ? R.mipmap.icon_payway_checked : R.mipmap.icon_payway_normal);
        mZhifubaoView.setImageResource(weixin ? R.mipmap.icon_payway_normal : R.mipmap.icon_payway_checked);
    }

    /**
     * 缴纳押金
     */
    private void onClickCharge() {
        float money = parseMoney(mPayMoney);
        // Zero, negative or unparsable amounts stop here, and no progress dialog is shown.
        if (money <= 0f) {
            new DialogUtil().showToastNormal(this, "暂时不需要缴纳押金");
            return;
        }
        ChargeTypeUtils.rechargeType(this, mPayChannel);
        showProgressDialog(false);
        new AllPaymentUtils(this).rechargeBalanceOrDeposit(this, AllPaymentUtils.PAYWAY_RECHARGE, "", mPayChannel, money, "2",
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        // The start and loading callbacks leave the progress dialog open.
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, Object result) {
                        // A successful request closes the page after the toast.
                        hideProgressDialog();
                        ToastUtils.show(RechargeDepositActivity.this, "充值成功");
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                        hideProgressDialog();
                        new DialogUtil().showToastNormal(RechargeDepositActivity.this, msg);
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        hideProgressDialog();
                        new DialogUtil().showToastNormal(RechargeDepositActivity.this, errmsg);
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        // Cancellation only closes the dialog and shows no message.
                        hideProgressDialog();
                        return false;
                    }
                });
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String event) {
        // Strings are compared exactly and any other string event is ignored; the success branch
        // closes the page without the toast that the listener path shows.
        if ("WEIXIN_CHANGE_FAIL".equals(event)) {
            hideProgressDialog();
            new DialogUtil().showToastNormal(this, "充值失败");
        } else if ("WEIXIN_CHANGE_SUCCESS".equals(event)) {
            hideProgressDialog();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
        // activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
