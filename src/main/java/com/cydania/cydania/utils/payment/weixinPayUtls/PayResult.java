/*
 * Picks resultStatus and result out of the map returned by an Alipay payment call. Other keys are
 * ignored, and a null map leaves both fields null.
 */
package com.cydania.cydania.utils.payment.weixinPayUtls;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 payV2 的返回：resultStatus（9000 为成功）与 result
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
    }

    /**
     * Returned exactly as received; no status code is interpreted here.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
