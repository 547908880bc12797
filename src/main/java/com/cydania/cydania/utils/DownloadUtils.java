/*
 * Starts file downloads through the xUtils HttpUtils client and keeps each returned HttpHandler
 * keyed by its URL, so a later cancel call with the same URL can stop that download. getInstance
 * lazily creates one shared instance; the static getContentLength reads a URL's length over a
 * plain HttpURLConnection.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {

    private static DownloadUtils instance;
    private Context mContext;
    private Map<String, HttpHandler> mHandlerMap;

    public DownloadUtils(Context context) {
        mHandlerMap = new HashMap<>(4);
        mContext = context;
    }

    public static DownloadUtils getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so the long-lived instance
            // does not keep a shorter-lived context alive.
            instance = new DownloadUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void download(String url, String target, RequestCallBack callBack) {
        HttpUtils httpPost = new HttpUtils();
        HttpHandler<File> handler = httpPost.download(url, target, callBack);
        // A second download of the same URL replaces the earlier handler, so cancel then reaches
        // only the newer one; entries are never removed.
        mHandlerMap.put(url, handler);
    }

    public void cancel(String url) {
        HttpHandler handler = mHandlerMap.get(url);
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * 获取下载文件长度
     */
    @Deprecated
    public static int getContentLength(String downloadUrl) {
        // Stays -1 if opening the connection throws, and getContentLength also returns -1 when the
        // server sends no length.
        int length = -1;
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            length = conn.getContentLength();
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }
}
