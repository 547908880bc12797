package com.autonavi.custom;

/**
 * Declares only a native entry point, with no Java-side logic.
 */
public class AuthTask {

    /**
     * 调用该接口来进行鉴权
     * 
     * @param level
     *            鉴权等级
     * @param key
     *            鉴权代码
     * */
    public static native boolean nativeAuthTaskStart(int type, long ctx,
            int level, String key);
}
