/*
 * Applies one fixed set of WebView settings; configure, setupWebView and setup all delegate to
 * initSettings, so a change there reaches every caller whichever name it uses.
 */
package cn.galtalix.car.android.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 页面的 WebView 设置：允许 JS、本地存储，页面按屏幕宽度显示
 */
public class WebViewUtils {

    public static void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinning text zoom at 100 percent keeps page text from following the system font-size
        // setting.
        settings.setTextZoom(100);
    }

    public static void configure(WebView webView) {
        initSettings(webView);
    }

    public static void setupWebView(WebView webView) {
        initSettings(webView);
    }

    public static void setup(WebView webView) {
        initSettings(webView);
    }
}
