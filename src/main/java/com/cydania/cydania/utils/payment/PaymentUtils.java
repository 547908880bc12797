/*
 * Runs an Alipay or WeChat payment, and an Alipay authorization, for the Activity it is built
 * with. pay stores the order JSON and caller state, then requests signing configuration from the
 * server. onRequestSuccess copies the returned keys and app IDs into fields, reads orderNo, amount
 * and channel from the stored order, and dispatches to doAliPay or doWexinPay. Alipay calls run on
 * a new thread and post their result map to mHandler, which turns the status code into a calBack
 * call for payments or an AliAuthEvent for authorization. Several fields are static, so the last
 * configuration or order loaded is shared by every instance.
 */
package com.cydania.cydania.utils.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.WorkAvailable;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.payment.alpaypment.AuthResult;
import com.cydania.cydania.utils.payment.alpaypment.OrderInfoUtil2_0;
import com.cydania.cydania.utils.payment.weixinPayUtls.PayResult;
import com.cydania.cydania.utils.payment.weixinPayUtls.WeiXinPayMethod;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;

public class PaymentUtils implements ACXResponseListener {
    private Activity mContext;
    /**
     * Static even though pay assigns it through this, so a later pay on any instance replaces the
     * order JSON that a pending onRequestSuccess or success callback will read.
     */
    public static String mRes;
    private String mBizType;
    private PayCallBack calBack;

    public final static String PAYCHANNEL_ALIPAY = "alipay";

    public final static String PAYCHANNEL_WEIXIN = "wx";

    public static String WeiXin_PRIVATE;

    /**
     * Message.what values that let the one handler tell a payment result from an authorization
     * result; each is sent only from its worker thread below.
     */
    final int SDK_PAY_FLAG = 1;      //支付宝支付Flag
    final int SDK_AUTH_FLAG = 2;     //支付宝认证Flag
    String RSA_PRIVATE = "";
    String ZhiFuBao_PRIVATE = "";
    public static String notifyAliPay = "";//订单状态变更异步调用接口

    public static String notifyWeXin = "";

    public static String wexinychId, weixinAppId;

    private String mSubject;

    public PaymentUtils(Activity mContext) {
        this.mContext = mContext;
    }
    public void initKey() {
        HttpRequestUtils.getAuthGetSign(mContext,this);
    }

    /**
     * The order is not paid here: the channel-specific call happens only after the configuration
     * request in initKey succeeds, and if that request fails nothing reports back to callbak.
     */
    public void pay(String res, String bizType, String subject, PayCallBack callbak) {
        this.mRes = res;
        this.mBizType = bizType;
        this.mSubject =subject;
        this.calBack = callbak;
        initKey();
    }

    /**
     * 支付宝支付
     */
    public void doAliPay(String order, String bizType, String values, String subject) {
        // Requires the Alipay app; without it the user only sees a toast and calBack is never
        // called.
        if (Common.checkAliPayInstalled(mContext)) {
            payV2(order, bizType, subject, values);
        } else {
            new DialogUtilNoIv().showToastNormal(mContext, "请先安装支付宝APP");
        }

    }
    /**
     * 微信支付
     */
    public void doWexinPay(String order, String bizType, String values, String subject) {
        // Checks for the WeChat package; when it is missing, WEIXIN_CHANGE_FAIL is posted on the
        // event bus before the toast, and calBack is not called.
        if (WorkAvailable.isAvilible(mContext, "com.tencent.mm")) {
            // The WeChat API key loaded by onRequestSuccess is passed in explicitly; values here
            // is the raw amount, unlike the Alipay path.
            WeiXinPayMethod.pay(mContext, order, bizType, subject, values, WeiXin_PRIVATE);
        } else {
            EventBusUtil.sendEvent("WEIXIN_CHANGE_FAIL");
            new DialogUtilNoIv().showToastNormal(mContext, "请先安装微信APP");
        }
    }

