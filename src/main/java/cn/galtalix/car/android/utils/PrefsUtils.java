/*
 * Reads and writes strings in the preferences returned by PrefsUtils2, using the application
 * context so callers need no Context.
 */
package cn.galtalix.car.android.utils;

import com.cydania.cydania.base.App;

/**
 * 应用的配置值（与 PrefsUtils2.getPreferences 同一份，网点下载的截止时间等）
 */
public class PrefsUtils {

    public static String getString(String key, String defValue) {
        return PrefsUtils2.getPreferences(App.getApplication()).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() saves in the background; the new value can be read back at once.
        PrefsUtils2.getPreferences(App.getApplication()).edit().putString(key, value).apply();
    }
}
