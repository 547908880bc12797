/*
 * Builds H5 page URLs by appending the path to Common.url and passing the result, together with
 * the parameters, to Common.checkH5Url.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 页面地址：服务器地址 + 页面路径 + 参数
 */
public class H5UrlUtils {

    public static String getUrl(Context context, String path) {
        // Delegates to the other overload with an empty parameter map.
        return getUrl(new HashMap<String, String>(), context, path);
    }

    public static String getUrl(Map<String, String> params, Context context, String path) {
        return Common.checkH5Url(params, Common.url + path);
    }
}
