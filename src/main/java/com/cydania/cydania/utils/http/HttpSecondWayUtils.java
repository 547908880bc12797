/*
 * Sends signed form POSTs through OkGoUpdateHttpUtil for three actions: identity authentication,
 * vehicle return and remote vehicle control. Each method fills a map with the common session
 * fields and its own fields, adds a millisecond timestamp and signs the map with CommonSignUtils.
 * It then posts the map to a path under Common.url. The response is parsed with Gson and routed on
 * its errcode: a code that Common.checkLogin handles gets no callback, "100" means success, and
 * every other code or failure goes to the caller's failure callback. A single instance, created on
 * first use, holds the HTTP helper.
 */
package com.cydania.cydania.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.cydania.cydania.base.App;
import com.cydania.cydania.base.HttpSecondManager;
import com.cydania.cydania.model.ControlBLEData;
import com.cydania.cydania.model.DriverIdentityData;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.http.callback.HttpSecondBLERequestCallback;
import com.cydania.cydania.utils.http.sign.CommonSignUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求帮助类
 */

public class HttpSecondWayUtils {

    private static HttpSecondWayUtils utils;
    private OkGoUpdateHttpUtil httpUtil;

    /**
     * Double-checked creation: the second null check inside the lock keeps two racing threads from
     * each building an instance.
     */
    public static HttpSecondWayUtils getInstance() {
        if (utils == null) {
            synchronized (HttpSecondWayUtils.class) {
                if (utils == null) {
                    utils = new HttpSecondWayUtils();
                }
            }
        }
        return utils;
    }

    private HttpSecondWayUtils() {
        httpUtil = new OkGoUpdateHttpUtil();
    }

