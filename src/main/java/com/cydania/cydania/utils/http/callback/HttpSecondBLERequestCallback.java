package com.cydania.cydania.utils.http.callback;

/**
 * httpSuccess carries no payload; code, data and message all arrive through httpError.
 */
public interface HttpSecondBLERequestCallback {
    void httpSuccess();
    /**
     * @param code
     * @param data 成功时的数据
     * @param msg  错误时的错误信息
     */
    void httpError(int code, Object data, String msg);
}
