/*
 * Backs a payment step with two requests, an order's bills and the user's account balance entity,
 * each sent through a static HttpRequestUtils helper. Both outcomes reach a ResultCallback in the
 * same shape. Success gives HTTP_CODE.SUCCESS, the result cast to the expected type and an empty
 * message. Transport failure or a server error gives HTTP_CODE.ERROR, null data and the message.
 * Start, progress and cancellation notify nobody, so the two calls are independent and share no
 * state beyond the inherited mContext.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class LongRentPayDataSource extends BaseDataSource {

    /**
     * 查询订单账单
     */
    public void queryOrderBills(String orderID, String orderType, final ResultCallback<OrderDetailEntity> callback) {
        // Uses the same GETEVCOrderBills_V305 request and the same result handling as
        // EndUseCarDataSource.queryOrderBills. orderID and orderType are passed through as given,
        // and the result is cast to OrderDetailEntity.
        HttpRequestUtils.GETEVCOrderBills_V305(mContext, orderID, orderType, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderDetailEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // The server's code is dropped and only errMsg is forwarded with HTTP_CODE.ERROR.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // A cancelled bills request ends without any callback.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * 获取用户钱包
     */
    public void getWalletAccount(final ResultCallback<DepositAmountEntity> callback) {
        // Unlike the other helpers in these data sources, GetMyAccount takes one more argument
        // after the listener, and this call always passes null there. The success value is cast to
        // DepositAmountEntity.
        HttpRequestUtils.GetMyAccount(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (DepositAmountEntity) result, "");
                }
                return false;
            }

            // Only msg is forwarded; the HttpException is discarded.
            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // Cancelling the account request produces no onResponse call.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        }, null);
    }
}
