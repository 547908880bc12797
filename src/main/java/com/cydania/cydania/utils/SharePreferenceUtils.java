/*
 * Static getters and setters over the default SharedPreferences. The constructor must run before
 * any static call, since it fills the static preferences and editor; each put applies
 * asynchronously through that one shared editor, and each getter returns the supplied default when
 * the key is missing.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceUtils {
    public static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Each construction replaces both static fields, so later calls use the context passed last.
     */
    public SharePreferenceUtils(Context context) {
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        editor = mSharedPreferences.edit();
    }

    public static String getSharePreference(String key, String string) {
        return mSharedPreferences.getString(key, string);
    }

    public static int getSharePreference(String key, int flag) {
        return mSharedPreferences.getInt(key, flag);
    }

    public static boolean getSharePreference(String key, boolean flag) {
        return mSharedPreferences.getBoolean(key, flag);
    }

    public static void putSharePreference(String key, boolean flag) {
        editor.putBoolean(key, flag).apply();
    }

    public static void putSharePreference(String key, String flag) {
        editor.putString(key, flag).apply();
    }

    public static void putSharePreference(String key, int flag) {
        editor.putInt(key, flag).apply();
    }

}
