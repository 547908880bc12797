/*
 * Reads the result map of an Alipay authorization call. It keeps resultStatus as given and
 * extracts auth_code from the &-separated result string.
 */
package com.cydania.cydania.utils.payment.alpaypment;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 authV2 的返回：resultStatus（9000 为成功），以及 result 中的 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉值两端的引号（result 中的值可能形如 "xxx"）
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        String result = null;
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
        // With no result string, authCode stays null even when resultStatus was set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs are split on & only, and a later auth_code overwrites an earlier one. With result
        // a=1&auth_code="X" and removeBrackets true, authCode is X.
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code=")) {
                authCode = removeBrackets(value.substring("auth_code=".length()), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one quote from each end, and each end on its own; "abc becomes abc.
     */
    private static String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }
}
