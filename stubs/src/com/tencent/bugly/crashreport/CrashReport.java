// Stand-in for the Bugly crash report SDK (CrashReport): records nothing, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.webkit.WebView;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    /**
     * True for any non-null WebView with nothing injected; Bugly's version adds its JavaScript
     * monitor to the page.
     */
    public static boolean setJavascriptMonitor(WebView webView, boolean autoInject) {
        return webView != null;
    }
}
