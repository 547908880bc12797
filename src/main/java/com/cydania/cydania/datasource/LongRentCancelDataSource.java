/*
 * Sends HttpRequestUtils.GetCancelOrderPenaltyInfo for one order and delivers the reply through a
 * ResultCallback as a CancelRuleInfo. Success reports HTTP_CODE.SUCCESS, the cast object and an
 * empty message. Failure or a server error reports HTTP_CODE.ERROR, null data and the message.
 * Start, progress and cancel are ignored.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.CancelRuleInfo;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * @描述 获取取消长租的订单信息
 */

public class LongRentCancelDataSource extends BaseDataSource {

    public void getCancelOrderPenaltyInfo(String orderID, final ResultCallback<CancelRuleInfo> callback) {

        // orderID is passed through unchecked. The success value is cast to CancelRuleInfo, so any
        // other type raises ClassCastException inside the listener.
        HttpRequestUtils.GetCancelOrderPenaltyInfo(mContext, orderID, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (CancelRuleInfo) result, "");
                }
                return false;
            }

            // The HttpException is dropped and only msg is forwarded.
            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // The server code is discarded; the caller gets HTTP_CODE.ERROR and errMsg only.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // A cancelled request never reaches the callback.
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
}
