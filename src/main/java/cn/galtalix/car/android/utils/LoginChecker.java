/*
 * Treats the user as logged in exactly when CacheInfo holds a non-empty token for the given
 * context. Nothing is cached here.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cydania.cydania.utils.CacheInfo;

/**
 * 是否已登录（本地保存了登录令牌）
 */
public class LoginChecker {

    private final Context mContext;

    public LoginChecker(Context context) {
        mContext = context;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(CacheInfo.getUserToken(mContext));
    }
}
