/*
 * Wraps two server calls, one requesting a message code for a mobile number and one logging in,
 * and turns the listener interface of HttpRequestUtils into a single
 * ResultCallback.onResponse(code, data, message) call. Each method passes the inherited mContext
 * and its arguments to a static request helper along with an anonymous ACXResponseListener. On
 * success the caller gets HTTP_CODE.SUCCESS, the result cast to the expected type and an empty
 * message. On transport failure or a server-reported error it gets HTTP_CODE.ERROR, null data and
 * the text. Start, progress and cancellation notify nobody.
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

public class CodeLoginDataSource extends BaseDataSource {

    /**
     * The result is cast to String, so a helper that delivered any other type would raise
     * ClassCastException inside this listener. Each branch checks the callback for null, so
     * passing null sends the request without reporting anything.
     */
    public void sendCheckCode(String mobile, final ResultCallback<String> callback) {
        HttpRequestUtils.GetMessageCode(mContext, mobile, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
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

            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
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
     * messageCodeOrPwd and logByPwd are forwarded together without being inspected here; the
     * request helper decides how the second argument is used. On success the result is cast to
     * CustomerEntity.
     */
    public void login(String mobile, String messageCodeOrPwd, boolean logByPwd, final ResultCallback<CustomerEntity> callback) {
        HttpRequestUtils.UserLogin(mContext, mobile, messageCodeOrPwd, logByPwd, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (CustomerEntity) result, "");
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

            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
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
