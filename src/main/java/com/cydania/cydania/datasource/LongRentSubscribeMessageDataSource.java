/*
 * Loads the bill details of an order and hands the result to a ResultCallback<OrderDetailEntity>.
 * The request goes through HttpRequestUtils.GETEVCOrderBills_V305 with the inherited mContext, the
 * order ID and the PayDetailIDs string. The listener turns success into HTTP_CODE.SUCCESS with the
 * cast entity, and failure or error into HTTP_CODE.ERROR with a null entity.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class LongRentSubscribeMessageDataSource extends BaseDataSource {

    /**
     * 获取订单账单详情
     * @param orderID      订单号
     * @param PayDetailIDs 支付信息
     * @param handler      调用回调
     */
    public void queryOrderBills(String orderID, String PayDetailIDs, final ResultCallback<OrderDetailEntity> handler) {
        // Both orderID and PayDetailIDs are passed through unchanged and unchecked.
        HttpRequestUtils.GETEVCOrderBills_V305(mContext, orderID, PayDetailIDs, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            // Cancellation is silent and handler is not called.
            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if (handler != null){
                    // A null o1 casts fine and arrives as SUCCESS with a null entity, while a
                    // non-OrderDetailEntity payload throws ClassCastException.
                    handler.onResponse(HTTP_CODE.SUCCESS, (OrderDetailEntity) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (handler != null){
                    handler.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (handler != null){
                    // Failure forwards s and error forwards s1, but both use HTTP_CODE.ERROR.
                    handler.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }
}
