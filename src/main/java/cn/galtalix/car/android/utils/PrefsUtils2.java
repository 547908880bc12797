/*
 * The single access point to SharedPreferencesManager's user-info preferences. PrefsUtils goes
 * through it, so both work on the same preferences.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydania.cydania.utils.SharedPreferencesManager;

/**
 * 用户信息配置文件（登录时写入的 UserInfo 等）
 */
public class PrefsUtils2 {

    public static SharedPreferences getPreferences(Context context) {
        return SharedPreferencesManager.getUserInfoPreferences(context);
    }
}
