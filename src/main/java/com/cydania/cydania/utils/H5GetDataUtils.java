/*
 * Holds a context and exposes getUserKey to page JavaScript through the JavascriptInterface
 * annotation.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class H5GetDataUtils {
    private Context mContext;

    public H5GetDataUtils(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void getUserKey(String userKey) {
    }

}
