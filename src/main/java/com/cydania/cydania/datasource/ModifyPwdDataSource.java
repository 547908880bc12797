/*
 * Sends three phone-number requests through HttpRequestUtils: sending a check code, verifying a
 * number with a code, and setting the number. Each reports one String result to a ResultCallback.
 * Success gives HTTP_CODE.SUCCESS with obj cast to String. A request failure and a server error
 * both give HTTP_CODE.ERROR with null data and only the message text. Cancel, loading and start
 * events never reach the callback. No state is kept, so the check code given to the later two
 * calls comes from the caller, not from sendCheckCode.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ModifyPwdDataSource extends BaseDataSource {

    /**
     * phoneNum is forwarded as given, with no format or empty check here.
     */
    public void sendCheckCode(String phoneNum, final ResultCallback<String> resultCallback){
        HttpRequestUtils.GetMessageCode(mContext, phoneNum, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(resultCallback != null){
                    // A payload that is not a String would throw ClassCastException here, and no
                    // reply would be sent.
                    resultCallback.onResponse(HTTP_CODE.SUCCESS,(String)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(resultCallback != null){
                    // The HttpException is dropped, so the caller cannot tell a transport failure
                    // from a server-side error.
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(resultCallback != null){
                    // errcode is discarded; only errmsg reaches the caller.
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,errmsg);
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

    /**
     * Sends the phone number and check code together for verification. Both are forwarded
     * unchanged, and the reply is the String payload.
     */
    public void VerifyMobile(String phoneNum,String CheckCode,final ResultCallback<String> resultCallback){
        HttpRequestUtils.VerifyMessageCode(mContext, phoneNum, CheckCode, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.SUCCESS,(String)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,errmsg);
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

    /**
     * Forwards phoneNum and CheckCode to SetMobile with the same reply rules as VerifyMobile. A
     * wrong code shows up only as ERROR plus the server's message.
     */
    public void setPhoneNum(String phoneNum,String CheckCode,final ResultCallback<String> resultCallback){
        HttpRequestUtils.SetMobile(mContext, phoneNum, CheckCode, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.SUCCESS,(String)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(resultCallback != null){
                    resultCallback.onResponse(HTTP_CODE.ERROR,null,errmsg);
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
