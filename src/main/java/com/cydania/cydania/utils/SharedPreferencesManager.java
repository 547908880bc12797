/*
 * Names and opens the app's preference files, so every helper that goes through these getters
 * shares the same files. The file-name constants are public for code that opens a file by name.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 各个 SharedPreferences 文件：默认、用户信息、订单
 */
public class SharedPreferencesManager {

    public static final String PREFERENCES_USER_INFO = "UserInfo";

    public static final String PREFERENCES_ORDER = "Order";

    public static final String PREFERENCES_APP_CONFIG = "AppConfig";

    /**
     * 应用默认文件（SharePreferenceUtils、SharedPreferencesUtils 也用它）
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        // Resolves to a file named after the package, which the default-file helpers share.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 用户信息：登录状态、UserInfo、CusToken、UserMobile 等
     */
    public static SharedPreferences getUserInfoPreferences(Context context) {
        // MODE_PRIVATE keeps each file readable only by this app's user id.
        return context.getSharedPreferences(PREFERENCES_USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 进行中订单的缓存
     */
    public static SharedPreferences getOrderPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_ORDER, Context.MODE_PRIVATE);
    }

    /**
     * 服务器下发的应用配置
     */
    public static SharedPreferences getAppConfigPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_APP_CONFIG, Context.MODE_PRIVATE);
    }
}
