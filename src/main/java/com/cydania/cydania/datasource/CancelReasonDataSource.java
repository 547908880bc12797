/*
 * Sends the reason for cancelling an order to the server and reports the result through
 * ResultCallback. Success delivers the result as a String; a failure or a server error delivers
 * ERROR with null data and the message. Start, loading and cancel events are not reported.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Description:取消订单原因
 */
public class CancelReasonDataSource extends BaseDataSource {

    /**
     * 取消订单提交原因
     *
     * @param feedback 文字描述
     * @param code 订单号
     * @param evcLicense 车牌号
     * @param feedType 反馈类型
     * @param proType 订单类型
     * @param callback
     */
    public void cancelOrderReason(String feedback, String code, String evcLicense, String feedType, String proType, final ResultCallback<String> callback) {
        // All five values are forwarded unchanged, in the order feedback, order code, licence
        // plate, feedback type, order type.
        HttpRequestUtils.CancelOrderReason(mContext,feedback,code,evcLicense,feedType, proType,new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    // The result is cast to String, so the request must produce a String on
                    // success. A null callback simply drops the outcome.
                    callback.onResponse(HTTP_CODE.SUCCESS,(String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // The server error code is not passed on; only errmsg reaches the caller.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, errmsg);
                }
                return false;
            }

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
