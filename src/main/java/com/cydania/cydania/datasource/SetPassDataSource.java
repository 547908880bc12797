/*
 * Wraps two password requests, each relaying its outcome to a ResultCallback<String>. setPassword
 * takes a customer id, a new password and a validation value; setNewPassword takes a password
 * alone. Both use the same listener shape. Success casts the payload to String and reports SUCCESS
 * with an empty message. Failure and error report ERROR with null data and the text.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class SetPassDataSource extends BaseDataSource {
    /**
     * Arguments go to setPassword in the order cusId, userPwd, validation. All three are Strings,
     * so a swapped order still compiles. Nothing is checked here, so the request layer sees
     * whatever the caller passed, empty strings included.
     */
    public void setPass(String cusId, String userPwd, String validation,final ResultCallback<String> callback) {

    HttpRequestUtils.setPassword(mContext, cusId, userPwd, validation, new ACXResponseListener() {
        @Override
        public boolean onRequestStart(Object obj) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
            return false;
        }

        // A null payload passes the String cast and arrives as SUCCESS with null data; any other
        // non-String payload throws ClassCastException inside the listener.
        @Override
        public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
            if(callback != null){
                callback.onResponse(HTTP_CODE.SUCCESS, (String) data, "");
            }
            return false;
        }

        @Override
        public boolean onRequestFailure(Object obj, HttpException exception, String message) {
            if(callback != null){
                callback.onResponse(HTTP_CODE.ERROR, null, message);
            }
            return false;
        }

        // errcode is dropped, so every server-reported error looks the same to the caller: ERROR
        // plus errmsg.
        @Override
        public boolean onRequestError(Object obj, String errcode, String errmsg) {
            if(callback != null){
                callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
            }
            return false;
        }

        // Cancellation is ignored, so the callback never hears about a cancelled request.
        @Override
        public boolean onRequestCancelled(Object obj) {
            return false;
        }
    });

    }

    /**
     * Unlike setPass, only mContext and pass are sent, with no customer id or validation argument.
     * The listener behaves the same way as in setPass.
     */
    public void setNewPass(String pass, final ResultCallback<String> callback){
        HttpRequestUtils.setNewPassword(mContext, pass, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) data, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object obj) {
                return false;
            }
        });
    }
}
