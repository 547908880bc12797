// Stand-in for the xUtils 2 library (com.lidroid.xutils): the callback of HttpUtils.send/download. Every method is
// called on the Android main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private static final int DEFAULT_RATE = 1000;

    /**
     * Least time in ms between two onLoading calls.
     */
    private final int mRate;
    private Object mUserTag;

    public RequestCallBack() {
        this(DEFAULT_RATE, null);
    }

    public RequestCallBack(int rate) {
        this(rate, null);
    }

    public RequestCallBack(Object userTag) {
        this(DEFAULT_RATE, userTag);
    }

    public RequestCallBack(int rate, Object userTag) {
        mRate = rate;
        mUserTag = userTag;
    }

    /**
     * Returns the rate exactly as given, so values under 200 ms stay as they are; the xUtils class
     * raises any rate below 200 ms to 200.
     */
    public final int getRate() {
        return mRate;
    }

    public Object getUserTag() {
        return mUserTag;
    }

    public void setUserTag(Object userTag) {
        mUserTag = userTag;
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
