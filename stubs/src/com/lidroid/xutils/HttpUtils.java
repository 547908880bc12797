// Stand-in for the xUtils 2 library (com.lidroid.xutils): sends real HTTP requests with java.net.HttpURLConnection
// on background threads; the callbacks arrive on the Android main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    /**
     * Default connect and read timeout in ms.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    /**
     * This is an unbounded cached pool, so any number of requests run at once, unlike xUtils 2,
     * whose HttpUtils runs requests on a pool of three threads by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int mTimeout;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /**
     * @param connTimeout connect and read timeout in ms
     */
    public HttpUtils(int connTimeout) {
        mTimeout = connTimeout;
    }

    /**
     * The body text arrives as ResponseInfo.result (a String).
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, mTimeout, null, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    /**
     * GETs url into the file target; ResponseInfo.result is that File.
     */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, mTimeout, target, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
