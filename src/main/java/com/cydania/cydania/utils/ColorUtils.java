/*
 * Resolves a color resource through `ContextCompat`, which also handles API-level differences.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 读取颜色资源
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
