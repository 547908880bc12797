/*
 * Builds the order string for an Alipay app payment. buildOrderParamMap fills the parameters.
 * buildOrderParam turns them into a URL-encoded query in insertion order. getSign signs the same
 * map with sorted keys and raw values and returns a sign= pair. The signature covers the map's
 * values exactly as they stand when getSign runs.
 */
package com.cydania.cydania.utils.payment.alpaypment;

import android.text.TextUtils;
import android.util.Base64;

import com.cydania.cydania.utils.payment.PaymentUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 App 支付的订单串：参数、编码与签名
 */
public class OrderInfoUtil2_0 {

    /**
     * 订单参数
     *
     * @param appId   支付宝应用 id
     * @param rsa2    true 用 RSA2（SHA256withRSA），false 用 RSA（SHA1withRSA）
     * @param orderNo 商户订单号
     * @param amount  金额（元）
     * @param bizType 业务类型，随回传参数回到服务器
     * @param subject 订单标题
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String orderNo, String amount,
                                                         String bizType, String subject) {
        // LinkedHashMap keeps insertion order, which is the order buildOrderParam writes; getSign
        // sorts on its own, so this order affects only the encoded string.
        Map<String, String> keyValues = new LinkedHashMap<>();
        keyValues.put("app_id", appId);
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("timeout_express", "30m");
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("total_amount", amount);
            bizContent.put("subject", subject);
            bizContent.put("body", subject);
            bizContent.put("out_trade_no", orderNo);
            // passback_params is left out when bizType is empty, so biz_content never carries an
            // empty passback value.
            if (!TextUtils.isEmpty(bizType)) {
                bizContent.put("passback_params", bizType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        keyValues.put("biz_content", bizContent.toString());
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted from the device clock in its default time zone as year-month-day
        // hour:minute:second.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        // The static notifyAliPay is read at build time; notify_url is added only when it is
        // non-empty.
        if (!TextUtils.isEmpty(PaymentUtils.notifyAliPay)) {
            keyValues.put("notify_url", PaymentUtils.notifyAliPay);
        }
        return keyValues;
    }

    /**
     * 订单串：key=URL 编码后的 value，以 & 连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder builder = new StringBuilder();
        // A separator goes before every pair except the first, so there is no leading or trailing
        // &. Values are URL-encoded; keys are not.
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                builder.append("&");
            }
            builder.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), true));
        }
        return builder.toString();
    }

    /**
     * 签名串 "sign=..."：参数按 key 排序后以 key=value&... 拼接，用私钥签名，Base64 后 URL 编码。签名失败时为 "sign="
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorted keys with unencoded values form the signed text; {version=1.0, app_id=x} signs
        // app_id=x&version=1.0.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                builder.append("&");
            }
            builder.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), false));
        }
        // An empty signature is still URL-encoded and yields just sign=.
        String sign = sign(builder.toString(), rsaKey, rsa2);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder builder = new StringBuilder(key).append("=");
        // A null value gives key= with nothing after it, whether encoding or not.
        if (value == null) {
            return builder.toString();
        }
        if (isEncode) {
            try {
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(value);
            }
        } else {
            builder.append(value);
        }
        return builder.toString();
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        if (TextUtils.isEmpty(privateKey)) {
            return "";
        }
        try {
            // The key must be Base64 of a PKCS#8 RSA private key. An empty key, or any decode, key
            // or signing error, returns an empty string, and errors are printed.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line before getSign URL-encodes it.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
