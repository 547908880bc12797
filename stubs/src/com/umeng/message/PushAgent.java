// Stand-in for the Umeng push SDK (PushAgent): no server; aliases and the on/off state are kept
// in memory and every call succeeds through its callback at once.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent sInstance;

    // 别名类型 -> 别名
    private final Map<String, String> mAliases = new HashMap<>();
    private boolean mEnabled = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (mAliases) {
            mAliases.put(aliasType, alias);
        }
        if (callBack != null) {
            callBack.onMessage(true, "alias set: " + alias);
        }
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (mAliases) {
            removed = alias != null && alias.equals(mAliases.get(aliasType));
            if (removed) {
                mAliases.remove(aliasType);
            }
        }
        if (callBack != null) {
            callBack.onMessage(removed, removed ? "alias deleted: " + alias : "alias not set: " + alias);
        }
    }

    public void enable(IUmengCallback callback) {
        mEnabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        mEnabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
