/*
 * Shared helpers for the older app's screen tests. They fetch the app configuration from the
 * server and store it in the app config preferences under AppConfig, start an activity from an
 * intent through its full lifecycle, read the last URL a WebView loaded, and cut the network off.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cydania.cydania.ServerRule;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the older app's screens.
 */
final class Old {

    private Old() {
    }

    /** Asks the server for the app configuration and stores it, as the older app's start page did. */
    static void loadConfig() {
        Context app = RuntimeEnvironment.getApplication();
        // The one-element array is a holder the anonymous callback can write into, because
        // captured locals must be effectively final.
        Object[] config = new Object[1];
        ApiClient.requestAppConfig(app, new ResponseCallback() {
            public boolean onStart2(Object tag) { return false; }
            public boolean onLoading(Object tag, long count, long current, boolean up) { return false; }
            public boolean onSuccess(Object tag, Object result) { config[0] = result; return false; }
            // A failure or an error fails the test at once with the server's message instead of
            // leaving the wait below to time out.
            public boolean onFailure(Object tag, HttpException e, String msg) { throw new AssertionError(msg); }
            public boolean onError2(Object tag, String code, String msg) { throw new AssertionError(msg); }
            public boolean onCancel2(Object tag) { return false; }
        });
        // The request is asynchronous, so the wait lasts until onSuccess has stored a result.
        ServerRule.waitUntil(() -> config[0] != null);
        // commit writes synchronously, so the stored value is in place before any screen started
        // afterwards reads it.
        SharedPreferencesManager.getAppConfigPreferences(app).edit().putString("AppConfig", new Gson().toJson(config[0])).commit();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class is set on the caller's intent, so any extras already put there are kept and
        // any component is replaced.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String url(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Turns the network off, as in flight mode. */
    static void offline() {
        // With no active network info, connectivity checks see the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
