/*
 * Bridges a WebView page to native code: the page calls callNativePay or share with a JSON string,
 * which Gson turns into an object. That object is kept in a field and handed to the OnH5Listener
 * given at construction. Empty strings are ignored, and nothing is delivered when the listener is
 * null. Each call replaces the last payment or share payload held in the fields.
 */
package com.cydania.cydania.model;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cydania.cydania.utils.log.GCLogger;
import com.google.gson.Gson;

/**
 * Js端调用的Java方法实现类
 * (java方法要和js方法对应,否则js端无法获得数据)
 */
public class JsMethodApi {
    public static final String TAG = JsMethodApi.class.getSimpleName();

    private OnH5Listener listener;

    private H5PayData data;
    private BoosterActivitybean mBoosterActivity;

    public interface OnH5Listener {

        void onPay(H5PayData data);

        void onBAShare(BoosterActivitybean mBoosterActivity);
    }

    public JsMethodApi(OnH5Listener listener) {
        this.listener = listener;
    }

    /**
     * WebView runs these annotated methods on its own background thread, not the main thread, so
     * listener code that touches views must switch threads itself.
     */
    @JavascriptInterface
    public void callNativePay(String params) {
        if (!TextUtils.isEmpty(params)) {
            data = new Gson().fromJson(params, H5PayData.class);
            if (!TextUtils.isEmpty(data.payInfo)) {
                // Removes every pair of adjacent single quotes, then wraps the result in square
                // brackets. For example, a payInfo of {"a":1} becomes [{"a":1}], and that
                // bracketed text is what the listener receives.
                data.payInfo = "[" + data.payInfo.replaceAll("''", "") + "]";
            }
            GCLogger.debug("params:" + params);
            if (listener != null) listener.onPay(data);
        }
    }

    /**
     * A non-static inner class whose private fields callNativePay reads and writes directly, which
     * Java allows from the enclosing class.
     */
    public class H5PayData {

        private String type;
        private String relationId;
        private String bizType;
        private String pay_Platform;
        private String pay_Money;
        private String payInfo;
        private String pay_Desc;

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRelationId() {
            return relationId == null ? "" : relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getPay_Platform() {
            return pay_Platform == null ? "" : pay_Platform;
        }

        public void setPay_Platform(String pay_Platform) {
            this.pay_Platform = pay_Platform;
        }

        public String getPay_Money() {
            return pay_Money == null ? "" : pay_Money;
        }

        public void setPay_Money(String pay_Money) {
            this.pay_Money = pay_Money;
        }

        public String getPayInfo() {
            return payInfo == null ? "" : payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public String getPay_Desc() {
            return pay_Desc == null ? "" : pay_Desc;
        }

        public void setPay_Desc(String pay_Desc) {
            this.pay_Desc = pay_Desc;
        }
    }

    @JavascriptInterface
    public void share(String params) {
        // Logs before the empty check, so empty input is logged too, whereas callNativePay logs
        // only after parsing a non-empty payload.
        GCLogger.debug("JavascriptInterface share param " + params);
        if (!TextUtils.isEmpty(params)) {
            mBoosterActivity = new Gson().fromJson(params, BoosterActivitybean.class);
            if (listener != null) listener.onBAShare(mBoosterActivity);
        }
    }
}
