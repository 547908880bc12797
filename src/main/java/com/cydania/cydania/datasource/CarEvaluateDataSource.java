/*
 * Submits a rating for a finished order and reports the result through ResultCallback. The three
 * rating values and the message are sent as strings, exactly as given. Success delivers the result
 * as a String; a failure or a server error delivers ERROR with null data.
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
 * Description:车辆评价
 */
public class CarEvaluateDataSource extends BaseDataSource {

    /**
     * 评价
     *
     * @param id 订单号
     * @param Experience 体验
     * @param Distribution 车况
     * @param Sanitary 卫生
     * @param lfocus 留言
     * @param callback
     */
    public void commitOrderEvaluation(String id, String Experience, String Distribution, String Sanitary, String lfocus, final ResultCallback<String> callback) {
        // The arguments keep their order: order id, experience, car condition, cleanliness,
        // message.
        HttpRequestUtils.InsertOrderEvaluation(mContext,id,Experience,Distribution,Sanitary,lfocus,new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    // Cast to String: the request must produce a String on success. Every handler
                    // checks for null, so a null callback is allowed.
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
                if (callback != null) {
                    // Transport failures and server errors are reported in the same way, as ERROR
                    // plus a message.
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
