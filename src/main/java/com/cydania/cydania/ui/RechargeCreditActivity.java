/*
 * Shows the recharge amount from a LineCredit passed in the intent and pays it through
 * AllPaymentUtils on whichever channel the user taps. A result can arrive two ways: as a String
 * event on the EventBus, handled in onEventBusCome, or through the ACXResponseListener callbacks.
 * On success both paths send an ActivityFinishEvent naming CreditLimitActivity and finish this
 * screen 2000 ms later through the static handler. The EventBusUtil registration in initData is
 * paired with unregister in onDestroy, which also clears the handler's pending work.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class RechargeCreditActivity extends BaseActivity implements ACXResponseListener {

    /**
     * Static, so it is shared by every instance of this screen; it is used only for the delayed
     * finish after a successful payment.
     */
    private static Handler handler = new Handler();
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    private LineCredit credit;
    /**
     * Payment channel, set by the tapped icon just before pay reads it.
     */
    private boolean isWxPay = true;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        // The extra must be present, because the amount is read from it straight away.
        credit = (LineCredit) getIntent().getSerializableExtra("LineCredit");
        tvMoney.setText(credit.getRechargeMoney());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge_credit;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick({R.id.iv_wx, R.id.iv_ali, R.id.iv_return, R.id.iv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                isWxPay = true;
                pay();
                break;
            case R.id.iv_ali:
                isWxPay = false;
                pay();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_call:
                new DialogUtil();
                DialogUtil.showCallHotLine(this);
                break;
        }
    }

    /**
     * 充值余度
     */
    private void pay() {
        // An empty amount stops here; otherwise the amount must parse as a float. The same call
        // runs for both channels, differing only in the channel constant.
        if (TextUtils.isEmpty(credit.getRechargeMoney())) {
            new DialogUtil().showToastNormal(this, "充值金额为空");
        } else {
            AllPaymentUtils allPaymentUtils = new AllPaymentUtils(RechargeCreditActivity.this);
            showProgressDialog(true);
            if (isWxPay)
                allPaymentUtils.rechargeBalanceOrDeposit(this, AllPaymentUtils.PAYWAY_RECHARGE, "", AllPaymentUtils.PAYCHANNEL_WEIXIN, Float.parseFloat(credit.getRechargeMoney()), "1", this);
            else
                allPaymentUtils.rechargeBalanceOrDeposit(this, AllPaymentUtils.PAYWAY_RECHARGE, "", AllPaymentUtils.PAYCHANNEL_ALIPAY, Float.parseFloat(credit.getRechargeMoney()), "1", this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String event) {
        // Every String event hides the progress dialog, including events other than the two
        // handled below.
        hideProgressDialog();
        if (event.equals("WEIXIN_CHANGE_FAIL")) {
            /** 充值失败 **/
            new DialogUtilNoIv().showToastNormal(this, "支付失败");
        }
        if (event.equals("WEIXIN_CHANGE_SUCCESS")) {
            /** 充值成功 **/
            EventBusUtil.sendEvent(new ActivityFinishEvent(CreditLimitActivity.class.getSimpleName()));
            // The screen closes 2000 ms after CreditLimitActivity is asked to finish; onDestroy
            // removes this runnable if the activity is destroyed first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RechargeCreditActivity.this.finish();
                }
            }, 2000);
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, "充值成功");
        // Follows the same finishing path as a success event, with a toast shown first.
        EventBusUtil.sendEvent(new ActivityFinishEvent(CreditLimitActivity.class.getSimpleName()));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RechargeCreditActivity.this.finish();
            }
        }, 2000);
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String msg) {
        // Failure and error both hide the progress dialog and show the message, leaving the screen
        // open for a retry.
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, msg);
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, errmsg);
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean loading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // A null token removes every pending runnable and message on the shared handler.
        handler.removeCallbacksAndMessages(null);
    }
}
