/*
 * Starts a recharge through AllPaymentUtils and forwards each outcome twice. The hosting
 * BaseActivity gets an Intent carrying pay_result, and the optional ResponseCallback gets a call
 * with tag 77. The pay_result values written here, "success" and "fail", are the ones handleResult
 * maps to 1 and 2. mCallback is read when each result arrives, so setting it any time before the
 * response takes effect.
 */
package cn.galtalix.car.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galtalix.car.android.activity.BaseActivity;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.utils.NetworkUtils;

import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 充值支付：经程序的支付代码（AllPaymentUtils）下充值单并调起支付宝/微信，结果以 tag 77 转给回调：
 * 支付成功 onSuccess（data 为充值单号），失败或取消 onError2；
 * 同时按 handleResult 读取的形式（pay_result：success / fail）交给支付页的 onActivityResult
 */
public class PayHelper {

    /**
     * Passed to every callback so a page that handles several requests can tell the payment
     * results apart.
     */
    public static final int TAG_PAY = 77;

    private final Activity mActivity;
    /**
     * Optional; when null, every result is reported as not handled (false).
     */
    private ResponseCallback mCallback;

    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(ResponseCallback callback) {
        mCallback = callback;
    }

    /**
     * @param payType     支付渠道：alipay、wx
     * @param amount      金额（元）
     * @param balanceType 充值类型：1 余额，2 押金
     */
    public void pay(String payType, float amount, String balanceType) {
        // Each call creates a fresh AllPaymentUtils. Between payments, only NetworkUtils.orderNo
        // is kept.
        new AllPaymentUtils(mActivity).rechargeBalanceOrDeposit(mActivity, AllPaymentUtils.PAYWAY_RECHARGE, "",
                payType, amount, balanceType, new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object o) {
                        // Start and progress events are not forwarded, so mCallback never sees
                        // onStart2 or onLoading for a payment.
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object o, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object o, Object obj) {
                        // Stores the recharge order number in shared static state before anyone is
                        // notified, so handlers can read it. A null result is stored as the text
                        // "null".
                        NetworkUtils.orderNo = String.valueOf(obj);
                        // The Activity hears the result before mCallback does.
                        handOn("success");
                        return mCallback != null && mCallback.onSuccess(TAG_PAY, obj);
                    }

                    @Override
                    public boolean onRequestFailure(Object o, HttpException e, String msg) {
                        // A network failure and a server rejection both reach the Activity as
                        // "fail", but they go to different callback methods.
                        handOn("fail");
                        return mCallback != null && mCallback.onFailure(TAG_PAY, e, msg);
                    }

                    @Override
                    public boolean onRequestError(Object o, String code, String msg) {
                        handOn("fail");
                        return mCallback != null && mCallback.onError2(TAG_PAY, code, msg);
                    }

                    @Override
                    public boolean onRequestCancelled(Object o) {
                        // A cancel reaches mCallback only. The Activity gets no pay_result at all.
                        return mCallback != null && mCallback.onCancel2(TAG_PAY);
                    }
                });
    }

    /**
     * Only BaseActivity hosts receive the Intent; other Activities get only the callback.
     */
    private void handOn(String payResult) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).onPayResult(new Intent().putExtra("pay_result", payResult));
        }
    }

    /**
     * 支付页以 startActivityForResult 返回的结果（pay_result）：1 成功，2 失败，0 取消或不是支付结果
     */
    public static int handleResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a result other than RESULT_OK, or missing data means this is not
        // a payment result, so 0 is returned.
        if (requestCode != AllPaymentUtils.REQUEST_CODE_PAYMENT || resultCode != Activity.RESULT_OK || data == null) {
            return 0;
        }
        Bundle extras = data.getExtras();
        // A missing extras bundle or key yields null, which falls through to 0.
        String result = extras == null ? null : extras.getString("pay_result");
        if ("success".equals(result)) {
            return 1;
        }
        // "invalid" also counts as failure and returns 2. Any other text, such as "cancel",
        // returns 0.
        if ("fail".equals(result) || "invalid".equals(result)) {
            return 2;
        }
        return 0;
    }
}
