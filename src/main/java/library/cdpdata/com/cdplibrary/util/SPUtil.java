/*
 * Static store over the SharedPreferences given to init. put and get choose the typed setter or
 * getter from the runtime type of the value or the default. A key must therefore be read with a
 * default of the same type it was written with.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.SharedPreferences;

/**
 * SDK 设置的存取，使用 init 传入的 SharedPreferences（与 Settings 读取的是同一份）
 */
public class SPUtil {

    /**
     * Null until init runs, so calling put or get before then throws NullPointerException.
     */
    private static SharedPreferences mPreferences;

    public static void init(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    // 按值的类型保存；其它类型按字符串保存
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double, String and any other type are stored through toString, so 1.5d becomes
            // "1.5"; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    // 按默认值的类型读取；未保存时返回默认值
    public static Object get(String key, Object defaultValue) {
        // A stored value of another type makes the getter throw ClassCastException, for example a
        // value written as 5 and read with the default 5L.
        if (defaultValue instanceof Boolean) {
            return mPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mPreferences.getFloat(key, (Float) defaultValue);
        } else {
            return mPreferences.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }
}
