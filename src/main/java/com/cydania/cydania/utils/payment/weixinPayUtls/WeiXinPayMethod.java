/*
 * Builds and sends a WeChat pay request. It registers the app id, fills the request fields, signs
 * six of them with the API key and hands the request to the WeChat API. The fields must be filled
 * before the sign map is built, because the map copies them from the request, and sign must be set
 * before sendReq.
 */
package com.cydania.cydania.utils.payment.weixinPayUtls;

import android.content.Context;

import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 调起微信支付。appId、商户号取自 PaymentUtils（服务器下发），结果由 wxapi.WXPayEntryActivity 接收
 */
public class WeiXinPayMethod {

    /**
     * @param orderNo  商户订单号，作为预支付单号发给微信
     * @param bizType  业务类型，放在 extData 中随结果返回
     * @param subject  订单标题
     * @param totalFee 金额（分）
     * @param apiKey   商户 API 密钥，用于签名
     */
    public static void pay(Context context, String orderNo, String bizType, String subject, String totalFee, String apiKey) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PaymentUtils.weixinAppId);
        api.registerApp(PaymentUtils.weixinAppId);

        PayReq req = new PayReq();
        req.appId = PaymentUtils.weixinAppId;
        req.partnerId = PaymentUtils.wexinychId;
        req.prepayId = orderNo;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.extData = bizType;

        // 签名参数按 key 的字典序拼接，最后加 &key=商户密钥，MD5 后转大写
        Map<String, String> signParams = new TreeMap<>();
        // The names are fixed lowercase keys, and TreeMap orders them as appid, noncestr, package,
        // partnerid, prepayid, timestamp.
        signParams.put("appid", req.appId);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("package", req.packageValue);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("timestamp", req.timeStamp);
        req.sign = genSign(signParams, apiKey);
        // subject and totalFee are only logged; neither goes into the request.
        GCLogger.debug("weixin pay " + subject + " : " + totalFee);

        api.sendReq(req);
    }

    private static String genSign(Map<String, String> params, String apiKey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value becomes empty, so that field still contributes name=.
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        builder.append("key=").append(apiKey == null ? "" : apiKey);
        // md5 gives lowercase hex, so the uppercase form comes from this call; if hashing fails
        // the sign is empty.
        return md5(builder.toString()).toUpperCase(Locale.US);
    }

    private static String genNonceStr() {
        // A random number below 10000 joined with nanoTime is hashed into a 32-character lowercase
        // nonce.
        return md5(String.valueOf(new Random().nextInt(10000)) + System.nanoTime());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
