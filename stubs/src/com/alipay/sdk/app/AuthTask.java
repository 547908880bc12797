// Stand-in for the Alipay SDK (AuthTask): no Alipay here. authV2 answers "6001" (the user left)
// unless a test has called setAuthorized(true); then it answers "9000" with an auth code made
// from the auth string, and records the authorised out_order_no (takeAuthorised) for Alipay's notice.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthTask {

    // 只有测试会设为 true
    private static volatile boolean sAuthorized = false;
    // 答过已授权的预授权单号（out_order_no）
    private static final List<String> sAuthorisedOrders = new ArrayList<>();

    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    /** Test hook: makes later authV2 calls answer authorized. */
    public static void setAuthorized(boolean authorized) {
        sAuthorized = authorized;
    }

    /** Test hook: the out_order_no of the authorisations answered authorised since the last call. */
    public static List<String> takeAuthorised() {
        synchronized (sAuthorisedOrders) {
            List<String> orders = new ArrayList<>(sAuthorisedOrders);
            sAuthorisedOrders.clear();
            return orders;
        }
    }

    /**
     * Unlike the Alipay SDK's authV2, which opens Alipay for the user to approve, this stub shows
     * nothing, ignores the activity and isShowLoading, and answers at once from the test flag.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (!sAuthorized) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        // Here the auth code is only the hex hash of the auth string (0 for null), not a code
        // issued by Alipay.
        String code = Integer.toHexString(authInfo == null ? 0 : authInfo.hashCode());
        Map<String, String> params = PayTask.parseParams(authInfo);
        String userId = params.get("target_id");
        if (params.get("out_order_no") != null) {
            synchronized (sAuthorisedOrders) {
                sAuthorisedOrders.add(params.get("out_order_no"));
            }
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + code
                + "&user_id=" + (userId == null ? "" : userId));
        result.put("memo", "");
        return result;
    }
}
