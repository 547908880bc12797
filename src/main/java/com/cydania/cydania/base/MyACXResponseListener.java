/*
 * Reduces ACXResponseListener to two callbacks: a success passes the result object to
 * onMyResponse, and both network failures and server errors end in doErrorCodeMsg. Every hook
 * returns false, and the start, progress and cancel hooks do nothing else.
 */
package com.cydania.cydania.base;

import com.cydania.cydania.utils.http.ACXResponseListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 简化的请求回调：成功走 onMyResponse，服务端错误和网络错误都走 doErrorCodeMsg
 */
public abstract class MyACXResponseListener implements ACXResponseListener {

    /**
     * 请求成功
     *
     * @param response 返回的数据
     */
    public abstract void onMyResponse(Object response);

    /**
     * 请求出错
     *
     * @param errcode 错误码（网络错误时为 ""）
     * @param errmsg  错误信息
     */
    public abstract void doErrorCodeMsg(String errcode, String errmsg);

    @Override
    public boolean onRequestStart(Object o) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object o, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object o, Object obj) throws JSONException {
        onMyResponse(obj);
        return false;
    }

    @Override
    public boolean onRequestFailure(Object o, HttpException cancelTimeOut, String strMsg) {
        // A network failure has no server code, so an empty code is passed and only strMsg carries
        // the detail.
        doErrorCodeMsg("", strMsg);
        return false;
    }

    @Override
    public boolean onRequestError(Object o, String strCode, String strMsg) {
        doErrorCodeMsg(strCode, strMsg);
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object o) {
        return false;
    }
}
