/*
 * Completes a client-side payment from a server charge response. pay stores the response and the
 * callback, then requests signing keys. When the keys arrive, onRequestSuccess reads the order
 * number, amount and channel from the stored response and starts either an Alipay order or a
 * WeChat payment. The Alipay path signs the order, runs the SDK on a background thread and posts
 * its result to mHandler, which reports to the stored PayCallBack. mRes, the notify URLs and
 * WeiXin_PRIVATE are static, so a pay call on any instance replaces what the next key response is
 * combined with.
 */
package com.cydania.cydania.utils.paypamnet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.WorkAvailable;
import com.cydania.cydania.utils.paypamnet.alpaypment.AuthResult;
import com.cydania.cydania.utils.paypamnet.alpaypment.OrderInfoUtil2_0;
import com.cydania.cydania.utils.paypamnet.weixinPayUtls.PayResult;
import com.cydania.cydania.utils.paypamnet.weixinPayUtls.WeiXinPayMethod;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;

public class PaymentUtils implements ACXResponseListener {

    public static final String PAYCHANNEL_WEIXIN = "wx";
    public static final String PAYCHANNEL_ALIPAY = "alipay";
    public static String mRes, notifyAliPay = "", notifyWeXin = "", WeiXin_PRIVATE;
    final int SDK_PAY_FLAG = 1;
    final int SDK_AUTH_FLAG = 2;
    String RSA_PRIVATE = "", ZhiFuBao_PRIVATE = "";
    private Activity mContext;
    private PayCallBack calBack;

    public PaymentUtils(Activity context) {
        mContext = context;
    }

    public void initKey() {
        HttpRequestUtils.getAuthGetSign(mContext, this);
    }

    /**
     * res must hold orderNo, amount and channel, because onRequestSuccess reads them from mRes
     * after the key request returns.
     */
    public void pay(String res, PayCallBack cal) {
        mRes = res;
        calBack = cal;
        initKey();
    }

    @Override
    public boolean onRequestSuccess(Object arg0, Object arg1) {
        // Keys and notify URLs from the sign response are stored first, so they are in place
        // before either payment path starts.
        JSONObject result = JSONObject.parseObject((String) arg1);
        notifyAliPay = result.getString("alipayNotifyUrl");
        RSA_PRIVATE = result.getString("alipay");
        WeiXin_PRIVATE = result.getString("wx");
        notifyWeXin = result.getString("wxNotifyUrl");
        JSONObject object = JSONObject.parseObject(mRes);
        String orderNo = object.getString("orderNo");
        // amount must be an integer string. Alipay gets it divided by 100, so "1250" becomes
        // "12.5", while every non-alipay channel receives the raw "1250".
        int amount = Integer.valueOf(object.getString("amount"));
        if (PAYCHANNEL_ALIPAY.equals(object.getString("channel"))) {
            doAliPay(orderNo, String.valueOf(amount * 1.0 / 100));
        } else
            doWexinPay(orderNo, String.valueOf(amount));
        return false;
    }

    public void doAliPay(String order, String values) {
        payV2(order, values);
    }

    public void doWexinPay(String order, String values) {
        // If the com.tencent.mm package is not installed, only a toast is shown and calBack is
        // never called.
        boolean isPay = WorkAvailable.isAvilible(mContext, "com.tencent.mm");
        if (isPay)

            WeiXinPayMethod.pay(mContext, order, values, WeiXin_PRIVATE);

        else {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showToastNormal(mContext, "请先安装微信客户端");
        }
    }

    @Override
    public boolean onRequestStart(Object arg0) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object arg0, long arg1, long arg2, boolean arg3) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object arg0) {
        return false;
    }

    /**
     * Failures of the key request are not passed to calBack, so the payment stops here without a
     * result.
     */
    @Override
    public boolean onRequestError(Object arg0, String arg1, String arg2) {
        return false;
    }

    @Override
    public boolean onRequestFailure(Object arg0, HttpException arg1, String arg2) {
        return false;
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both outcomes report tag 21. On success the stored charge response mRes is
                // passed as the message, and AllPaymentUtils forwards it to its caller.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        calBack.onsuccess(21, mRes);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        calBack.onfial(21, "", "支付失败");
                    }
                    break;
                }
                // Authorization results only show a toast with the auth code; calBack is not
                // involved.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    public void payV2(String orderNo, String values) {
        // Without a private key no order can be signed, so a warning dialog is shown, and
        // confirming it finishes the activity.
        if (TextUtils.isEmpty("YOUR_ALIPAY_APP_ID")
                || (TextUtils.isEmpty(ZhiFuBao_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(mContext).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            mContext.finish();
                        }
                    }).show();
            return;
        }
        boolean rsa2 = (ZhiFuBao_PRIVATE.length() > 0); // 如果ZhiFuBao_PRIVATE非空，优先使用ZhiFuBao_PRIVATE签名
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", rsa2, orderNo, values);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String privateKey = rsa2 ? ZhiFuBao_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The encoded order parameters and the signature are joined with "&" to form the string
        // handed to the SDK.
        final String orderInfo = orderParam + "&" + sign;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread
                // and sends the result map back through mHandler as SDK_PAY_FLAG.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
