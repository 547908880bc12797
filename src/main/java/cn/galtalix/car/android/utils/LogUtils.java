/*
 * Writes debug-level messages to Logcat under the tag "galtalix".
 */
package cn.galtalix.car.android.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    public static void log(String message) {
        Log.d("galtalix", message);
    }
}
