/*
 * Passes through to CacheInfo for the logged-in user's id and token; getToken and getCusToken
 * return the same value, so callers may use either name.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;

import com.cydania.cydania.utils.CacheInfo;

/**
 * 登录用户的编号与令牌（程序的 CacheInfo）
 */
public class UserUtils {

    public static String getUserId(Context context) {
        return CacheInfo.getUserID(context);
    }

    public static String getCusToken(Context context) {
        return CacheInfo.getUserToken(context);
    }

    public static String getToken(Context context) {
        return getCusToken(context);
    }
}
