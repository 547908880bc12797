/*
 * Issues a log-off request with no arguments beyond the inherited context. It relays the result to
 * a ResultCallback<String>, casting a successful response to String.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class PersonInfoDataSource extends BaseDataSource {

    /**
     * Each success, failure or error event becomes one onResponse call. Start, loading and cancel
     * events are ignored, so a cancelled request produces no call.
     */
    public void loginOff(final ResultCallback<String> callback) {
        HttpRequestUtils.loginOff(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            // The String cast accepts null, so a null success payload arrives as SUCCESS with null
            // data. A non-String payload throws ClassCastException here instead.
            @Override
            public boolean onRequestSuccess(Object tag, Object response) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
