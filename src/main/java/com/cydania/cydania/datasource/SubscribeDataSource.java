/*
 * Wraps two order requests, starting a car for an order and loading the running order, and turns
 * each HttpRequestUtils listener into one ResultCallback.onResponse call. Success passes the
 * response cast to the expected type with an empty message. Server errors and network failures
 * both report HTTP_CODE.ERROR with null data. Neither method checks its callback for null, so
 * callers must always supply one.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class SubscribeDataSource extends BaseDataSource {

    public void startUseCar(String orderId, String evcNo, String evcId, String rtrLid, final ResultCallback<String> resultCallback) {
        HttpRequestUtils.StartUseEVC(mContext, orderId, evcNo, evcId, rtrLid, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                // The raw response is cast, not parsed, so it must already be a String; any other
                // type throws ClassCastException.
                resultCallback.onResponse(HTTP_CODE.SUCCESS, (String) response, "");
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                // Only the message s1 is forwarded, and the code in s is lost. A null
                // resultCallback throws NullPointerException here, inside the listener, rather
                // than at the call site.
                resultCallback.onResponse(HTTP_CODE.ERROR, null, s1);
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                resultCallback.onResponse(HTTP_CODE.ERROR, null, s);
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }
    public void getRunningOrder(final ResultCallback<OrderEntity> callback) {
        // Sends the same GetMyRunningOrder_V40 request with the same result mapping as
        // UseCarDataSource.getOrderData, so the two behave alike only while their handling
        // matches.
        HttpRequestUtils.GetMyRunningOrder_V40(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                // The response must already be an OrderEntity; it is cast without checking.
                callback.onResponse(HTTP_CODE.SUCCESS, (OrderEntity) response, "");
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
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
}
