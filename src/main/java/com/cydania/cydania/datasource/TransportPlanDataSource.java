/*
 * Handles two long-rent requests: an estimate for a car model, city, pickup point and time range,
 * and a booking request with city, pickup point, model and times. Both go through HttpRequestUtils
 * with the inherited mContext and pass every string argument on unchanged and in order. Each then
 * maps the listener onto ResultCallback: SUCCESS with the response cast to the expected type,
 * otherwise ERROR with null data and a message. A null callback is allowed and simply discards the
 * result.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class TransportPlanDataSource extends BaseDataSource {

    public void estimateLongrent(String cityNo, String carModelId, String startTime, String endTime, String pickUpId, String orderId,String unCheckLengthFeeIds, final ResultCallback<EstimateLongrentEntity> callback) {
        // Nothing here converts or validates the inputs, so times, orderId and the
        // unCheckLengthFeeIds list reach HttpRequestUtils exactly as the caller formatted them.
        HttpRequestUtils.estimateLongrent(mContext, cityNo, carModelId, startTime, endTime, pickUpId,orderId,unCheckLengthFeeIds,new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {

                    // The response is cast, not parsed. The listener must already hold an
                    // EstimateLongrentEntity, or ClassCastException is thrown.
                    callback.onResponse(HTTP_CODE.SUCCESS, (EstimateLongrentEntity) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                // Server-reported errors pass only the message s1 and drop the code in s. They use
                // the same ERROR value as network failures below, so the caller cannot tell the
                // two apart by code.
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

    public void longRentBespeakOrder(String cityNo, String pickUpId, String carModelId, String shouldReturnTime, String isUseLine, String startTime, String customerId, String isFreeze, String unCheckLengthFeeIds, String deliveryLocation,final ResultCallback<OrderDetailEntity.OrderInfoBean> callback){

        // The ten booking fields go through in their declared order. isUseLine and isFreeze are
        // strings too, so any flag values must be supplied as text by the caller.
        HttpRequestUtils.longRentBespeakOrder(mContext, cityNo, pickUpId, carModelId, shouldReturnTime, isUseLine, startTime, customerId, isFreeze, unCheckLengthFeeIds, deliveryLocation, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {
                    // Only the nested OrderInfoBean is delivered, not a whole OrderDetailEntity.
                    // The cast fails with ClassCastException if the listener receives any other
                    // type.
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderDetailEntity.OrderInfoBean) response, "");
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
                // The HttpException itself is discarded; only its message s reaches the callback.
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
}
