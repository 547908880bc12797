/*
 * Shows toast messages through static helpers, all with the long duration unless a duration is
 * given.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 长时提示（与 view.ToastUtil 的 show 相同）
 */
public class ToastUtils {

    public static void show(Context appContext, String info) {
        Toast.makeText(appContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * info 为字符串资源 id
     */
    public static void show(Context appContext, int info) {
        Toast.makeText(appContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * 指定时长：Toast.LENGTH_LONG 之外的值按短时显示
     */
    public static void show(Context appContext, String info, int duration) {
        // Only LENGTH_LONG is kept; any other value, such as 0 or a custom number of milliseconds,
        // falls back to LENGTH_SHORT.
        Toast.makeText(appContext, info, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
