/*
 * Handles download requests: the user tag given at construction must be an ACXDownloadRequest,
 * which supplies both the request tag and the text for log lines. On success, every listener
 * receives the raw ResponseInfo, and then the base class logs and finishes the request.
 */
package com.cydania.cydania.http.callback;

import android.util.Log;

import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.request.ACXDownloadRequest;
import com.cydania.cydania.utils.LogUtils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Title: ACXDownloadRequsetCallback
 */
public class ACXDownloadRequsetCallback extends ACXBaseRequestCallback{

    public ACXDownloadRequsetCallback(Object userTag) {
        super(userTag);
    }

    public ACXDownloadRequsetCallback(int rate) {
        super(rate);
    }

    public ACXDownloadRequsetCallback(int rate, Object userTag) {
        super(rate, userTag);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        log(Log.INFO,"onRequestSuccess");
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestSuccess(getRequestTag(), responseInfo);
        }
        super.onSuccess(responseInfo);
    }

    @Override
    void log(int priority, String msg) {
        // Throws ClassCastException if the user tag is another type, and throws
        // NullPointerException at toString if it is null.
        ACXDownloadRequest request = (ACXDownloadRequest) getUserTag();
        LogUtils.log(priority,"download "+msg+" : ["+request.toString()+"]");
    }

    @Override
    int getRequestTag() {
        return ((ACXDownloadRequest)getUserTag()).getTag();
    }
}
