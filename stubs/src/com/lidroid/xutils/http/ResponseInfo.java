// Stand-in for the xUtils 2 library (com.lidroid.xutils): the successful answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /**
     * Body text for HttpUtils.send, the written File for HttpUtils.download.
     */
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
