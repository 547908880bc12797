/*
 * Sends a user-name and password login through HttpRequestUtils.UserLogin and reports the outcome
 * through a ResultCallback. Success gives SUCCESS with the response cast to CustomerEntity;
 * failure or error gives ERROR with null data and the message.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class PassLoginDataSource extends BaseDataSource {
    /**
     * isPass, userName and password are forwarded unchanged. This layer does no validation, so
     * empty or null values reach UserLogin exactly as given.
     */
    public void login(String userName, String password, final boolean isPass, final ResultCallback<CustomerEntity> callback) {
        HttpRequestUtils.UserLogin(mContext, userName, password, isPass, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, Object response) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (CustomerEntity) response, "");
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

            // Server-side errors reuse the failure path: errorCode is discarded and only message
            // reaches the caller.
            @Override
            public boolean onRequestError(Object tag, String errorCode, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            // Start, progress and cancel events produce no callback, so a cancelled login never
            // answers the caller.
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long current, long count, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
