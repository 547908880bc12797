/*
 * Runs the payment screen for one order. It loads the order, then a discount activity or else
 * vouchers, then the account balance, works out the amount still due, and pays by balance, WeChat
 * or Alipay. Loading is a chain: initData requests the order, the order callback requests discount
 * data, and the discount callback requests vouchers when there is no discount and then the
 * account, which onResume also reloads. The chosen discount (couponIDs, couponMoney) and voucher
 * (VouchersId, mVoucherTotal) are strings that the presenter callbacks and the EventBus events
 * from the coupon screens overwrite. After each change OrderPayMoneyUtils.LastMoney recomputes the
 * total shown on the pay button. Payment results come back through the tag-21 request callbacks or
 * a string event, and lead either to paySuccess or to a toast.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.YouhuiJuanBean;
import com.cydania.cydania.model.entity.pay.DiscountCouponBean;
import com.cydania.cydania.model.entity.pay.PayInfo;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.H5UrlUtils;
import com.cydania.cydania.utils.OrderPayMoneyUtils;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.paypamnet.AllPaymentUtils;
import com.cydania.cydania.view.base.BaseMoneyActivity;
import com.cydania.cydania.view.contract.MyOrderContract;
import com.cydania.cydania.view.presenter.MyOrderPresenter;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends BaseMoneyActivity implements MyOrderContract.myOrderView {

    @Bind(R.id.rel_order_money)
    TextView relOrderMoney;
    @Bind(R.id.tv_order_banlance_youhuijuan)
    TextView tvOrderBanlanceYouhuijuan;
    @Bind(R.id.tv_order_banlance)
    TextView tvOrderBanlance;
    @Bind(R.id.tv_order_no_banlance)
    TextView tvOrderNoBanlance;
    @Bind(R.id.iv_order_yuyer)
    ImageView ivOrderYuyer;
    @Bind(R.id.iv_order_weixin)
    ImageView ivOrderWeixin;
    @Bind(R.id.iv_order_zhifubao)
    ImageView ivOrderZhifubao;
    @Bind(R.id.relativeLayout_order_youhuijuan_pay)
    RelativeLayout relativeLayoutOrderYouhuijuanPay;
    @Bind(R.id.relativeLayout_order_banlance_pay)
    RelativeLayout relativeLayoutOrderBanlancePay;
    @Bind(R.id.relativeLayout_order_banlance_go_chognzhi)
    RelativeLayout relativeLayoutOrderBanlanceGoChong;
    /**
     * Payment method code: 1 is balance, 2 is WeChat, 3 is Alipay. These match the codes passed to
     * balancePaymentMethod and the branches in pay, and it starts at 1 because initData preselects
     * balance.
     */
    private int chouseType = 1;
    private static final String PAYCHANNEL_BALANCE = "balance";
    public static final String PAYCHANNEL_ALIPAY = "alipay";
    public static final String PAYCHANNEL_WEIXIN = "wx";
    /**
     * Static, so the value belongs to the class rather than to one screen. Only the fee-detail
     * branch reads it, and it treats any value other than the alipay or wx key as a balance
     * payment.
     */
    public static String PAYCHANNEL = PAYCHANNEL_BALANCE;
    private MyOrderPresenter myOrderPresenter;
    @Bind(R.id.login_order_changer_bt)
    Button loginOrderChangerBt;
    /**
     * Empty until myOderGetDataSuccess fills them from the order, where BillType is always set to
     * "2". They feed the fee-detail URL and the payment calls.
     */
    String OrderID = "", BeginTime = "", BillType = "", EVCID = "", EndTime = "";
    YouhuiJuanBean youhuiJuanBean;
    @Bind(R.id.tv_order_banlance_huodong)
    TextView tvOrderBanlanceHuodong; //活动
    @Bind(R.id.relativeLayout_order_huodong_pay)
    RelativeLayout relativeLayoutOrderHuodongPay;   //活动
    DepositAmountEntity depositAmountEntity;     //账户余额
    OrderEntity orderEntity;
    /**
     * The amount last computed as due. myOrderGetMyAccountDataShow compares the balance against
     * it, so it must be current before the account response is handled for the balance row to be
     * right. It starts as the full bill amount.
     */
    private float mLastMoney;
    DiscountCouponBean.DataBean discounDataBean;   //活动折扣

    @Bind(R.id.iv_order_huodong)
    ImageView ivOrderHuodong;
    @Bind(R.id.iv_order_youhuijuan)
    ImageView ivOrderYouhuijuan;

    /**
     * The voucher selection is held as strings: an empty ID and "0" mean no voucher. The discount
     * pair below works the same way.
     */
    String VouchersId = "";
    private String mVoucherTotal = "0";

    private String couponIDs = "", couponMoney = "0";

    /**
     * JSON array of PayInfo entries, rebuilt each time the fee-detail page is opened.
     */
    String payInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {
        // The presenter must exist before the calls below, because it both starts the order load
        // and sets the selection icons.
        myOrderPresenter = new MyOrderPresenter(this, this);
        getToolbarTitle().setText("订单");
        getToolbar_right_Tv().setVisibility(View.VISIBLE);
        getToolbar_right_Tv().setText("费用明细");
        myOrderPresenter.myOderGetData(this);
        //默认选中余额支付
        myOrderPresenter.balancePaymentMethod(1, ivOrderYuyer, ivOrderWeixin, ivOrderZhifubao);
        // Registration lets the coupon screens report choices back through onEventBusCome;
        // onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @OnClick({R.id.relativeLayout_order_youhuijuan_pay, R.id.relativeLayout_order_banlance_pay, R.id.relativeLayout_order_banlance_go_chognzhi, R.id.login_order_changer_bt,
            R.id.rel_order_weixin_pay, R.id.relativeLayout_order_zhifubao_pay, R.id.toolbar_right_tv,
            R.id.relativeLayout_order_huodong_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_order_youhuijuan_pay:    //使用优惠劵
                // The discount-aware voucher list opens only when the current discount allows
                // vouchers, a nonzero discount is chosen, and the discount was not reported
                // unusable. Otherwise the plain voucher list opens with just the order and current
                // voucher.
                if (aBooleanZheKouHasYoihuiJuan && aBooleanChouseZheKou && !aBooleanZheKouXiaxian) {
                    startMyActivity(MyCouponsForDiscountActivity.class, BundleUtils.getBundle("OrderId", OrderID, "couponIDs", couponIDs, "VouchersId", VouchersId));
                } else {
                    startMyActivity(MyCouponsActivity.class, BundleUtils.getBundle("OrderId", OrderID, "VouchersId", VouchersId));
                }
                break;
            case R.id.relativeLayout_order_huodong_pay:    //使用活动折扣
                // discounDataBean is null when the discount lookup returned nothing, and then
                // tapping the row does nothing.
                if (discounDataBean != null) {
                    startMyActivity(DiscountActivity2.class, BundleUtils.getBundle("OrderId", OrderID, "couponIDs", couponIDs));
                }
                break;
            case R.id.relativeLayout_order_banlance_pay:    //切换余额支付
                // Each channel case sets PAYCHANNEL and chouseType together, and the pairs must
                // stay in step: pay reads chouseType while the fee detail reads PAYCHANNEL.
                PAYCHANNEL = PAYCHANNEL_BALANCE;
                chouseType = 1;
                myOrderPresenter.balancePaymentMethod(1, ivOrderYuyer, ivOrderWeixin, ivOrderZhifubao);
                break;
            case R.id.rel_order_weixin_pay:    //切换微信
                PAYCHANNEL = PAYCHANNEL_WEIXIN;
                chouseType = 2;
                myOrderPresenter.balancePaymentMethod(2, ivOrderYuyer, ivOrderWeixin, ivOrderZhifubao);
                break;
            case R.id.relativeLayout_order_zhifubao_pay:    //切换支付宝
                PAYCHANNEL = PAYCHANNEL_ALIPAY;
                chouseType = 3;
                myOrderPresenter.balancePaymentMethod(3, ivOrderYuyer, ivOrderWeixin, ivOrderZhifubao);
                break;
            case R.id.relativeLayout_order_banlance_go_chognzhi:     //余额不足，去充值
                // While this is set and yuerCharge is not, the payment callbacks below do not open
                // the success screen.
                yuerChongzhi = true;
                startMyActivity(BalanceActivity.class);
                break;
            case R.id.login_order_changer_bt:     //点击支付
                pay(chouseType);
                break;
            case R.id.toolbar_right_tv:     //费用明细
                Float lastMoney = 0.0f;
                // LastMoney receives the strings before the empty-string defaults below are
                // applied. The "0f" defaults only affect the Float.valueOf calls, which accept a
                // trailing f and parse it as 0.
                lastMoney = OrderPayMoneyUtils.LastMoney(orderEntity, mVoucherTotal, couponMoney);//实际最终支付金额
                // building parameters
                if (StringUtils.isEmpty(couponMoney)) {
                    couponMoney = "0f";
                }
                if (StringUtils.isEmpty(mVoucherTotal)) {
                    mVoucherTotal = "0f";
                }
                // Balance puts the whole amount under the balance key. Example: amount 12.5 gives
                // a balance entry of 12.5, then discount and voucher entries. With wx, balance is
                // 0, so there is no balance entry, and the first entry is wx with 12.5.
                if (!PAYCHANNEL.equals(PAYCHANNEL_ALIPAY) && !PAYCHANNEL.equals(PAYCHANNEL_WEIXIN)) {
                    payInfo = initPayinfo4Coupon(lastMoney, 0.0f, "", couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal));
                } else
                    payInfo = initPayinfo4Coupon(0.0f, lastMoney, PAYCHANNEL, couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal));

                // Every value goes through H5UrlUtils into the fee-detail page URL. Fields still
                // empty because the order has not loaded are passed as empty strings.
                HashMap params = new HashMap();
                params.put("OrderID", OrderID);
                params.put("BeginTime", BeginTime);
                params.put("BillType", BillType);
                params.put("EVCID", EVCID);
                params.put("EndTime", EndTime);
                params.put("PayInfo", payInfo);
                String url = H5UrlUtils.getUrl(params, OrderPayActivity.this, "H5View/jiabei/feeDetail.html");
                startMyActivity(BillingDetailsActivity.class, BundleUtils.getBundle("Only_H5_show", "费用明细", "only_h5_show_url", url));
                break;
        }
    }

    /**
     * Set just before each payWithBalance call and not reset in this class. The tag-21 callbacks
     * check it before yuerChongzhi.
     */
    boolean yuerCharge = false; //支付
    /**
     * True when the last account load found too little balance or the recharge row was tapped. It
     * is cleared when a later account load finds enough.
     */
    boolean yuerChongzhi = false; //支付


    /**
     * Does nothing until the account data has loaded. An amount of exactly zero is always paid
     * through payWithBalance, whatever chouseType is, so a fully discounted order needs no
     * channel.
     */
    private void pay(int chouseType) {
        if (depositAmountEntity != null) {
            Float lastMoney = 0.0f;
            AllPaymentUtils allPaymentUtils = new AllPaymentUtils(OrderPayActivity.this);
            lastMoney = OrderPayMoneyUtils.LastMoney(orderEntity, mVoucherTotal, couponMoney);//实际最终支付金额
            if (StringUtils.isEmpty(couponMoney)) {
                couponMoney = "0f";
            }
            if (StringUtils.isEmpty(mVoucherTotal)) {
                mVoucherTotal = "0f";
            }
            // The Float is unboxed and compared with the double 0.0, so only an exact zero takes
            // this branch.
            if (lastMoney == 0.0) {    //最终支付金额等于0
                showProgerssDialog("");
                yuerCharge = true;
                allPaymentUtils.payWithBalance(OrderID, lastMoney, couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal), this);
            } else {
                if (chouseType == 1) {     //余额支付

                    // Balance plus gift balance must cover the amount. Example: balance 5, gift 3,
                    // amount 10 gives 8 < 10, so the toast shows and nothing is sent. If either
                    // balance string is null the check is skipped and payment is sent.
                    if (depositAmountEntity.getBalance() != null && depositAmountEntity.getGiftBalance() != null && (Float.valueOf(depositAmountEntity.getBalance()) + Float.valueOf(depositAmountEntity.getGiftBalance()) < lastMoney)//判断余额是否充足
                            ) {
                        new DialogUtil().showToastNormal(OrderPayActivity.this, "余额不足，请先充值");
                    } else {
                        showProgerssDialog("");
                        yuerCharge = true;
                        allPaymentUtils.payWithBalance(OrderID, lastMoney, couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal), this);
                    }
                } else if (chouseType == 2) {        //微信支付
                    // Unlike the other two calls, this one is not passed the activity. The string
                    // EventBus handler below reacts to the WEIXIN_CHANGE_SUCCESS and
                    // WEIXIN_CHANGE_FAIL events.
                    allPaymentUtils.payWithWeixin(OrderID, lastMoney, couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal));
                } else if (chouseType == 3) {        //支付宝支付
                    allPaymentUtils.payWithAlipay(OrderID, lastMoney, couponIDs, Float.valueOf(couponMoney), VouchersId, Float.valueOf(mVoucherTotal), this);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("");
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    /**
     * Any exception, for example from null EVC info or a non-numeric bill amount, is caught and
     * printed. In that case the discount request is not made, and the loading chain stops before
     * vouchers and account data.
     */
    @Override
    public void myOderGetDataSuccess(OrderEntity orderEntity) {
        try {
            this.orderEntity = orderEntity;
            OrderID = orderEntity.getOrderID();
            BeginTime = orderEntity.getOrderStartTime();
            BillType = "2";
            EVCID = orderEntity.getEVCInfo().getEVCID();
            EndTime = orderEntity.getReturnEvcTime();
            relOrderMoney.setText(orderEntity.getBillAmount());
            mLastMoney = Float.valueOf(orderEntity.getBillAmount());

            myOrderPresenter.myOrderGetZheKouData(this, OrderID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the raw JSON directly, and a JSON null yields null, which means no discount. Then
     * vouchers are fetched on their own, and their callback updates the pay button. With a
     * discount, its ID and amount become the selection. The voucher row is enabled only when
     * IsUseCoupon is "1", and it uses the default voucher when that voucher has an ID.
     */
    @Override
    public void myOrderGetZheKouDataShow(String json) {
        DiscountCouponBean.DataBean getDiscounDataBean = new Gson().fromJson(json, DiscountCouponBean.DataBean.class);
        discounDataBean = getDiscounDataBean;
        if (getDiscounDataBean == null) {
            //没有活动折扣券
            tvOrderBanlanceHuodong.setText("无可用");
            ivOrderHuodong.setVisibility(View.GONE);
            myOrderPresenter.myOrderGetYouHuiData(this, OrderID);
        } else {
            tvOrderBanlanceHuodong.setText(getDiscounDataBean.getOffMoney() + "元");
            ivOrderHuodong.setVisibility(View.VISIBLE);

            couponIDs = getDiscounDataBean.getId();
            couponMoney = getDiscounDataBean.getOffMoney();
            if ("1".equals(getDiscounDataBean.getIsUseCoupon())) {
                relativeLayoutOrderYouhuijuanPay.setClickable(true);
                relativeLayoutOrderYouhuijuanPay.setEnabled(true);
                ivOrderYouhuijuan.setVisibility(View.VISIBLE);
                aBooleanZheKouHasYoihuiJuan = true;
                if (getDiscounDataBean.getDefaultCoupon() == null || getDiscounDataBean.getDefaultCoupon().getVouchersID() == null) {
                    tvOrderBanlanceYouhuijuan.setText("0" + "元");
                } else {
                    tvOrderBanlanceYouhuijuan.setText(getDiscounDataBean.getDefaultCoupon().getUsedAmount() + "元");
                    VouchersId = getDiscounDataBean.getDefaultCoupon().getVouchersID();
                    mVoucherTotal = getDiscounDataBean.getDefaultCoupon().getUsedAmount();
                }
            } else {
                aBooleanZheKouHasYoihuiJuan = false;
                tvOrderBanlanceYouhuijuan.setText("无可用");
                relativeLayoutOrderYouhuijuanPay.setClickable(false);
                relativeLayoutOrderYouhuijuanPay.setEnabled(false);
                ivOrderYouhuijuan.setVisibility(View.GONE);
            }
            // The result of LastMoney is formatted to two decimals for the button, for example
            // 15.0 shows as 15.00, and is kept in mLastMoney for the balance check.
            Float floattemp = OrderPayMoneyUtils.LastMoney(orderEntity, mVoucherTotal, couponMoney);
            loginOrderChangerBt.setText("确认实付" + new DecimalFormat("0.00").format(floattemp) + "元");
            mLastMoney = floattemp;

        }

        // Runs in both branches, so the balance row is judged against the mLastMoney of the
        // moment.
        myOrderPresenter.myOrderGetMyAccountData(this);
    }

    @Override
    public void myOrderGetYouHuiDataShow(YouhuiJuanBean youhuiJuanBean) {   //获取优惠券成功
        // If getVouchers() returns null, the exception is printed and the previous voucher
        // selection and button text stay as they were.
        try {
            this.youhuiJuanBean = youhuiJuanBean;
            // An empty voucher ID means no voucher is usable. VouchersId and mVoucherTotal are
            // cleared, so the total below carries no voucher.
            if (StringUtils.isEmpty(youhuiJuanBean.getVouchers().getVouchersID())) {
                VouchersId = "";
                mVoucherTotal = "0";
                tvOrderBanlanceYouhuijuan.setText("无可用");
                relativeLayoutOrderYouhuijuanPay.setEnabled(false);
                relativeLayoutOrderYouhuijuanPay.setClickable(false);
                ivOrderYouhuijuan.setVisibility(View.GONE);
            } else {
                relativeLayoutOrderYouhuijuanPay.setEnabled(true);
                relativeLayoutOrderYouhuijuanPay.setClickable(true);
                ivOrderYouhuijuan.setVisibility(View.VISIBLE);
                tvOrderBanlanceYouhuijuan.setText(youhuiJuanBean.getVouchers().getUsedAmount() + "元");
                VouchersId = youhuiJuanBean.getVouchers().getVouchersID();
                mVoucherTotal = youhuiJuanBean.getVouchers().getUsedAmount();

            }
            Float floattemp = OrderPayMoneyUtils.LastMoney(orderEntity, mVoucherTotal, couponMoney);
            loginOrderChangerBt.setText("确认实付" + new DecimalFormat("0.00").format(floattemp) + "元");
            mLastMoney = floattemp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored before the try, so pay can run even if the numbers below fail to parse. Exactly one
     * of the balance-pay row and the recharge row is shown. Example: balance 5.00, gift 3.00,
     * mLastMoney 10 gives 8 < 10, so the recharge row shows 8.00 with the shortfall label and
     * yuerChongzhi becomes true.
     */
    @Override
    public void myOrderGetMyAccountDataShow(DepositAmountEntity depositAmountEntity) { //获取余额成功
        this.depositAmountEntity = depositAmountEntity;
        try {
            if (Float.valueOf(depositAmountEntity.getBalance()) + Float.valueOf(depositAmountEntity.getGiftBalance()) < mLastMoney) {
                relativeLayoutOrderBanlancePay.setVisibility(View.GONE);
                relativeLayoutOrderBanlanceGoChong.setVisibility(View.VISIBLE);
                Float floattemp = Float.valueOf(depositAmountEntity.getBalance()) + Float.valueOf(depositAmountEntity.getGiftBalance());
                tvOrderNoBanlance.setText(new DecimalFormat("0.00").format(floattemp) + "元(余额不足)");
                yuerChongzhi = true;
            } else {
                yuerChongzhi = false;
                relativeLayoutOrderBanlancePay.setVisibility(View.VISIBLE);
                relativeLayoutOrderBanlanceGoChong.setVisibility(View.GONE);
                Float floattemp = Float.valueOf(depositAmountEntity.getBalance()) + Float.valueOf(depositAmountEntity.getGiftBalance());
                tvOrderBanlance.setText(new DecimalFormat("0.00").format(floattemp) + "元");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the account each time the screen comes back, for example after the recharge
        // screen. The row choice and yuerChongzhi then follow the new balance.
        myOrderPresenter.myOrderGetMyAccountData(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        myOrderPresenter.onDestroyView();
    }

    /**
     * aBooleanChouseZheKou: a nonzero discount is selected. aBooleanZheKouHasYoihuiJuan: that
     * discount allows vouchers. aBooleanZheKouXiaxian: the discount was reported unusable.
     * Together they decide which voucher list onClick opens.
     */
    boolean aBooleanChouseZheKou = true;
    boolean aBooleanZheKouHasYoihuiJuan = false;
    boolean aBooleanZheKouXiaxian = false;

    /**
     * Type "1" replaces only the voucher. Type "2" with a usable amount replaces the discount, and
     * any other event clears the discount. In every case the total is recomputed at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(CouponEvent couponEvent) {
        if (couponEvent.getTyep().equals("1")) {    //选择优惠券返回的
            tvOrderBanlanceYouhuijuan.setText(couponEvent.getMoney() + "元");
            VouchersId = couponEvent.getVcourID();
            mVoucherTotal = couponEvent.getMoney();

        } else if (couponEvent.getTyep().equals("2") && !"不可用".equals(couponEvent.getMoney())) {    //选择折扣券返回的
            aBooleanZheKouXiaxian = false;
            tvOrderBanlanceHuodong.setText(couponEvent.getMoney() + "元");
            couponIDs = couponEvent.getVcourID();
            couponMoney = couponEvent.getMoney();
            // A discount amount of "0" means none was chosen, so standalone vouchers are fetched
            // again and their callback overwrites the voucher selection.
            if ("0".equals(couponMoney)) {  //不选择折扣券
                aBooleanChouseZheKou = false;
                myOrderPresenter.myOrderGetYouHuiData(this, OrderID);
            } else {
                aBooleanChouseZheKou = true;

                // The keys are the discount ID plus a suffix; for ID "88" they are "88id",
                // "88money" and "88isUseCoupon". Missing keys return "", which leaves no voucher,
                // and the row shows 0.
                VouchersId = (String) SharedPreferencesUtils.getParam(this, couponIDs + "id", "");
                mVoucherTotal = (String) SharedPreferencesUtils.getParam(this, couponIDs + "money", "");
                String isUseCoupon = (String) SharedPreferencesUtils.getParam(this, couponIDs + "isUseCoupon", "");
                if ("1".equals(isUseCoupon)) {
                    relativeLayoutOrderYouhuijuanPay.setClickable(true);
                    relativeLayoutOrderYouhuijuanPay.setEnabled(true);
                    ivOrderYouhuijuan.setVisibility(View.VISIBLE);
                    aBooleanZheKouHasYoihuiJuan = true;
                    if (StringUtils.isEmpty(mVoucherTotal)) {
                        tvOrderBanlanceYouhuijuan.setText("0"+"元");
                    } else {
                        tvOrderBanlanceYouhuijuan.setText(mVoucherTotal + "元");
                    }

                } else {
                    aBooleanZheKouHasYoihuiJuan = false;
                    tvOrderBanlanceYouhuijuan.setText("无可用");
                    relativeLayoutOrderYouhuijuanPay.setClickable(false);
                    relativeLayoutOrderYouhuijuanPay.setEnabled(false);
                    ivOrderYouhuijuan.setVisibility(View.GONE);
                }
            }
        } else {    //选择不可用的时候
            // Disabling the row stops onClick from reopening the discount list, and setting this
            // flag makes the voucher row open the plain list.
            aBooleanZheKouXiaxian = true;
            tvOrderBanlanceHuodong.setText("无可用");
            ivOrderHuodong.setVisibility(View.GONE);
            couponIDs = "";
            couponMoney = "0";
            relativeLayoutOrderHuodongPay.setEnabled(false);
            relativeLayoutOrderHuodongPay.setClickable(false);

            myOrderPresenter.myOrderGetYouHuiData(this, OrderID);
        }
        // Recomputed even while a voucher re-fetch is pending; that response then recomputes the
        // total again.
        Float floattemp = OrderPayMoneyUtils.LastMoney(orderEntity, mVoucherTotal, couponMoney);
        loginOrderChangerBt.setText("确认实付" + new DecimalFormat("0.00").format(floattemp) + "元");
        mLastMoney = floattemp;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String changeSex) {
        if (changeSex.equals("WEIXIN_CHANGE_FAIL")) {
            new DialogUtil().showToastNormal(OrderPayActivity.this, "支付失败");
        }
        if (changeSex.equals("WEIXIN_CHANGE_SUCCESS")) {
            if (yuerChongzhi) {

            } else {
                paySuccess();
            }
        }
    }


    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // The tag must be an Integer, or the cast throws. Only tag 21 is handled, and false is
        // returned for every tag.
        switch ((Integer) tag) {
            case 21:           //订单支付的返回数据
                // A balance payment closes the progress dialog that pay opened, then succeeds. For
                // other payments, success is skipped while a recharge is in progress.
                if (yuerCharge) {
                    hideProgerssDialog();//关闭对话框

                    paySuccess();
                } else {
                    if (yuerChongzhi) {

                    } else {
                        paySuccess();
                    }
                }
                break;

        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        // Both branches end in a toast of msg, because payFailed only shows msg. The balance path
        // also closes its progress dialog.
        switch ((Integer) tag) {
            case 21:           //订单支付失败的返回数据
                if (yuerCharge) {
                    hideProgerssDialog();//关闭对话框
                    payFailed(msg);
                } else {
                    if (yuerChongzhi) {
                        new DialogUtil().showToastNormal(OrderPayActivity.this, msg);
                    } else {
                        payFailed(msg);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String error, String msg) {
        // Same branching as onRequestFailure, for error responses.
        switch ((Integer) tag) {
            case 21:           //订单支付报错的时候的返回数据
                if (yuerCharge) {
                    hideProgerssDialog();//关闭对话框
                    payFailed(msg);
                } else {
                    if (yuerChongzhi) {
                        new DialogUtil().showToastNormal(OrderPayActivity.this, msg);
                    } else {
                        payFailed(msg);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Passes the order as JSON under "mOrder" and finishes this screen, so it leaves the back
     * stack once the order is paid.
     */
    public void paySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("mOrder", new Gson().toJson(orderEntity));
        intent.putExtra("title", "支付成功");
        startActivity(intent);
        OrderPayActivity.this.finish();
    }

    public void payFailed(String msg) {
        new DialogUtil().showToastNormal(this, msg);
    }

    /**
     * An empty channel yields a single balance entry. A channel adds a balance entry only when
     * balance > 0, then the channel entry. Discount and voucher entries are added whenever their
     * ID is non-null, even if it is empty. Example: (10, 0, "", "", 0, "", 0) gives balance 10,
     * discountActivity 0 and vouchers 0, each with an empty ID.
     */
    private String initPayinfo4Coupon(float balance, float other, String channel, String couponIDs, float couponMoney, String vouchersIDs, float vouchersMoney) {
        ArrayList<PayInfo> infos = new ArrayList<>();

        if (TextUtils.isEmpty(channel)) {
            PayInfo info = new PayInfo();
            info.setKey("balance");
            info.setMoney(balance);
            infos.add(info);
        }

        if (!TextUtils.isEmpty(channel)) {

            if (balance > 0) {
                PayInfo info = new PayInfo();
                info.setKey("balance");
                info.setMoney(balance);
                infos.add(info);

            }

            PayInfo info = new PayInfo();
            info.setKey(channel);
            info.setMoney(other);
            infos.add(info);

        }

        if (couponIDs != null) {
            PayInfo info = new PayInfo();
            info.setKey("discountActivity");
            info.setMoney(couponMoney);
            info.addPrefID(couponIDs);
            infos.add(info);
        }

        if (vouchersIDs != null) {
            PayInfo info = new PayInfo();
            info.setKey("vouchers");
            info.setMoney(vouchersMoney);
            info.addPrefID(vouchersIDs);
            infos.add(info);
        }

        // Gson serializes the list into the PayInfo parameter string that the fee-detail page
        // receives.
        return new Gson().toJson(infos);
    }


}