    /**
     * 支付宝支付：签名订单并调起支付宝
     */
    public void payV2(final String orderNo, String bizType, String subject, String values) {
        GCLogger.debug("orion biztype:" + bizType);
        GCLogger.debug("orion vales:" + values);
        // Both checks read values set by onRequestSuccess, so calling payV2 before the
        // configuration request completes shows this dialog; confirming it finishes the Activity.
        if (TextUtils.isEmpty(AlipayAppId) || (TextUtils.isEmpty(ZhiFuBao_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(mContext).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            mContext.finish();
                        }
                    }).show();
            return;
        }
        // A non-empty ZhiFuBao_PRIVATE selects RSA2 mode and that key; otherwise RSA_PRIVATE is
        // used in the other mode. The same flag goes into both the parameter map and the
        // signature.
        boolean rsa2 = (ZhiFuBao_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(AlipayAppId, rsa2, orderNo, values,bizType,subject);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, rsa2 ? ZhiFuBao_PRIVATE : RSA_PRIVATE, rsa2);
        final String orderInfo = orderParam + "&" + sign;
        GCLogger.debug("orderInfo:" + orderInfo);
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a separate thread and
        // hands its result back through mHandler instead of touching calBack directly.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                GCLogger.debug("msp" + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝返回：支付结果与授权结果信息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Every payment callback passes the fixed value 45 as its first argument, for
                    // success and failure alike.
                    calBack.onsuccess(45, mRes);
                } else {
                    // 其他值按状态码分别返回失败原因
                    if (TextUtils.equals(resultStatus, "4000")) {
                        calBack.onfial(45, "", "支付失败");
                    } else
                    if (TextUtils.equals(resultStatus, "6001")) {
                        calBack.onfial(45, "", "取消支付");
                    } else
                    if (TextUtils.equals(resultStatus, "6002")) {
                        calBack.onfial(45, "", "网络连接出错");
                    } else
                    if (TextUtils.equals(resultStatus, "8000")) {
                        calBack.onfial(45, "", "支付宝处理中");
                    } else
                    if (TextUtils.equals(resultStatus, "5000")) {
                        calBack.onfial(45, "", "重复请求");
                    } else {
                        calBack.onfial(45, "", "支付失败");
                    }
                }
                break;
            }
            case SDK_AUTH_FLAG: {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表授权成功，具体状态码代表含义可参考授权接口文档
                GCLogger.error("resultStatus:" + resultStatus + ":getAuthCode:" + authResult.getAuthCode());
                // Success posts AliAuthEvent type 1, the listed known codes post type 3 with their
                // message, and any unlisted code posts type 2, so subscribers can tell an
                // unrecognised status from a recognised failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBusUtil.sendEvent(new AliAuthEvent(1, "授权成功"));
                } else {
                    // 判断resultStatus 为非"9000"则代表可能失败
                    if (TextUtils.equals(resultStatus, "4000")) {
                        EventBusUtil.sendEvent(new AliAuthEvent(3, "授权失败"));
                    } else
                        if (TextUtils.equals(resultStatus, "6001")) {
                            EventBusUtil.sendEvent(new AliAuthEvent(3, "取消授权"));
                        } else
                            if (TextUtils.equals(resultStatus, "6002")) {
                                EventBusUtil.sendEvent(new AliAuthEvent(3, "网络连接出错"));
                            } else
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    EventBusUtil.sendEvent(new AliAuthEvent(3, "支付宝处理中"));
                                } else
                                    if (TextUtils.equals(resultStatus, "5000")) {
                                        EventBusUtil.sendEvent(new AliAuthEvent(3, "重复请求"));
                                    } else {
                                        EventBusUtil.sendEvent(new AliAuthEvent(2, "授权失败"));
                                    }
                }
                break;
            }
            default:
                break;
        }
        }
    };

    /**
     * Filled only by onRequestSuccess; until then it is null and payV2 rejects the payment.
     */
    private String AlipayAppId;

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Expects result to be a JSON string; any configuration key missing from it leaves the
        // matching field null.
        com.alibaba.fastjson.JSONObject jsonObject =  JSONObject.parseObject((String) result);
        AlipayAppId = jsonObject.getString("sz_alipay_appId");
        notifyAliPay = jsonObject.getString("alipayNotifyUrl");
        weixinAppId = jsonObject.getString("sz_wx_appId");
        wexinychId = jsonObject.getString("sz_wx_mchid");
        ZhiFuBao_PRIVATE = jsonObject.getString("sz_alipay_privateKey");
        WeiXin_PRIVATE = jsonObject.getString("sz_wx_apiKey");
        notifyWeXin = jsonObject.getString("wxNotifyUrl");


        // The order JSON from pay must hold orderNo, a numeric amount string and channel; a
        // non-numeric amount makes Integer.valueOf throw. Any channel other than "alipay" goes to
        // WeChat.
        com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(mRes);
        String orderNo = json.getString("orderNo");
        int amount = Integer.valueOf(json.getString("amount"));
        if ("alipay".equals(json.getString("channel"))) { // 支付宝支付
            // Alipay gets the amount divided by 100 as a double string, e.g. 1500 becomes "15.0",
            // while WeChat gets "1500" unchanged.
            doAliPay(orderNo, mBizType, String.valueOf((1.0*amount/100)), mSubject);
        } else {
            doWexinPay(orderNo, mBizType, String.valueOf(amount), mSubject);
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String strMsg) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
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



    /*****
     * 支付宝认证
     ****/
    public void aliAuth(final ZhimaFreeEntity entity) {
        if (Common.checkAliPayInstalled(mContext)) {
            Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(mContext);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(entity.getOrderStr(), true);

                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中发起授权
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else {
            new DialogUtilNoIv().showToastNormal(mContext, "请先安装支付宝APP");
        }
    }
}
