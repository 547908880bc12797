// Stand-in for the TakePhoto library: one intercepted TakePhoto call.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object mProxy;
    private final Method mMethod;
    private final Object[] mArgs;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        mProxy = proxy;
        mMethod = method;
        mArgs = args;
    }

    public Object getProxy() {
        return mProxy;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getArgs() {
        return mArgs;
    }
}
