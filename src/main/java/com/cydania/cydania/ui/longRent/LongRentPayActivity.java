/*
 * Shows the bill for a long-rent order and lets the user pay it from the wallet, by WeChat or by
 * Alipay. initData reads the order id from the intent and asks the view model for the order bills
 * and the wallet; it relies on initViewModel having set viewModel first. The observers fill the
 * bill view and the amount due, and sum the wallet balances. A tap on a payment icon records the
 * chosen way in payWayState and isSubscribeFlag, then hands the amount to AllPaymentUtils with
 * this activity as the HTTP listener. Results arrive through those listener callbacks or as
 * EventBus strings, and a success shows a toast and closes the page two seconds later.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.DiscountEvent;
import com.cydania.cydania.ui.customView.BillOrderView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.MoneyLessDialog;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.cydania.cydania.viewmodel.LongRentPayViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 长租缴费页面
 */

public class LongRentPayActivity extends BaseActivity implements MoneyLessDialog.OnDialogClickListener,
        ACXResponseListener {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.billOrder)
    BillOrderView billOrder;
    @Bind(R.id.iv_yue)
    ImageView ivYue;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;

    /**
     * Created only when the wallet falls short, and kept so onDestroy can dismiss it.
     */
    private MoneyLessDialog moneyLessDialog;
    private AllPaymentUtils allPaymentUtils;
    private LongRentPayViewModel viewModel;

    private DepositAmountEntity mDepositAmountEntity;
    private OrderDetailEntity orderDetailEntity;
    private String orderId;
    /**
     * The amount due including tax, parsed from the order info; it stays 0 until a bill query
     * succeeds.
     */
    private float mLastPayMoney;
    /**
     * Balance plus gift balance plus card cash; it stays 0 until a wallet query succeeds.
     */
    private float totalBalance = 0f;
    /**
     * The last chosen payment way, read by the result callbacks.
     */
    private PayWay payWayState = PayWay.WX;
    /**
     * Set to true only on the WeChat and Alipay paths, so that the String event handler reacts to
     * payment-result events only then.
     */
    private boolean isSubscribeFlag = false;

    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    /**
     * Passed unchanged as the business type in every payMoney call.
     */
    private String bizType = "05";

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so wallet-refresh and payment-result
        // events reach this page for as long as it exists.
        EventBusUtil.register(this);
        orderId = getIntent().getStringExtra("orderId");
        // Both queries answer asynchronously through the observers set in initViewModel.
        viewModel.queryOrderBills(orderId, "");
        allPaymentUtils = new AllPaymentUtils(this);
        viewModel.getWalletAccount();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_pay;
    }

    @Override
    protected ViewModel initViewModel() {
        // The observers are tied to this activity's lifecycle, so LiveData delivers to them only
        // while it is active and drops them when it is destroyed.
        viewModel = LViewModelProviders.of(this, LongRentPayViewModel.class);
        viewModel.getOrderBillLiveData().observe(this, this::handleOrderBills);
        viewModel.getWalletLiveData().observe(this, this::handWallet);
        return viewModel;
    }

    /**
     * handWallet...  余额资产信息筛选
     */
    private void handWallet(RemoteData data) {
        // Only ERROR and SUCCESS are handled; any other code leaves the wallet state as it was.
        switch (data.getCode()) {
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
            case SUCCESS:
                this.mDepositAmountEntity = (DepositAmountEntity) data.getData();
                hideProgressDialog();
                // For example, a balance of "10.5", a gift balance of "2" and card cash of "0"
                // give 12.5, the figure compared with the amount due before a wallet payment.
                totalBalance = Float.valueOf(mDepositAmountEntity.getBalance())
                        + Float.valueOf(mDepositAmountEntity.getGiftBalance())
                        + Float.valueOf(mDepositAmountEntity.getCardCash());
                break;
        }

    }

    /**
     * handleOrderBills...  长租账单信息筛选
     */
    private void handleOrderBills(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                orderDetailEntity = (OrderDetailEntity) data.getData();
                // The list is cleared first so that a repeated success does not append a second
                // copy of the rows.
                orderDetailTempList.clear();
                initOrderDetaiList();
                break;
            case ERROR:
                orderDetailEntity = null;
                new DialogUtilNoIv().showToastNormal(this, data.getErrorMessage());
                // After showing the error, the page closes itself two seconds later through the
                // shared handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * 初始化订单明细列表
     */
    private void initOrderDetaiList() {

        // The first two rows are the pickup time and the pickup branch; the expense rows follow in
        // the order the server returns them.
        OrderDetailTemp tempStartTime = new OrderDetailTemp();
        tempStartTime.setName("取车时间");
        tempStartTime.setValue(orderDetailEntity.getOrderInfo().getOrderStartTime());
        orderDetailTempList.add(tempStartTime);

        OrderDetailTemp tempStartAddress = new OrderDetailTemp();
        tempStartAddress.setName("取车网点");
        tempStartAddress.setValue(orderDetailEntity.getOrderInfo().getBeginRLName());
        orderDetailTempList.add(tempStartAddress);

        // 费用
        for (OrderDetailEntity.ExpenseInvoiceBean expenseInvoiceBean : orderDetailEntity.getExpenseInvoice()) {
            OrderDetailTemp temp = new OrderDetailTemp();
            temp.setName("" + expenseInvoiceBean.getName());
            // An empty amount shows as "0元"; any other amount gets 元 appended, so "120" becomes
            // "120元".
            temp.setValue(TextUtils.isEmpty(expenseInvoiceBean.getAmount()) ? "0元" : expenseInvoiceBean.getAmount() +
                    "元");
            orderDetailTempList.add(temp);
        }
        // 应付款
        billOrder.setLongRentPayData(orderDetailTempList, orderDetailEntity, "应付款");

        // 设置长租券
        if (orderDetailEntity.getDeduction() != null && orderDetailEntity.getDeduction().size() > 0) {
            // Only the first deduction is shown, even when several are returned.
            billOrder.setLongRentYouhuijuanDiscountAvailable(orderDetailEntity.getDeduction().get(0).getName(), orderDetailEntity.getDeduction().get(0).getAmount());
        } else {
            // With no deductions, the row reads coupon / none available.
            billOrder.setLongRentYouhuijuanDiscountAvailable("优惠券", "无可用");
        }

        // Float.parseFloat throws on a null or non-numeric value; this line runs after the bill
        // view is filled.
        mLastPayMoney = Float.parseFloat(orderDetailEntity.getOrderInfo().getNeedPayAmountInTax());
    }

    @OnClick({R.id.iv_title_left, R.id.iv_yue, R.id.iv_wx, R.id.iv_ali})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_yue:
                // Taps that ButtonUtils reports as a fast repeat for this id are ignored.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_yue)) {
                    payWayState = PayWay.YUE;
                    // The wallet result comes back through the HTTP listener, so EventBus result
                    // strings are ignored from here on.
                    isSubscribeFlag = false;
                    // For example, a balance of 12.5 against 30 due opens the dialog saying
                    // "当前余额12.5元，余额不足"; its submit button leads to RechargeActivity.
                    if (totalBalance < mLastPayMoney) {
                        moneyLessDialog = new MoneyLessDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "当前余额" + totalBalance + "元，余额不足");
                        moneyLessDialog.setArguments(bundle);
                        moneyLessDialog.setOnDialogClickListener(this);
                        moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
                    } else {
                        showProgressDialog(false);
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "YUE", this, "");
                    }
                }

                break;
            case R.id.iv_wx:
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_wx)) {
                    showProgressDialog(true);
                    // When mLastPayMoney is zero or less, the payment is sent as a wallet payment
                    // with the flag cleared; for example, 0 due goes as "YUE", not "WX".
                    if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                        isSubscribeFlag = false;
                        payWayState = PayWay.YUE;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "",
                                orderId, "YUE", this, "");
                    } else {
                        // The flag is set so the WEIXIN_CHANGE_* events that follow are acted on.
                        isSubscribeFlag = true;
                        payWayState = PayWay.WX;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "",
                                orderId, "WX", this, "");
                    }

                }
                break;
            case R.id.iv_ali:
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_ali)) {
                    showProgressDialog(true);
                    // This follows the same rule as the WeChat branch: an amount of zero or less
                    // goes as a wallet payment.
                    if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                        isSubscribeFlag = false;
                        payWayState = PayWay.YUE;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "",
                                orderId, "YUE", this, "");
                    } else {
                        isSubscribeFlag = true;
                        payWayState = PayWay.ALI;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "",
                                orderId, "ALI", this, "");
                    }
                }
                break;
        }
    }

    /**
     * 支付成功 显示 toast 并退出页面
     */
    public void paySuccess() {
        new DialogUtilNoIv().showToastNormal(this, "支付成功");
        // The 2000 ms delay lets the toast be seen before the page closes; onDestroy removes the
        // callback if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * 支付失败 显示 toast 错误信息
     *
     * @param errmsg 错误信息
     */
    public void payFailed(String errmsg) {
        new DialogUtilNoIv().showToastNormal(this, errmsg);
    }

    /**
     * 微信支付是有结果回调的 走支付回调返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String event) {
        // Events are ignored unless a WeChat or Alipay payment was started from this page.
        if (isSubscribeFlag) {

            if (event.equals("WEIXIN_CHANGE_FAIL")) {
                new DialogUtilNoIv().showToastNormal(this, "支付失败");
            }
            if (event.equals("WEIXIN_CHANGE_SUCCESS")) {
                // Success closes the page only when the recorded way is not the wallet.
                if (payWayState == PayWay.YUE) {
                } else {
                    paySuccess();
                }
            }
        }
    }

    @Override
    public void onSubmitCallback(View view, DialogFragment dialogFragment) {
        // Opens recharge from the low-balance dialog; when a DiscountEvent of type 3 arrives, the
        // wallet is reloaded.
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * 支付成功结果回调
     *
     * @param httpTag Tag
     * @param json    返回结果
     * @return
     * @throws JSONException
     */
    @Override
    public boolean onRequestSuccess(Object httpTag, Object json) throws JSONException {
        hideProgressDialog();
        // Whatever payWayState holds, a success response shows the success toast and closes the
        // page.
        if (payWayState == PayWay.YUE) {
            paySuccess();
        } else {
            paySuccess();
        }

        return false;
    }

    @Override
    public boolean onRequestFailure(Object httpTag, HttpException error, String msg) {
        hideProgressDialog();
        // Whatever payWayState holds, the failure message from the response is shown as a toast.
        if (payWayState == PayWay.YUE) {
            payFailed(msg);
        } else {
            payFailed(msg);
        }

        return false;
    }

    @Override
    public boolean onRequestError(Object httpTag, String errorNo, String strMsg) {
        hideProgressDialog();
        // The server's error text is shown the same way as in a request failure.
        if (payWayState == PayWay.YUE) {
            payFailed(strMsg);
        } else {
            payFailed(strMsg);
        }
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object httpTag) {
        // Cancellation, progress and start notifications take no action here.
        return false;
    }

    @Override
    public boolean onRequestLoading(Object httpTag, long count, long current, boolean loading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object httpTag) {
        return false;
    }


    /**
     * 订阅某一页跳转过程中互相交换过来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusCome(DiscountEvent discountEvent) {
        // Only type 3 is handled; it reloads the wallet so that totalBalance reflects a recharge.
        // All other types are ignored.
        switch (discountEvent.getType()) {
            case 3:
                // 重新加载余额
                viewModel.getWalletAccount();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending finish callbacks from the shared handler so none runs after this
        // point.
        mHandler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        // The dialog is dismissed only while it is resumed.
        if (moneyLessDialog != null && moneyLessDialog.isResumed()) {
            moneyLessDialog.dismiss();
        }

    }

    /**
     * Shared by every instance of this class; the delayed finish callbacks are posted here.
     */
    private static Handler mHandler = new Handler();


    /**
     * YUE is the wallet, WX is WeChat and ALI is Alipay, matching the pay-way strings passed to
     * payMoney.
     */
    enum PayWay {
        YUE, WX, ALI
    }

}
