/*
 * Shows an order's bill, lets the user choose an activity discount and a coupon, and pays the
 * final amount by balance, WeChat or Alipay. Data flows in a fixed chain: initData requests the
 * order detail, and its reply builds the bill rows and requests the default discount. That reply
 * then either fills in the discount and coupon or requests a default coupon, and each settled step
 * recalculates mLastPayMoney. The click handlers pass the ids and amounts held in fields to
 * AllPaymentUtils. Results come back through the ACXResponseListener callbacks or an EventBus
 * string. A successful payment asks the use-car screen to close and, two seconds later, opens the
 * end-of-use screen.
 */
package com.cydania.cydania.ui.pay;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.cydania.cydania.model.YouhuiJuanBean;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.model.pay.DiscountEvent;
import com.cydania.cydania.ui.EndUseCarActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.customView.BillOrderView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.MoneyLessDialog;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.OrderPayMoneyUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.cydania.cydania.viewmodel.OrderPayViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as its own HTTP listener for payments, its own insufficient-balance dialog listener, and
 * its own listener for the bill view's discount rows.
 */
public class OrderPayActivity extends BaseActivity implements ACXResponseListener, MoneyLessDialog.OnDialogClickListener, BillOrderView.OnBillChooseClickListener {
    private static final String TAG = OrderPayActivity.class.getSimpleName();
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
    private AllPaymentUtils allPaymentUtils;
    private OrderDetailEntity orderDetailEntity;
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    /**
     * The four discount strings hold server values as text, and an empty string means "none
     * chosen". They are sent unchanged to payMoney and to the money calculation.
     */
    private String huodongMoney = "";
    private String youhuijuanMoney = "";
    private String huodongID = "";
    private String youhuijuanID = "";
    /**
     * Holds the sum of the three wallet parts from the last wallet reply. It stays 0 until that
     * reply arrives, so an early balance tap treats the user as having no money.
     */
    private float totalBalance = 0;//账户总余额
    /**
     * Records the channel of the payment in flight, and the result callbacks use it to tell
     * balance payments from third-party ones.
     */
    private PayWay payWayState = PayWay.WX;
    private String orderID;
    private MoneyLessDialog moneyLessDialog;
    /**
     * Is true only while a WeChat or Alipay payment is pending. It makes onEventBusCome act on
     * payment-result strings and ignore them at other times.
     */
    private boolean isSubscribeFlag = false;//订阅微信支付状态
    private DiscountCouponBean mDiscountBean;
    private YouhuiJuanBean mYouhuiJuanBean;
    private OrderPayViewModel orderPayViewModel;
    private DepositAmountEntity mDepositAmountEntity;
    /**
     * Holds the last value calculateShouldMoney produced. Each payment button both compares
     * against it and pays it.
     */
    private float mLastPayMoney;//最后实际支付金额
    /**
     * Request codes for the two chooser screens, matched in onActivityResult.
     */
    private static final int REQ_HUODONG=1;
    private static final int REQ_YOUHUIQUAN=2;
    /**
     * The handler is static, so every instance of this screen shares it. This matters for the
     * cleanup in onDestroy.
     */
    private static Handler mHandler=new Handler();
    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        ivTitleLeft.setImageResource(R.mipmap.icon_theme_close);
        orderID = getIntent().getStringExtra("orderID");
        orderPayViewModel.getOrderDetail(orderID);
        allPaymentUtils = new AllPaymentUtils(this);
        billOrder.setOnBillChooseClickListener(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected ViewModel initViewModel() {
        // Each LiveData feeds one handler. Observing with this activity as lifecycle owner means
        // replies arrive only while the screen is active.
        orderPayViewModel = LViewModelProviders.of(this, OrderPayViewModel.class);
        orderPayViewModel.getOrderDetailLiveData().observe(this, data -> {//获取订单详情
            handOrderDetail(data);
        });
        orderPayViewModel.getDefaultDiscountLiveData().observe(this,data->{
            handDefaultDiscount(data);
        });
        orderPayViewModel.getYouhuijuanLiveData().observe(this,data->{
            handYouhuijuan(data);
        });
        orderPayViewModel.getWalletLiveData().observe(this,data->{
            handWallet(data);
        });
        return orderPayViewModel;
    }

    //账户接口
    private void handWallet(RemoteData data) {
        // Only SUCCESS and ERROR are handled, and any other code leaves the stored balance
        // unchanged.
        switch (data.getCode()) {
            case SUCCESS:
                mDepositAmountEntity = (DepositAmountEntity) data.getData();
                hideProgressDialog();
                // Each wallet part arrives as a string and is parsed before adding. For example,
                // balance "10", gift "2.5" and card cash "0" give 12.5.
                totalBalance = Float.valueOf(mDepositAmountEntity.getBalance()) + Float.valueOf(mDepositAmountEntity.getGiftBalance()) + Float.valueOf(mDepositAmountEntity.getCardCash());
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    //优惠券
    private void handYouhuijuan(RemoteData data) {
        // Reached after the default-discount step found no activity discount, or after it failed.
        // Either way the coupon result decides the final amount.
        switch (data.getCode()){
            case SUCCESS:
                mYouhuiJuanBean= (YouhuiJuanBean) data.getData();
                if(mYouhuiJuanBean==null){
                    youhuijuanID="";
                    youhuijuanMoney="";
                    billOrder.setYouhuijuanDiscountAvailable(false,"");
                }else {
                    // A non-null bean is treated as a default coupon, and its id and amount
                    // replace any earlier coupon choice.
                    youhuijuanID=mYouhuiJuanBean.getVouchers().getVouchersID();
                    youhuijuanMoney=mYouhuiJuanBean.getVouchers().getUsedAmount();
                    // The amount is shown with two decimals, so "12.5" appears as "12.50元". An
                    // empty amount shows "0.00元".
                    billOrder.setYouhuijuanDiscountAvailable(true,TextUtils.isEmpty(youhuijuanMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(youhuijuanMoney))+"元");
                }
                calculateShouldMoney();
                break;
            case ERROR:
                // On error the row stays selectable at 0.00元 so a coupon can still be picked by
                // hand. The payable amount is recomputed without a coupon.
                youhuijuanID="";
                youhuijuanMoney="";
                billOrder.setYouhuijuanDiscountAvailable(true,"0.00元");
                calculateShouldMoney();
                break;
        }

    }

    //活动默认额度
    private void handDefaultDiscount(RemoteData data) {
        // Applies the server's default activity discount. If the discount bean allows it, the
        // bean's bundled default coupon is applied too, so no separate coupon request is needed.
        switch (data.getCode()) {
            case SUCCESS:
                mDiscountBean = (DiscountCouponBean) data.getData();
                if(mDiscountBean==null){
                    huodongMoney="";
                    huodongID="";
                    billOrder.setHuodongDiscountAvailable(false,"");
                    // With no activity discount, the coupon is fetched on its own, and
                    // handYouhuijuan then does the recalculation.
                    orderPayViewModel.getDefaultCouponData(orderID);
                }else {
                    huodongMoney=mDiscountBean.getOffMoney();
                    huodongID=mDiscountBean.getId();
                    billOrder.setHuodongDiscountAvailable(true,TextUtils.isEmpty(huodongMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(huodongMoney))+"元");
                    // Only the string "1" enables the bundled default coupon. Any other value
                    // clears the coupon row.
                    if("1".equals(mDiscountBean.getIsUseCoupon())){//默认是否使用优惠券
                        if(mDiscountBean.getDefaultCoupon()!=null){
                            youhuijuanMoney=mDiscountBean.getDefaultCoupon().getUsedAmount();
                            youhuijuanID=mDiscountBean.getDefaultCoupon().getVouchersID();
                            billOrder.setYouhuijuanDiscountAvailable(true,TextUtils.isEmpty(youhuijuanMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(youhuijuanMoney))+"元");
                        }else {
                            youhuijuanMoney="";
                            youhuijuanID="";
                            billOrder.setYouhuijuanDiscountAvailable(false,"");
                        }
                    }else {
                        youhuijuanMoney="";
                        youhuijuanID="";
                        billOrder.setYouhuijuanDiscountAvailable(false,"");
                    }
                }
                calculateShouldMoney();
                break;
            // This branch does not recalculate. The total is updated when the default-coupon reply
            // reaches handYouhuijuan.
            case ERROR:
                huodongMoney="";
                huodongID="";
                billOrder.setHuodongDiscountAvailable(true,"0.00元");
                orderPayViewModel.getDefaultCouponData(orderID);
                break;
        }
    }

    private void calculateShouldMoney(){
        // OrderPayMoneyUtils.LastMoney derives the payable amount from the order detail and the
        // two discount strings. The result is shown with two decimals and kept as the amount the
        // pay buttons use.
        Float floattemp = OrderPayMoneyUtils.LastMoney(orderDetailEntity,  youhuijuanMoney,huodongMoney);
        billOrder.setRealPay(new DecimalFormat("0.00").format(floattemp) + "元");
        mLastPayMoney=floattemp;
    }

    private void handOrderDetail(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                orderDetailEntity = (OrderDetailEntity) data.getData();
                // Clearing first stops rows from doubling if the detail reply is delivered again.
                orderDetailTempList.clear();
                initOrderDetaiList();
                break;
            case ERROR:
                orderDetailEntity = null;
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    /**
     * Builds the bill rows in a fixed order: pickup time, pickup point, return time, return point,
     * then one row per expense line. It then hands them to the bill view and starts the discount
     * lookup. This method needs orderDetailEntity to be set, which handOrderDetail guarantees.
     */
    private void initOrderDetaiList() {
        OrderDetailTemp tempStartTime = new OrderDetailTemp();
        tempStartTime.setName("取车时间");
        // An empty start time leaves the row value unset. A time containing '-' has every '-'
        // replaced with '/'.
        if (!TextUtils.isEmpty(orderDetailEntity.getOrderInfo().getOrderStartTime())) {
            if (orderDetailEntity.getOrderInfo().getOrderStartTime().contains("-")) {
                tempStartTime.setValue(orderDetailEntity.getOrderInfo().getOrderStartTime().replace('-', '/'));
            } else {
                tempStartTime.setValue(orderDetailEntity.getOrderInfo().getOrderStartTime());
            }
        }

        orderDetailTempList.add(tempStartTime);
        OrderDetailTemp tempStartAddress = new OrderDetailTemp();
        tempStartAddress.setName("取车网点");
        tempStartAddress.setValue(orderDetailEntity.getOrderInfo().getBeginRLName());
        orderDetailTempList.add(tempStartAddress);
        OrderDetailTemp tempEndTime = new OrderDetailTemp();
        tempEndTime.setName("还车时间");
        if (!TextUtils.isEmpty(orderDetailEntity.getOrderInfo().getOrderEndTime())) {
            if (orderDetailEntity.getOrderInfo().getOrderEndTime().contains("-")) {
                tempEndTime.setValue(orderDetailEntity.getOrderInfo().getOrderEndTime().replace('-', '/'));
            } else {
                tempEndTime.setValue(orderDetailEntity.getOrderInfo().getOrderEndTime());
            }
        }

        orderDetailTempList.add(tempEndTime);
        OrderDetailTemp tempEndAddress = new OrderDetailTemp();
        tempEndAddress.setName("还车网点");
        tempEndAddress.setValue(orderDetailEntity.getOrderInfo().getEndRLName());
        orderDetailTempList.add(tempEndAddress);
        // An expense with an empty amount is shown as "0元" rather than a bare unit.
        for (OrderDetailEntity.ExpenseInvoiceBean bean : orderDetailEntity.getExpenseInvoice()) {
            OrderDetailTemp temp = new OrderDetailTemp();
            temp.setName("" + bean.getName());
            temp.setValue(TextUtils.isEmpty(bean.getAmount()) ? "0元" : bean.getAmount() + "元");
            orderDetailTempList.add(temp);
        }
        billOrder.setData(orderDetailTempList, orderDetailEntity, false, false, "应支付");
        // The discount lookup starts only after the detail is known, because calculateShouldMoney
        // reads orderDetailEntity.
        orderPayViewModel.getDefaultDiscountData(orderID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the wallet on every resume picks up a recharge made in RechargeActivity
        // before the user returns to pay.
        orderPayViewModel.getWalletAccount();
    }

    //点击事件
    @OnClick({R.id.iv_title_left,  R.id.iv_wx, R.id.iv_ali, R.id.iv_yue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_yue:
                // Each button checks its own fast-double-click guard. It also does nothing until
                // the order detail has loaded, because the payable amount depends on it.
                if(ButtonUtils.isFastDoubleClick(R.id.iv_yue))
                    return;
                if (orderDetailEntity == null)
                    return;
                payWayState = PayWay.YUE;
                isSubscribeFlag = false;
                // Opens the insufficient-balance dialog instead of paying when the wallet cannot
                // cover the amount. For example, a balance of 12.5 against 20.0 shows the dialog,
                // while 25.0 against 20.0 pays by balance.
                if (totalBalance < mLastPayMoney) {
                    moneyLessDialog = new MoneyLessDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "当前余额" + totalBalance + "元，余额不足");
                    moneyLessDialog.setArguments(bundle);
                    moneyLessDialog.setOnDialogClickListener(this);
                    moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
                } else {
                    showProgressDialog(false);
                    allPaymentUtils.payMoney(this, mLastPayMoney, AllPaymentUtils.PAYWAY_PAY, orderID, 0, huodongID, huodongMoney, youhuijuanID, youhuijuanMoney, orderID, "YUE", this, "");
                }
                break;
            case R.id.iv_wx:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_wx))
                    return;
                if (orderDetailEntity == null)
                    return;
                showProgressDialog(false);
                // When the amount is zero or below, no third-party payment is needed, so the
                // request goes out as a balance payment and the EventBus result is ignored.
                if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                    payWayState = PayWay.YUE;
                    isSubscribeFlag = false;
                    allPaymentUtils.payMoney(this,  mLastPayMoney, AllPaymentUtils.PAYWAY_PAY, orderID, 0, huodongID, huodongMoney, youhuijuanID, youhuijuanMoney, orderID, "YUE", this, "");
                } else {
                    // Setting the flag before the call lets the WeChat result string, delivered
                    // over EventBus, be acted on.
                    isSubscribeFlag = true;
                    payWayState = PayWay.WX;
                    allPaymentUtils.payMoney(this,  mLastPayMoney, AllPaymentUtils.PAYWAY_PAY, orderID, 0, huodongID, huodongMoney, youhuijuanID, youhuijuanMoney, orderID, "WX", this, "");
                }
                break;
            case R.id.iv_ali:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_ali))
                    return;
                if (orderDetailEntity == null)
                    return;
                showProgressDialog(false);
                if ("0".equals(mLastPayMoney) || mLastPayMoney <= 0) {
                    payWayState = PayWay.YUE;
                    isSubscribeFlag = false;
                    allPaymentUtils.payMoney(this,  mLastPayMoney, AllPaymentUtils.PAYWAY_PAY, orderID, 0, huodongID, huodongMoney, youhuijuanID, youhuijuanMoney, orderID, "YUE", this, "");
                } else {
                    isSubscribeFlag = true;
                    payWayState = PayWay.ALI;
                    allPaymentUtils.payMoney(this,  mLastPayMoney, AllPaymentUtils.PAYWAY_PAY, orderID, 0,huodongID, huodongMoney, youhuijuanID, youhuijuanMoney, orderID, "ALI", this, "");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Closes the use-car screen through an ActivityFinishEvent keyed by its simple class name. It
     * then shows the end-of-use screen after a 2000 ms delay, so the success toast is seen first.
     */
    public void paySuccess() {
        new DialogUtilNoIv().showToastNormal(this, "支付成功");
        //关闭
        EventBusUtil.sendEvent(new ActivityFinishEvent(UseCarActivity.class.getSimpleName()));
        //还车中
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The end screen receives init=false, the order id, and the order detail as JSON,
                // or an empty string when the detail never loaded.
                Intent intent=new Intent(OrderPayActivity.this,EndUseCarActivity.class);
                intent.putExtra("init",false);
                intent.putExtra("orderId",orderID);
                intent.putExtra("OrderDetailEntity",orderDetailEntity==null?"":new Gson().toJson(orderDetailEntity));
                startActivity(intent);
                finish();
            }
        }, 2000);

    }

    public void payFailed(String errcode) {
        new DialogUtilNoIv().showToastNormal(this, errcode);
    }

    //支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String message) {
        // The progress dialog is hidden for any string event. Only the two payment-result strings
        // matter, and only while a third-party payment is pending.
        hideProgressDialog();
        if (!isSubscribeFlag) return;
        if (message.equals("WEIXIN_CHANGE_FAIL"))
            new DialogUtilNoIv().showToastNormal(this, "支付失败");
        // A success string is ignored in balance mode, because onRequestSuccess already handles
        // balance payments.
        if (message.equals("WEIXIN_CHANGE_SUCCESS")) {
            if (payWayState != PayWay.YUE)
                paySuccess();
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
            paySuccess();
        } else {
            paySuccess();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String message) {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
            payFailed(message);
        } else {
            payFailed(message);
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Because the handler is static, this drops every pending callback on it, including the
        // delayed launch of the end screen if the activity is destroyed within the 2000 ms.
        mHandler.removeCallbacksAndMessages(null);
        if (moneyLessDialog != null && moneyLessDialog.isResumed())
            moneyLessDialog.dismiss();
    }

    @Override
    public void onSubmitCallback(View view, DialogFragment dialogFragment) {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);

    }

    @Override
    public void onHuodongChoose(View view) {
        Intent intent=new Intent(this,ChooseHuodongActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("OrderId",orderID);
        bundle.putString("couponIDs",huodongID);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQ_HUODONG);
    }

    @Override
    public void onYouhuiquanChoose(View view) {
        // Sends both current ids and the whole discount bean as JSON, because the coupon options
        // depend on the chosen activity discount. The bean may be null here if no discount was
        // loaded.
        Intent mIntent = new Intent(this, ChooseYouhuiquanActivity.class);
        mIntent.putExtra("OrderID",orderID);
        mIntent.putExtra("YouhuijuanID",youhuijuanID);
        mIntent.putExtra("HuodongID",huodongID);
        mIntent.putExtra("DiscountBean",new Gson().toJson(mDiscountBean));
        startActivityForResult(mIntent,REQ_YOUHUIQUAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusCome(DiscountEvent discountEvent) {
        if(discountEvent!=null && 3==discountEvent.getType()){
            orderPayViewModel.getWalletAccount();
        }
        calculateShouldMoney();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case REQ_HUODONG:
                    // The returned JSON is parsed with Gson. A missing extra makes fromJson return
                    // null, which takes the "no activity discount" branch.
                    String result=data.getStringExtra("DiscountCouponBean");
                    mDiscountBean=new Gson().fromJson(result,DiscountCouponBean.class);
                    if(mDiscountBean!=null){
                        huodongID=mDiscountBean.getId();
                        huodongMoney=mDiscountBean.getOffMoney();
                        billOrder.setHuodongDiscountAvailable(true,TextUtils.isEmpty(huodongMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(huodongMoney))+"元");
                        if("1".equals(mDiscountBean.getIsUseCoupon())){
                            if(mDiscountBean.getDefaultCoupon()!=null){
                                youhuijuanMoney=mDiscountBean.getDefaultCoupon().getUsedAmount();
                                youhuijuanID=mDiscountBean.getDefaultCoupon().getVouchersID();
                                billOrder.setYouhuijuanDiscountAvailable(true,TextUtils.isEmpty(youhuijuanMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(youhuijuanMoney))+"元");
                            }else {
                                youhuijuanMoney="";
                                youhuijuanID="";
                                billOrder.setYouhuijuanDiscountAvailable(false,"");
                            }
                        }else {
                            youhuijuanMoney="";
                            youhuijuanID="";
                            billOrder.setYouhuijuanDiscountAvailable(false,"");
                        }
                    }else {
                        // Clearing the activity discount also requests the default coupon. The
                        // recalculation below runs first with the current coupon, and
                        // handYouhuijuan recalculates again when the reply arrives.
                        huodongID="";
                        huodongMoney="";
                        billOrder.setHuodongDiscountAvailable(true,"0.00元");
                        orderPayViewModel.getDefaultCouponData(orderID);
                    }
                    break;
                case REQ_YOUHUIQUAN:
                    String mResulr=data.getStringExtra("CouponsBean");
                    boolean isNoActive=data.getBooleanExtra("isNoActive",false);
                    // A null coupon leaves the row selectable at "0.00元" with no coupon applied.
                    DiscountCouponBean.CouponsBean mCouponsBean=new Gson().fromJson(mResulr,DiscountCouponBean.CouponsBean.class);
                    if(mCouponsBean!=null){
                        youhuijuanID=mCouponsBean.getVouchersID();
                        youhuijuanMoney=mCouponsBean.getUsedAmount();
                        billOrder.setYouhuijuanDiscountAvailable(true,TextUtils.isEmpty(youhuijuanMoney)?"0.00元":new DecimalFormat("0.00").format(Float.valueOf(youhuijuanMoney))+"元");
                    }else {
                        youhuijuanID="";
                        youhuijuanMoney="";
                        billOrder.setYouhuijuanDiscountAvailable(true,"0.00元");
                    }
                    break;
            }
            // Runs for both request codes after the discount fields are updated, so the shown
            // payable amount and mLastPayMoney match the new choice.
            calculateShouldMoney();
        }
    }

    /**
     * YUE is the wallet-balance channel. WX and ALI are the third-party channels whose results
     * arrive over EventBus.
     */
    enum PayWay {
        YUE,//余额支付
        WX,
        ALI;
    }
}
