// Stand-in for the Alipay SDK (PayTask): no Alipay here. payV2 answers "6001" (the user left the
// payment) unless a test has called setPaid(true); then it answers "9000" with the order number
// and amount taken from the order string, and records them (takePaid) for Alipay's notice to the backend.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    // 只有测试会设为 true
    private static volatile boolean sPaid = false;
    // 答过已付的单：out_trade_no -> total_amount
    private static final Map<String, String> sPaidTrades = new LinkedHashMap<>();

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Test hook: makes later payV2 calls answer paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Test hook: the trades answered paid since the last call (out_trade_no to total_amount). */
    public static Map<String, String> takePaid() {
        synchronized (sPaidTrades) {
            Map<String, String> paid = new LinkedHashMap<>(sPaidTrades);
            sPaidTrades.clear();
            return paid;
        }
    }

    /**
     * Unlike the Alipay SDK's payV2, which opens Alipay to take the payment, this stub takes no
     * money, ignores the activity and showPayLoading, and answers at once from the test flag.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!sPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        Map<String, String> params = parseParams(orderInfo);
        JSONObject response = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("code", "10000");
            body.put("msg", "Success");
            body.put("app_id", nonNull(params.get("app_id")));
            String bizContent = params.get("biz_content");
            if (bizContent != null) {
                JSONObject biz = new JSONObject(bizContent);
                body.put("out_trade_no", biz.optString("out_trade_no"));
                body.put("total_amount", biz.optString("total_amount"));
                synchronized (sPaidTrades) {
                    sPaidTrades.put(biz.optString("out_trade_no"), biz.optString("total_amount"));
                }
            }
            response.put("alipay_trade_app_pay_response", body);
            // The result the Alipay SDK returns also carries a sign over the response; this stub
            // adds only sign_type, so its answer holds no signature to check.
            response.put("sign_type", nonNull(params.get("sign_type")));
        } catch (JSONException e) {
            // 订单串不合规：按失败回答
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单信息错误");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", response.toString());
        result.put("memo", "");
        return result;
    }

    static Map<String, String> parseParams(String info) {
        Map<String, String> params = new HashMap<>();
        if (info == null) {
            return params;
        }
        for (String pair : info.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
