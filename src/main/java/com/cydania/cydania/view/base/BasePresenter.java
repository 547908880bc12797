/*
 * Base response listener for presenters. It keeps the Context it was given and answers every
 * request callback with false, except onRequestError, which passes the error to Common.checkLogin
 * first.
 */
package com.cydania.cydania.view.base;

import android.content.Context;

import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.lidroid.xutils.exception.HttpException;

public class BasePresenter implements ACXResponseListener{

    Context mContext;
    public BasePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        return false;
    }

    /**
     * Returns true with no toast when Common.checkLogin accepts the error code and message;
     * otherwise errmsg is shown through showNormalErrorToast and false is returned.
     */
    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        boolean isGo;
        if (Common.checkLogin(mContext, errcode, errmsg)) {
            isGo = true;
        } else {
            isGo = false;
            showNormalErrorToast(errmsg);
        }
        return isGo;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    public void showNormalErrorToast(String content){
        new DialogUtil().showToastNormal(mContext,content);
    }
}
