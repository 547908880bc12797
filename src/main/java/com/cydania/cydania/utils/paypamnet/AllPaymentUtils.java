/*
 * Starts a payment or recharge by asking the server for a charge, then hands any returned charge
 * to PaymentUtils and reports the outcome to the caller's ACXResponseListener. Each pay or
 * recharge method records its order and channel and builds a Payment body with initPayment. It
 * also builds a JSON split of balance, channel, coupon and voucher amounts with
 * initPayinfo4Coupon, and sends both through HttpRequestUtils.GetCharges_V20 with the shared
 * mListener. mListener decides whether the server response needs a client payment step and
 * forwards success or failure to mActlistener. The static onResults maps a payment activity result
 * to the PAY_RESULT constants.
 */
package com.cydania.cydania.utils.paypamnet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.pay.PayInfo;
import com.cydania.cydania.model.entity.pay.Payment;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.LogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPaymentUtils {

    public static final String PAYCHANNEL_WEIXIN = "wx";
    public static final String PAYCHANNEL_ALIPAY = "alipay";
    private static final String PAYCHANNEL_BALANCE = "balance";
    public static final String PAYWAY_RECHARGE = "01";//充值
    public static final String PAYWAY_PAY = "02";//支付
    /**
     * Result codes returned by onResults: 1 for success, 2 for failure, 3 for a cancel or any
     * unrecognised result.
     */
    public static int PAY_RESULT_VALUSE_SUCCESS = 1;
    public static int PAY_RESULT_VALUSE_FAILED = 2;
    public static int PAY_RESULT_VALUSE_CANCLE = 3;
    public static final int REQUEST_CODE_PAYMENT = 101;
    public String mChannel;
    public float mAmount;
    private String mOrderID;
    private CustomProgressDialog progress;
    private ACXResponseListener mActlistener;
    /**
     * Static, so the activity from the most recently constructed instance is the one that every
     * instance and onResults use.
     */
    private static Activity mActivity;

    public AllPaymentUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * payWithWeixin takes no listener argument, so it reports through the listener set here or
     * left behind by an earlier call.
     */
    public void addACXResponseListener(ACXResponseListener acxlistener) {
        mActlistener = acxlistener;
    }

    /**
     * Pays the whole amount from balance. The empty channel makes initPayinfo4Coupon put the full
     * amount on a balance entry: amount 30 gives one balance entry of 30, plus coupon or voucher
     * entries for non-null IDs.
     */
    public void payWithBalance(String orderid, float amount, String couponIDs, float couponMoney, String vouchersIDs
            , float vouchersMoney, ACXResponseListener acxlistener) {
        mActlistener = acxlistener;
        mOrderID = orderid;
        Payment payment = initPayment(PAYWAY_PAY);
        payment.setAmount(String.valueOf(amount));
        payment.setChannel(PAYCHANNEL_BALANCE);
        String balance = initPayinfo4Coupon(amount, 0, "", couponIDs, couponMoney, vouchersIDs, vouchersMoney);
        HttpRequestUtils.GetCharges_V20(mActivity, orderid, PAYWAY_PAY, new Gson().toJson(payment), balance, mListener);
    }

    public void payWithWeixin(String orderid, float amount, String couponIDs,float couponMoney,String vouchersIDs
            ,float vouchersMoney) {
        mOrderID = orderid;
        Payment payment = initPayment(PAYWAY_PAY);
        payment.setAmount(String.valueOf(amount));
        payment.setChannel(PAYCHANNEL_WEIXIN);
        mAmount = amount;
        mChannel = PAYCHANNEL_WEIXIN;
        // The balance share is 0, so only the wx entry carries the amount; coupon and voucher
        // entries are added only for non-null IDs.
        String balance = initPayinfo4Coupon(0, amount, PAYCHANNEL_WEIXIN, couponIDs, couponMoney, vouchersIDs, vouchersMoney);
        HttpRequestUtils.GetCharges_V20(mActivity, orderid, PAYWAY_PAY, new Gson().toJson(payment), balance, mListener);
    }

    public void payWithAlipay(String orderid, float amount, String couponIDs, float couponMoney, String vouchersIDs
            , float vouchersMoney, ACXResponseListener acxlistener) {
        mActlistener = acxlistener;
        mOrderID = orderid;
        Payment payment = initPayment(PAYWAY_PAY);
        payment.setAmount(String.valueOf(amount));
        payment.setChannel(PAYCHANNEL_ALIPAY);
        mAmount = amount;
        mChannel = PAYCHANNEL_ALIPAY;
        String balance = initPayinfo4Coupon(0, amount, PAYCHANNEL_ALIPAY, couponIDs, couponMoney, vouchersIDs, vouchersMoney);
        HttpRequestUtils.GetCharges_V20(mActivity, orderid, PAYWAY_PAY, new Gson().toJson(payment), balance, mListener);
    }

    /**
     * No order ID is sent here; this GetCharges_V20 overload takes balanceType instead. The null
     * IDs keep coupon and voucher entries out of the split.
     */
    public void rechargeBalanceOrDeposit(String channel, float amount, String balanceType, ACXResponseListener acxlistener) {
        mActlistener = acxlistener;
        mAmount = amount;
        mChannel = channel;
        Payment payment = initPayment(PAYWAY_RECHARGE);
        payment.setAmount(String.valueOf(amount));
        payment.setChannel(channel);
        String balance = initPayinfo4Coupon(0, amount, channel, null, 0, null, 0);

        HttpRequestUtils.GetCharges_V20(mActivity, new Gson().toJson(payment), balance, balanceType, mListener);
    }

    /**
     * Any payway other than PAYWAY_RECHARGE gets the pay wording: "02" gives the app name plus "
     * 支付" as subject and "pay with Android" as body.
     */
    private Payment initPayment(String payway) {
        Payment payment = new Payment();
        payment.setAppID(Common.pingPPKey);
        payment.setClient_ip("110.110.12.12");
        payment.setOrder_no("7");//支付订单号
        payment.setSubject(mActivity.getApplicationContext().getString(R.string.app_name) + (PAYWAY_RECHARGE.equals(payway) ? " 充值" : " 支付"));//合单名
        payment.setBody((PAYWAY_RECHARGE.equals(payway) ? "recharge" : "pay") + " with Android");//合单内容
        return payment;
    }

    /**
     * Returns a JSON array of PayInfo entries describing how the total is split. An empty channel
     * means a balance-only payment and always adds a balance entry, even for 0. Otherwise a
     * balance entry appears only when balance is above 0, followed by the channel entry. Coupon
     * (discountActivity) and voucher entries follow when their IDs are non-null. Example:
     * payWithAlipay with amount 50, coupon "c1" worth 5 and no voucher gives an alipay entry of 50
     * and a discountActivity entry of 5 carrying c1.
     */
    private String initPayinfo4Coupon(float balance, float channelAmount, String channel, String ponponID, float ponponAmount,
                                      String yiyuanID, float yiyuanAmount) {
        ArrayList<PayInfo> info = new ArrayList<>();
        if (TextUtils.isEmpty(channel)) {
            PayInfo b = new PayInfo();
            b.setKey(PAYCHANNEL_BALANCE);
            b.setMoney(balance);
            info.add(b);
        }
        if (!TextUtils.isEmpty(channel)) {
            if (balance > 0) {
                PayInfo b = new PayInfo();
                b.setKey(PAYCHANNEL_BALANCE);
                b.setMoney(balance);
                info.add(b);
            }
            PayInfo c = new PayInfo();
            c.setKey(channel);
            c.setMoney(channelAmount);
            info.add(c);
        }
        if (ponponID != null) {
            PayInfo a = new PayInfo();
            a.setKey("discountActivity");
            a.setMoney(ponponAmount);
            a.addPrefID(ponponID);
            info.add(a);
        }
        if (yiyuanID != null) {
            PayInfo a = new PayInfo();
            a.setKey("vouchers");
            a.setMoney(yiyuanAmount);
            a.addPrefID(yiyuanID);
            info.add(a);
        }
        return new Gson().toJson(info);
    }

    /**
     * Shared by every request from this instance. Results reach the caller only through
     * mActlistener, which is read when each callback runs, not when the request was sent.
     */
    private ACXResponseListener mListener = new ACXResponseListener() {
        @Override
        public boolean onRequestSuccess(Object index, Object result) {
            String res = (String) result;
            Log.i("pay", res);
            if (!TextUtils.isEmpty(res)) {
                try {
                    // A non-empty id other than the text "null" sends the whole response to
                    // PaymentUtils for the client payment step. Otherwise the response goes
                    // straight to the caller as success. A missing id throws JSONException and
                    // ends as the 支付异常 error below.
                    String id = new JSONObject(res).getString("id");
                    if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id)) {
                        PaymentUtils paymentUtils = new PaymentUtils(mActivity);
                        paymentUtils.pay(res, new PayCallBack() {
                            @Override
                            public void onsuccess(Object tag, String errmsg) {
                                if (mActlistener != null)
                                    mActlistener.onRequestSuccess(tag, errmsg);
                            }

                            // The errcode from PaymentUtils is dropped, so the caller gets an
                            // empty code and only the message.
                            @Override
                            public void onfial(Object tag, String errcode, String errmsg) {
                                if (mActlistener != null)
                                    mActlistener.onRequestError(tag, "", errmsg);
                            }
                        });
                    } else {
                        if (mActlistener != null)
                            mActlistener.onRequestSuccess(index, result);
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for an empty response, or for JSON that cannot be parsed or has no id.
            if (mActlistener != null)
                mActlistener.onRequestError(index, "", "支付异常");
            return false;
        }

        @Override
        public boolean onRequestStart(Object index) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object index, long totalSize, long currentSize, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object index) {
            return false;
        }

        // With no caller listener, this instance closes the dialog given to setProgress and shows
        // the server message itself.
        @Override
        public boolean onRequestError(Object index, String errorCode, String msg) {
            if (mActlistener != null)
                mActlistener.onRequestError(index, errorCode, msg);
            else {
                Common.closeProgress(progress);
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showToastNormal(mActivity, msg);
            }
            return false;
        }

        // Without a caller listener, network failures show the noInternet text rather than the
        // failure message.
        @Override
        public boolean onRequestFailure(Object index, HttpException arg0, String arg1) {
            if (mActlistener != null)
                mActlistener.onRequestFailure(index, arg0, arg1);
            else {
                Common.closeProgress(progress);
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showToastNormal(mActivity, mActivity.getString(R.string.noInternet));
            }
            return false;
        }
    };

    /**
     * Only REQUEST_CODE_PAYMENT together with RESULT_OK reads pay_result; any other code pair, or
     * an unrecognised result, returns the cancel code without a toast. Null data is treated as a
     * user cancel and shows a toast. Example: 101, RESULT_OK and "invalid" shows 支付失败 and returns
     * 2, the same as "fail".
     */
    public static int onResults(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
            return PAY_RESULT_VALUSE_CANCLE;
        } else {
            LogUtils.logi("onResults " + requestCode + " / " + resultCode + " / " + data + " / ");
            /**
             * 处理返回值
             * "success" - payment succeeded
             * "fail"    - payment failed
             * "cancel"  - user canceld
             * "invalid" - payment plugin not installed
             */
            if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    return PAY_RESULT_VALUSE_SUCCESS;
                } else if ("fail".equals(result)) {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    return PAY_RESULT_VALUSE_FAILED;
                } else if ("invalid".equals(result)) {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    return PAY_RESULT_VALUSE_FAILED;
                } else if ("cancel".equals(result)) {
                    Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
                    return PAY_RESULT_VALUSE_CANCLE;
                }
            }
            return PAY_RESULT_VALUSE_CANCLE;
        }
    }

    /**
     * Used only by mListener's error paths when no caller listener is set.
     */
    public void setProgress(CustomProgressDialog progress) {
        this.progress = progress;
    }
}
