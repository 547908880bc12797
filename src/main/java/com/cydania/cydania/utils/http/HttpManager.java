/*
 * Sends xUtils requests through a single shared instance and keeps each request's HttpHandler so
 * it can later be found by its callback's user tag. Every send wraps the request in an
 * ACXHttpRequsetCallback. The two-argument request uses the shared 15-second HttpUtils and the
 * manager's listener list. The other variants build a new HttpUtils with their own timeout and a
 * one-listener list. exit nulls the handler list, the listeners, the HttpUtils and the instance;
 * this object then drops every later request, and the next getInstance call builds a new manager.
 */
package com.cydania.cydania.utils.http;

import com.cydania.cydania.utils.http.callback.ACXHttpRequsetCallback;
import com.cydania.cydania.utils.http.request.ACXHttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HttpManager {

    /**
     * Timeout in milliseconds (15 seconds) for the shared HttpUtils and for request and
     * requestSpecial.
     */
    private static final int TIMEOUT = 15000;

    private static HttpManager instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists. The second null
     * check stops two threads that both saw null from each building a manager.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {}

    private HttpUtils mHttpUtils = new HttpUtils(TIMEOUT);

    /**
     * Handlers of sent requests in send order, searched by user tag in cancel and finish. It is
     * null after exit, and every send method checks for that before sending.
     */
    private ArrayList<HttpHandler> mHttpHandlers = new ArrayList<>();

    /**
     * Listener list passed to every callback created by the two-argument request method.
     */
    private ArrayList<ACXResponseListener> mListeners = new ArrayList<ACXResponseListener>();

    /**
     * Removes the first handler whose callback user tag equals the boxed int tag, without
     * cancelling it. It then calls exit, so every call also tears down the whole manager.
     */
    public synchronized void finish(int tag) {
        HttpHandler cancelHandler = null;
        for (HttpHandler handler : mHttpHandlers) {
            if (handler != null && handler.getRequestCallBack().getUserTag().equals(tag)) {
                cancelHandler = handler;
                break;
            }
        }
        if (cancelHandler != null) {
            mHttpHandlers.remove(cancelHandler);
        }
        exit();
    }

    /**
     * Each field is cleared only if still non-null, so a second call on the same object just sets
     * mHttpUtils and instance to null again.
     */
    public void exit() {
        if (mHttpHandlers != null) {
            mHttpHandlers.clear();
            mHttpHandlers = null;
        }
        if (mListeners != null) {
            mListeners.clear();
            mListeners = null;
        }
        mHttpUtils = null;
        instance = null;
    }

    private HttpUtils getLongTimeOutHttpUtils(int timeOut) {
        return new HttpUtils(timeOut);
    }

    /**
     * The callback receives mListeners itself, not a copy, so every request sent this way reports
     * to the same listeners.
     */
    public void request(ACXHttpRequest request, Type type) {
        if (mHttpHandlers != null) {
            HttpHandler handler = mHttpUtils.send(request.getMethod(), request.getUrl(), request.getParams(), new ACXHttpRequsetCallback(request, type).setListeners(mListeners));
            mHttpHandlers.add(handler);
        }
    }

    /**
     * 单独回调通知
     */
    public void request(ACXHttpRequest request, Type type, ACXResponseListener listenerForOne) {
        // Only listenerForOne hears about this request. A new HttpUtils with the 15-second timeout
        // is built for each call instead of reusing mHttpUtils.
        if (mHttpHandlers != null) {
            ArrayList<ACXResponseListener> listeners = new ArrayList<ACXResponseListener>(2);
            listeners.add(listenerForOne);
            ACXHttpRequsetCallback callback = new ACXHttpRequsetCallback(request, type);
            callback.setListeners(listeners);
            HttpHandler handler = new HttpUtils(TIMEOUT).send(request.getMethod(), request.getUrl(), request.getParams(), callback);
            mHttpHandlers.add(handler);
        }
    }

    /**
     * 单独回调通知
     */
    public void requestSpecial(ACXHttpRequest request, Type type, ACXResponseListener listenerForOne) {
        // Built the same way as the single-listener request above, with the same 15-second timeout
        // and one listener.
        if (mHttpHandlers != null) {
            ArrayList<ACXResponseListener> listeners = new ArrayList<ACXResponseListener>(2);
            listeners.add(listenerForOne);
            ACXHttpRequsetCallback callback = new ACXHttpRequsetCallback(request, type);
            callback.setListeners(listeners);
            HttpHandler handler = new HttpUtils(TIMEOUT).send(request.getMethod(), request.getUrl(), request.getParams(), callback);
            mHttpHandlers.add(handler);
        }
    }

    /**
     * 长超时请求
     */
    public void requestLong(ACXHttpRequest request, Type type, ACXResponseListener listenerForOne) {
        if (mHttpHandlers != null) {
            ArrayList<ACXResponseListener> listeners = new ArrayList<ACXResponseListener>(2);
            listeners.add(listenerForOne);
            ACXHttpRequsetCallback callback = new ACXHttpRequsetCallback(request, type);
            callback.setListeners(listeners);
            // 20*1000 gives a 20-second timeout that applies to this send only.
            HttpHandler handler = getLongTimeOutHttpUtils(20*1000).send(request.getMethod(), request.getUrl(), request.getParams(), callback);
            mHttpHandlers.add(handler);
        }
    }

    /**
     * 短超时请求
     */
    public void requestShort(ACXHttpRequest request, Type type, ACXResponseListener listenerForOne) {
        if (mHttpHandlers != null) {
            ArrayList<ACXResponseListener> listeners = new ArrayList<ACXResponseListener>(2);
            listeners.add(listenerForOne);
            ACXHttpRequsetCallback callback = new ACXHttpRequsetCallback(request, type);
            callback.setListeners(listeners);
            // 2*1000 gives a 2-second timeout that applies to this send only.
            HttpHandler handler = getLongTimeOutHttpUtils(2*1000).send(request.getMethod(), request.getUrl(), request.getParams(), callback);
            mHttpHandlers.add(handler);
        }
    }

    /**
     * Cancels and removes the first handler whose callback user tag equals tag. A tag that matches
     * no handler changes nothing.
     */
    public void cancel(String tag){
        HttpHandler cancelHandler = null;
        for (HttpHandler handler : mHttpHandlers) {
            if (handler != null && handler.getRequestCallBack().getUserTag().equals(tag)) {
                cancelHandler = handler;
                break;
            }
        }
        if (cancelHandler != null) {
            cancelHandler.cancel();
            mHttpHandlers.remove(cancelHandler);
        }
    }
}
