/*
 * Turns xUtils request callbacks into calls on a list of ACXResponseListener, keyed by an integer
 * request tag that each subclass takes from its own request object. onStart and onLoading only
 * pass events on to the listeners. onFailure and onCancelled pass the event on and then call
 * onFinish. The base onSuccess only logs and calls onFinish, so a subclass must notify the
 * listeners before it calls super. A listener receives only the events that happen after it is
 * added with setListeners.
 */
package com.cydania.cydania.http.callback;

import android.util.Log;

import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * Title: ACXBaseRequestCallback
 */
public abstract class ACXBaseRequestCallback extends RequestCallBack{
    ArrayList<ACXResponseListener> mListeners = new ArrayList<ACXResponseListener>();

    public ACXBaseRequestCallback(int rate) {
        super(rate);
    }

    public ACXBaseRequestCallback(int rate, Object userTag) {
        super(rate, userTag);
    }

    public ACXBaseRequestCallback(Object userTag) {
        super(userTag);
    }

    /**
     * Appends to the existing list rather than replacing it, so passing the same listener twice
     * makes it get every event twice. It returns this so the call can be chained.
     */
    public ACXBaseRequestCallback setListeners(ArrayList<ACXResponseListener> listeners) {
        mListeners.addAll(listeners);
        return this;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        log(Log.WARN, "onSuccess : "+responseInfo);
        // Success is not passed to the listeners here; subclasses do that first and then delegate,
        // so that onFinish always comes last.
        onFinish(getRequestTag());
    }

    @Override
    public void onFailure(HttpException e, String s) {
        log(Log.WARN,"onRequestFailure : "+s);
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestFailure(getRequestTag(), e, s);
        }
        onFinish(getRequestTag());
    }

    @Override
    public void onCancelled() {
        log(Log.DEBUG,"onRequestCancelled");
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestCancelled(getRequestTag());
        }
        onFinish(getRequestTag());
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        log(Log.VERBOSE, "onRequestLoading");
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

    /**
     * Called at the end of success, failure and cancel, but never after start or loading, so
     * HttpManager.finish sees each tag once per completed request.
     */
    void onFinish(int requestTag){
        HttpManager.finish(requestTag);
    }

    /**
     * Tag sent to every listener call and to HttpManager.finish.
     */
    abstract int getRequestTag();

    abstract void log(int priority, String msg);
}
