/*
 * Shows the bill for a finished long-rent order and takes its payment by one of three pay ways.
 * initData asks the view model for the order's bills and the wallet. The LiveData observers then
 * fill in the order, the amount due and the summed balance. A payment click hands the amount to
 * AllPaymentUtils with this activity as response listener, and the request callbacks or a string
 * event on the event bus end in paySuccess or payFailed. onDestroy undoes the event-bus
 * registration and drops pending delayed finishes.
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
import com.cydania.cydania.model.ActivityFinishEvent;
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

public class LongRentEndPayActivity extends BaseActivity implements ACXResponseListener, MoneyLessDialog.OnDialogClickListener {

    /**
     * Static, so every instance shares one handler; onDestroy clears all its callbacks, including
     * delayed finishes posted by another instance.
     */
    private static Handler mHandler = new Handler();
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
     * Sum of balance, gift balance and card cash from the last wallet reply. It stays 0 until that
     * reply arrives, so a YUE click before then finds too little balance whenever the amount due
     * is above 0.
     */
    private float totalBalance = 0;
    private DepositAmountEntity mDepositAmountEntity;
    /**
     * Set true only by the WX and ALI payments; onEventBusCome ignores string events while it is
     * false.
     */
    private boolean isSubscribeFlag = false;
    private LongRentPayActivity.PayWay payWayState = LongRentPayActivity.PayWay.WX;
    private OrderDetailEntity orderDetailEntity;
    /**
     * Amount due, parsed from the order's needPayAmountInTax; it is 0 until the bills arrive.
     */
    private float mLastPayMoney;
    /**
     * Rows shown by billOrder; cleared before each rebuild so repeated bill replies do not stack
     * rows.
     */
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    private MoneyLessDialog moneyLessDialog;
    private AllPaymentUtils allPaymentUtils;
    private LongRentPayViewModel viewModel;
    private String bizType = "06";
    private String orderId;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        orderId = getIntent().getStringExtra("orderID");
        // getStringExtra gives null when the orderID extra is absent, and that null is sent as the
        // id.
        viewModel.queryOrderBills(orderId, "");
        allPaymentUtils = new AllPaymentUtils(this);
        viewModel.getWalletAccount();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_end_pay;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongRentPayViewModel.class);
        // The observers are tied to this activity's lifecycle, so replies reach the handlers only
        // while it is active.
        viewModel.getOrderBillLiveData().observe(this, this::handleOrderBills);
        viewModel.getWalletLiveData().observe(this, this::handWallet);
        return viewModel;
    }

    private void handWallet(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            // An error leaves totalBalance at its previous value.
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
            case SUCCESS:
                // The three wallet strings are parsed and added, e.g. 100.5 + 20 + 0 gives 120.5;
                // a non-numeric string throws NumberFormatException.
                mDepositAmountEntity = (DepositAmountEntity) remoteData.getData();
                hideProgressDialog();
                //计算总的账号余额
                totalBalance = Float.valueOf(mDepositAmountEntity.getBalance()) + Float.valueOf(mDepositAmountEntity.getGiftBalance()) + Float.valueOf(mDepositAmountEntity.getCardCash());
                break;
        }

    }

    private void handleOrderBills(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            // Clearing the order makes every pay button do nothing, and the screen closes two
            // seconds after the message.
            case ERROR:
                orderDetailEntity=null;
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
            case SUCCESS:
                orderDetailEntity = (OrderDetailEntity) remoteData.getData();
                orderDetailTempList.clear();
                initOrderDetaiList();
                break;
        }
    }

    /**
     * Builds the rows in a fixed order: pickup time and outlet, return time and outlet, then one
     * row per expense item. Each item's amount gets the 元 suffix, and an empty amount shows as 0元.
     * This assumes orderInfo and the expense list are non-null. It also sets mLastPayMoney, so the
     * amount due changes only when bills arrive.
     */
    private void initOrderDetaiList() {
        //取车
        OrderDetailTemp tempStartTime = new OrderDetailTemp();
        tempStartTime.setName("取车时间");
        tempStartTime.setValue(orderDetailEntity.getOrderInfo().getOrderStartTime());
        orderDetailTempList.add(tempStartTime);

        OrderDetailTemp tempStartAddress = new OrderDetailTemp();
        tempStartAddress.setName("取车网点");
        tempStartAddress.setValue(orderDetailEntity.getOrderInfo().getBeginRLName());
        orderDetailTempList.add(tempStartAddress);
        //还车
        OrderDetailTemp tempEndTime = new OrderDetailTemp();
        tempEndTime.setName("还车时间");
        tempEndTime.setValue(orderDetailEntity.getOrderInfo().getOrderEndTime());
        orderDetailTempList.add(tempEndTime);
        OrderDetailTemp tempEndAddress = new OrderDetailTemp();
        tempEndAddress.setName("还车网点");
        tempEndAddress.setValue(orderDetailEntity.getOrderInfo().getEndRLName());
        orderDetailTempList.add(tempEndAddress);
        for (int i = 0; i < orderDetailEntity.getExpenseInvoice().size(); i++) {
            OrderDetailTemp temp = new OrderDetailTemp();
            OrderDetailEntity.ExpenseInvoiceBean bean = orderDetailEntity.getExpenseInvoice().get(i);
            // Concatenating with an empty string turns a null name into the text null rather than
            // throwing.
            temp.setName("" + bean.getName());
            temp.setValue(TextUtils.isEmpty(bean.getAmount()) ? "0元" : bean.getAmount() + "元");
            orderDetailTempList.add(temp);
        }
        billOrder.setLongRentEndPayData(orderDetailTempList, orderDetailEntity, "应支付");
        // Only the first deduction entry is shown; with none, a placeholder coupon row reports
        // none available.
        if (orderDetailEntity.getDeduction()!=null&&orderDetailEntity.getDeduction().size()>0){
            billOrder.setLongRentYouhuijuanDiscountAvailable(orderDetailEntity.getDeduction().get(0).getName(),orderDetailEntity.getDeduction().get(0).getAmount());
        } else {
            billOrder.setLongRentYouhuijuanDiscountAvailable("优惠券","无可用");
        }

        // parseFloat throws on a null or non-numeric amount; e.g. 199.00 gives 199.0.
        mLastPayMoney = Float.parseFloat(orderDetailEntity.getOrderInfo().getNeedPayAmountInTax());
    }

    @OnClick({R.id.iv_title_left, R.id.iv_yue, R.id.iv_wx, R.id.iv_ali})
    public void onClick(View view) {
        // Each pay branch needs loaded bills and must pass the fast-double-click check keyed by
        // its own button id.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_yue:
                if (orderDetailEntity != null && !ButtonUtils.isFastDoubleClick(R.id.iv_yue)) {
                    payWayState = LongRentPayActivity.PayWay.YUE;
                    // Balance payments report back through the request callbacks, so string events
                    // are switched off.
                    isSubscribeFlag = false;
                    // E.g. a balance of 120.5 against 199.0 opens the low-balance dialog showing
                    // the current balance; a balance of 199.0 or more starts the balance payment.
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
                if (orderDetailEntity != null && !ButtonUtils.isFastDoubleClick(R.id.iv_wx)) {
                    showProgressDialog(false);
                    // A zero or negative amount goes through the YUE path, and isSubscribeFlag and
                    // payWayState stay as they were.
                    if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "YUE", this, "");
                    } else {
                        // Set before payMoney so the success or fail string event from this
                        // payment is handled.
                        isSubscribeFlag = true;
                        payWayState = LongRentPayActivity.PayWay.WX;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "WX", this, "");
                    }
                }
                break;
            case R.id.iv_ali:
                if (orderDetailEntity != null && !ButtonUtils.isFastDoubleClick(R.id.iv_ali)) {
                    showProgressDialog(false);
                    if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "YUE", this, "");
                    } else {
                        isSubscribeFlag = true;
                        payWayState = LongRentPayActivity.PayWay.ALI;
                        allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "ALI", this, "");
                    }
                }
                break;
        }
    }

    /**
     * Broadcasts an ActivityFinishEvent naming four earlier long-rent screens, then finishes this
     * one two seconds later through the shared handler.
     */
    public void paySuccess() {
        new DialogUtilNoIv().showNormal(this, "支付成功");
        EventBusUtil.sendEvent(new ActivityFinishEvent(LongRentActivity.class.getSimpleName(),
                LongRentControlActivity.class.getSimpleName(), LongRentSubscribeActivity.class.getSimpleName(),
                TransportPlanActivity.class.getSimpleName()));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Only shows the message; the screen stays open so another pay way can be tried.
     */
    public void payFailed(String msg) {
        new DialogUtilNoIv().showToastNormal(this, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String str) {
        // Events are acted on only after a WX or ALI payment started; the success string leads to
        // paySuccess.
        if (isSubscribeFlag) {
            if (str.equals("WEIXIN_CHANGE_FAIL")) {
                new DialogUtilNoIv().showToastNormal(this, "支付失败");
            }
            if (str.equals("WEIXIN_CHANGE_SUCCESS")) {
                if (payWayState == LongRentPayActivity.PayWay.YUE) {
                } else {
                    paySuccess();
                }
            }
        }
    }

    @Override
    public void onSubmitCallback(View v, DialogFragment dialog) {
        // Submit in the low-balance dialog opens the recharge screen, with this screen left
        // underneath.
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        // Whatever the pay way, a successful reply ends in paySuccess.
        hideProgressDialog();
        if (payWayState == LongRentPayActivity.PayWay.YUE) {
            paySuccess();
        } else {
            paySuccess();
        }

        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        // Failure and error replies both pass their message to payFailed.
        hideProgressDialog();
        if (payWayState == LongRentPayActivity.PayWay.YUE) {
            payFailed(msg);
        } else {
            payFailed(msg);
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        hideProgressDialog();
        if (payWayState == LongRentPayActivity.PayWay.YUE) {
            payFailed(errmsg);
        } else {
            payFailed(errmsg);
        }

        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusCome(DiscountEvent discountEvent) {
        // Type 3 refetches the wallet so totalBalance is current again; other types are ignored.
        switch (discountEvent.getType()) {
            case 3:
                viewModel.getWalletAccount();
                break;
        }
    }

    enum PayWay {
        YUE,
        WX,
        ALI
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops a pending two-second finish from running after this
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        if (moneyLessDialog != null && moneyLessDialog.isResumed()) {
            moneyLessDialog.dismiss();
        }
    }
}
