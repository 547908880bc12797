/*
 * Issues three order requests: the running order, a LineCredit record for an order id, and an
 * OrderAmountEntity for an order, car id and start time. Each call uses the inherited mContext and
 * maps the HttpRequestUtils listener onto one ResultCallback.onResponse call: SUCCESS with the
 * response cast to the expected type, or ERROR with null data and a message. Only
 * checkIsNeedRecharge and getOrderAmount tolerate a null callback.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.OrderAmountEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class UseCarDataSource extends BaseDataSource {

    /**
     * Sends the same GetMyRunningOrder_V40 request as SubscribeDataSource.getRunningOrder and
     * handles it the same way.
     */
    public void getOrderData(final ResultCallback<OrderEntity> callback) {
        HttpRequestUtils.GetMyRunningOrder_V40(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                // Unlike the other two methods, this one never checks callback for null, so a null
                // callback throws NullPointerException once the response arrives.
                callback.onResponse(HTTP_CODE.SUCCESS, (OrderEntity)response, "");
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {

                // The error code in s is discarded, and the caller sees only ERROR plus the
                // message s1.
                callback.onResponse(HTTP_CODE.ERROR, null, s1);
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                callback.onResponse(HTTP_CODE.ERROR, null, s);
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void checkIsNeedRecharge(String orderId, final ResultCallback<LineCredit> callback) {
        // The result is whatever LineCredit object the listener received. This method adds no
        // interpretation of it, so any decision based on it is left to the callback.
        HttpRequestUtils.LineCredit(mContext, orderId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (LineCredit) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void getOrderAmount(String orderId, String evcId, String startTime, final ResultCallback<OrderAmountEntity> callback) {
        // startTime is forwarded as a string alongside orderId and evcId, and nothing here checks
        // that the three values belong together.
        HttpRequestUtils.getOrderAmount(mContext, orderId, evcId, startTime, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {

                    // The response is cast without checking, so it must already be an
                    // OrderAmountEntity, or ClassCastException is thrown.
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderAmountEntity) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                // Network failures lose their HttpException; only the message s is passed on,
                // under the same ERROR code as server errors.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            // Cancellation triggers no callback, so a cancelled request leaves the caller waiting
            // with neither SUCCESS nor ERROR.
            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }
}