    /**
     * 获取身份认证信息
     * @param context               上下文对象
     * @param name                  姓名
     * @param driviNum              驾驶证编号
     * @param archivesNum           档案编号
     * @param driviType             驾驶证类型
     * @param firstReceiveTime      初次领证日期
     * @param validityTime          驾驶证有效期
     * @param state                 驾驶证状态
     * @param driverImg             驾驶证正面图片
     * @param addr                  地址
     * @param cardFrontImg          身份证照片正面
     * @param cardBehindImg         身份证照片背面
     * @param onSubmitSecondListener 回调
     */
    public void CustomerGetIdentityAuthByUserID(Context context, String name, String driviNum, String
            archivesNum, String driviType, String firstReceiveTime, String validityTime, String state,
                                                String driverImg, String addr, String cardFrontImg, String cardBehindImg,
                                                final SubmitEngine.OnSubmitSecondListener onSubmitSecondListener) {

        // Required fields are put even when null, since HashMap accepts null values. Only address
        // and the two ID-card images are left out when empty.
        final Map<String, String> params = new HashMap<>();

        //公共参数
        params.put("CusToken", CacheInfo.getUserToken(context));
        // UserID is sent only when non-empty, but CusToken is put whatever value the cache
        // returns.
        if (!TextUtils.isEmpty(CacheInfo.getUserID(context))) {
            params.put("UserID", CacheInfo.getUserID(context));
        }
        params.put("reqSource", "" + Common.REQSOURCE);
        params.put("appType", "0");

        //接口参数
        params.put("name", name);
        params.put("driviNum", driviNum);
        params.put("archivesNum", archivesNum);
        params.put("driviType", driviType);
        params.put("firstReceiveTime", firstReceiveTime);
        params.put("validityTime", validityTime);
        params.put("state", state);
        params.put("driverImg", driverImg);

        if (!TextUtils.isEmpty(addr)) {
            params.put("address", addr);
        }

        if (!TextUtils.isEmpty(cardFrontImg)) {
            params.put("cardFrontImg", cardFrontImg);
        }

        if (!TextUtils.isEmpty(cardBehindImg)) {
            params.put("cardBehindImg", cardBehindImg);
        }

        //验签公共参数部分补齐
        params.put("timestamp", System.currentTimeMillis() + "");
        //生成验签sign
        params.put("sign", CommonSignUtils.generateSign(params, "YOUR_SIGN_KEY"));


        // The sign above is computed over every field already in the map, timestamp included, and
        // is itself added only afterwards. A field put after the sign would be sent outside the
        // signature.
        String url = com.cydania.cydania.utils.Common.url + "CustomerManager/getIdentityAuthByUserID";

        // The callback runs when the response arrives. Each branch checks the final listener for
        // null before using it.
        httpUtil.asyncPost(url, params, new HttpSecondManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    // A Gson parse error or any other exception thrown in this block lands in the
                    // catch below and is reported as a system failure.
                    DriverIdentityData identityData = new Gson().fromJson(result, DriverIdentityData.class);
                    if (identityData == null) {
                        if (onSubmitSecondListener != null) {
                            onSubmitSecondListener.onSystemFail("系统开小差~");
                        }
                    } else {
                        // When checkLogin returns true for this errcode and message, the branch is
                        // empty, so the listener gets no callback at all.
                        if (Common.checkLogin(App.getApplication(), identityData.getErrcode(), identityData.getErrmsg())) {

                        } else if ("300".equals(identityData.getErrcode())) {
                            if (onSubmitSecondListener != null) {
                                onSubmitSecondListener.onSubmitSecondFail(identityData);
                            }
                        } else if ("100".equals(identityData.getErrcode())) {
                            if (onSubmitSecondListener != null) {
                                onSubmitSecondListener.onSubmitSecondSuccess();
                            }
                        } else {
                            // Codes other than 100 and 300 reach the same failure callback as 300,
                            // with the parsed data attached.
                            if (onSubmitSecondListener != null) {
                                onSubmitSecondListener.onSubmitSecondFail(identityData);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (onSubmitSecondListener != null) {
                        onSubmitSecondListener.onSystemFail("系统开小差~");
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Unlike the two vehicle methods, this one passes the transport error text through
                // unchanged.
                if (onSubmitSecondListener != null) {
                    onSubmitSecondListener.onSystemFail(error);
                }
            }
        });

    }

    /**
     * 还车接口
     * @param context           上下文对象
     * @param pileCode          网点编号
     * @param orderID           订单id
     * @param EVCENO            车辆id
     * @param License           车牌号
     * @param returnChannel     还车渠道
     * @param source            来源
     * @param callback          回调
     */
    public void ReturnEVC_V30(Context context, String pileCode, String orderID, String EVCENO, String License,
                              String returnChannel, String source, final HttpSecondBLERequestCallback callback) {

        // Uses the same common fields as the identity request. Its own fields add the cached
        // mobile number and the current map location.
        final Map<String, String> params = new HashMap<>();

        //公共参数
        params.put("CusToken", CacheInfo.getUserToken(context));
        if (!TextUtils.isEmpty(CacheInfo.getUserID(context))) {
            params.put("UserID", CacheInfo.getUserID(context));
        }
        params.put("reqSource", "" + Common.REQSOURCE);
        params.put("appType", "0");

        //接口参数
        params.put("Mobile", CacheInfo.getUserMobile(context));
        // The location is fetched once per coordinate, and each double becomes text by string
        // concatenation.
        params.put("UserLo", AMapUtils.getMapLocation(context).getLongitude() + "");
        params.put("UserLa", AMapUtils.getMapLocation(context).getLatitude() + "");
        params.put("OrderID", orderID);
        params.put("EVCENo", EVCENO);
        params.put("PileCode", pileCode);
        params.put("returnChannel", returnChannel);
        params.put("source", source);
        params.put("CarLicense", License);

        //验签公共参数部分补齐
        params.put("timestamp", System.currentTimeMillis() + "");
        //生成验签sign
        params.put("sign", CommonSignUtils.generateSign(params, "YOUR_SIGN_KEY"));

        String url = com.cydania.cydania.utils.Common.url + "EVCOrderBills/ReturnEVC_V304";

        httpUtil.asyncPost(url, params, new HttpSecondManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    ControlBLEData controlBLEData = new Gson().fromJson(result, ControlBLEData.class);
                    if (controlBLEData == null) {
                        if (callback != null) {
                            // Code 100 marks a generic failure here, the same number that means
                            // success in errcode. Callers therefore tell outcomes apart by
                            // httpSuccess versus httpError, not by the number.
                            callback.httpError(100, null, "系统开小差~");
                        }
                    } else {
                        if (Common.checkLogin(App.getApplication(), controlBLEData.getErrcode(), controlBLEData.getErrmsg())) {

                        } else if ("300".equals(controlBLEData.getErrcode())) {
                            if (callback != null) {
                                // A 300 error passes the parsed data and the server's message to
                                // the caller.
                                callback.httpError(300, controlBLEData.getData(), controlBLEData.getErrmsg());
                            }
                        } else if ("100".equals(controlBLEData.getErrcode())) {
                            if (callback != null) {
                                callback.httpSuccess();
                            }
                        } else {
                            if (callback != null) {
                                // Any other errcode is parsed as an int, so "205" arrives as 205.
                                // A non-numeric code throws NumberFormatException, which the catch
                                // turns into the generic 100 failure.
                                callback.httpError(Integer.parseInt(controlBLEData.getErrcode()), controlBLEData.getData(), controlBLEData.getErrmsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.httpError(100, null, "系统开小差~");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    // Transport errors are reported with the fixed message, and the helper's error
                    // text is dropped.
                    callback.httpError(100, null, "系统开小差~");
                }

            }
        });
    }

    /**
     * 车辆远程遥控
     * @param context                   上下文对象
     * @param EVCENo                    车辆ID
     * @param order                     命令
     * @param orderID                   订单ID
     * @param opType                    操作类型
     * @param callback                  回调
     */
    public void EVCControl_V20(Context context, String EVCENo, String order, String orderID, String opType,
                               final HttpSecondBLERequestCallback callback) {
        // When AMapUtils.isNotLocation reports true, the method returns before any request is
        // built and the callback is never called.
        if (AMapUtils.isNotLocation(context)) {
            return;
        }
        final Map<String, String> params = new HashMap<>();

        //公共参数
        params.put("CusToken", CacheInfo.getUserToken(context));
        if (!TextUtils.isEmpty(CacheInfo.getUserID(context))) {
            params.put("UserID", CacheInfo.getUserID(context));
        }
        params.put("reqSource", "" + Common.REQSOURCE);
        params.put("appType", "0");

        //接口参数
        params.put("EVCENo", EVCENo);
        params.put("Order", order);
        params.put("OrderID", orderID);
        params.put("opType", opType);
        // Token is a fixed string sent with every control command. Like the other fields, it is
        // covered by the sign.
        params.put("Token", "WIN-SKY");
        // The coordinates are read after the location check above, once per field, and turned into
        // text by string concatenation.
        params.put("UserLo", AMapUtils.getMapLocation(context).getLongitude() + "");
        params.put("UserLa", AMapUtils.getMapLocation(context).getLatitude() + "");

        //验签公共参数部分补齐
        params.put("timestamp", System.currentTimeMillis() + "");
        //生成验签sign
        params.put("sign", CommonSignUtils.generateSign(params, "YOUR_SIGN_KEY"));

        String url = com.cydania.cydania.utils.Common.url + "VehicleManager/EVCControl_V305";

        httpUtil.asyncPost(url, params, new HttpSecondManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    // Response handling matches the vehicle-return request. 100 calls httpSuccess,
                    // a login code that checkLogin handles calls nothing, and everything else,
                    // parse failures included, calls httpError.
                    ControlBLEData controlBLEData = new Gson().fromJson(result, ControlBLEData.class);
                    if (controlBLEData == null) {
                        if (callback != null) {
                            callback.httpError(100, null, "系统开小差~");
                        }
                    } else {
                        if (Common.checkLogin(App.getApplication(), controlBLEData.getErrcode(), controlBLEData.getErrmsg())) {

                        } else if ("300".equals(controlBLEData.getErrcode())) {
                            if (callback != null) {
                                callback.httpError(300, controlBLEData.getData(), controlBLEData.getErrmsg());
                            }
                        } else if ("100".equals(controlBLEData.getErrcode())) {
                            if (callback != null) {
                                callback.httpSuccess();
                            }
                        } else {
                            if (callback != null) {
                                // This uses the same parseInt as in the return request, so a
                                // non-numeric errcode also ends in the catch with code 100.
                                callback.httpError(Integer.parseInt(controlBLEData.getErrcode()), controlBLEData
                                        .getData(), controlBLEData.getErrmsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.httpError(100, null, "系统开小差~");
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    // As with vehicle return, the helper's error text is replaced by the fixed
                    // message with code 100.
                    callback.httpError(100, null, "系统开小差~");
                }

            }
        });
    }
}
