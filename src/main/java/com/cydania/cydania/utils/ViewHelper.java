/*
 * Applies shared WebView settings and, through reflection, sets the window manager held by a
 * static WebView configuration callback. The release helper is meant to be passed null when a page
 * closes.
 */
package com.cydania.cydania.utils;

import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * WebView 辅助：释放旧版 WebView 持有的 WindowManager，统一网页设置
 */
public class ViewHelper {

    /**
     * 旧版系统的 WebView 通过 BrowserFrame.sConfigCallback 持有 WindowManager，页面关闭时传 null 释放。
     * 没有这些字段的系统上不做处理
     */
    public static void setConfigCallback(WindowManager windowManager) {
        try {
            // Each step takes the declared type of the previous field, so the chain is WebView to
            // its core object, to its frame, to the frame's static callback.
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // sConfigCallback is static, so it is read with a null receiver; if it was never
            // created there is nothing to release.
            Object configCallback = field.get(null);
            if (configCallback == null) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            // Passing null drops the callback's reference to the window manager.
            field.set(configCallback, windowManager);
        } catch (Exception e) {
            // 新版系统没有这些字段
        }
    }

    /**
     * 网页设置：JS、DOM 存储、自适应屏幕、不缓存
     */
    public static void setWebViewAttribute(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network and never served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
