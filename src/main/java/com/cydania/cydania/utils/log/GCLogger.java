/*
 * Thin wrappers over android.util.Log that write under one shared tag, plus a helper that
 * pretty-prints JSON text. String.valueOf turns a null message into the text null, so Log never
 * receives a null message.
 */
package com.cydania.cydania.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出，统一使用 TAG
 */
public class GCLogger {

    public static final String TAG = "GCLogger";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 格式化输出 JSON 文本，不是 JSON 时原样输出
     */
    public static void json(String json) {
        if (json == null) {
            debug("null");
            return;
        }
        String text = json.trim();
        try {
            // Only the first non-blank character picks the parser. Valid JSON is re-indented by
            // four spaces. Text that fails to parse is logged trimmed but otherwise unchanged.
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法 JSON，原样输出
        }
        Log.d(TAG, text);
    }
}
