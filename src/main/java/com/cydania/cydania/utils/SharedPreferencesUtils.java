/*
 * Typed read and write helpers over the default preference file. setParam picks the editor method
 * from the runtime type of the value, and getParam picks the getter from the type of the default,
 * so a key must be read with a default of the same type it was written with. Writes go through
 * apply, so they reach memory at once and disk later.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydania.cydania.base.App;

/**
 * 按值的类型存取应用默认 SharedPreferences 文件（与 SharePreferenceUtils 同一文件）。
 * 不带 Context 的方法使用 App.getApplication()
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreferences(Context context) {
        return SharedPreferencesManager.getDefaultPreferences(context);
    }

    /**
     * 按 object 的类型保存：String、Integer、Boolean、Float、Long，其它类型存其 toString()
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A Double or any other type lands here and is stored as text: 1.5 becomes "1.5" and
            // must be read back with a String default. A null value goes through putString(null),
            // which the framework treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * 按 defaultObject 的类型读取，无值时返回 defaultObject
     */
    public static Object getParam(String key, Object defaultObject) {
        // Reading with a mismatched default type, such as an Integer default for a key written as
        // a String, makes the framework getter throw ClassCastException.
        SharedPreferences sp = getPreferences(App.getApplication());
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default other than the four boxed types, including a String or null, reads the value
        // as a string.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 无值时返回 ""
     */
    public static String getString(String key) {
        // Uses the application context, so it works without an Activity and still reads the same
        // file that the Context-taking writers use.
        return getPreferences(App.getApplication()).getString(key, "");
    }
}
