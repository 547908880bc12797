/*
 * Adapts xUtils RequestCallBack events to a list of ACXResponseListener objects and releases each
 * request in HttpManager. Start, loading, failure and cancel go to every listener here. Success
 * only releases the request, so subclasses notify listeners first and then call super.onSuccess.
 */
package com.cydania.cydania.utils.http.callback;

import android.util.Log;

import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public abstract class ACXBaseRequestCallback extends RequestCallBack {

    /**
     * Shared with subclasses in this package; listeners are notified in the order they were added.
     */
    ArrayList<ACXResponseListener> mListeners = new ArrayList<>();

    public ACXBaseRequestCallback(int sendTimes) {
        super(sendTimes);
    }

    public ACXBaseRequestCallback(int sendTimes, Object userTag) {
        super(sendTimes, userTag);
    }

    public ACXBaseRequestCallback(Object userTag) {
        super(userTag);
    }

    public ACXBaseRequestCallback setListeners(ArrayList<ACXResponseListener> listeners) {
        // Appends rather than replaces, so passing the same listener twice makes it receive every
        // event twice; returns this so calls can be chained.
        mListeners.addAll(listeners);
        return this;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        onFinish(getRequestTag());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        log(Log.WARN, "onRequestFailure : " + msg);
        for (ACXResponseListener listener : mListeners) {
            // Listeners get a fixed message rather than msg, which is only logged above.
            listener.onRequestFailure(getRequestTag(), error, "网络错误");
        }
        // Success, failure and cancel each end in onFinish, so HttpManager drops the request under
        // its tag; start and loading do not.
        onFinish(getRequestTag());
    }

    @Override
    public void onCancelled() {
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestCancelled(getRequestTag());
        }
        onFinish(getRequestTag());
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestLoading(getRequestTag(), total, current, isUploading);
        }
    }

    @Override
    public void onStart() {
        log(Log.DEBUG, "onRequestStart");
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestStart(getRequestTag());
        }
    }

    void onFinish(int requestTag) {
        HttpManager.getInstance().finish(requestTag);
    }

    abstract void log(int type, String msg);

    abstract int getRequestTag();

}
