package com.cydania.cydania.utils.http.callback;

import com.cydania.cydania.utils.http.HTTP_CODE;

/**
 * One callback covers both outcomes; code tells whether data or msg applies.
 */
public interface ResultCallback<T> {
    /**
     * @param code
     * @param data 成功时的数据
     * @param msg  错误时的错误信息
     */
    void onResponse(HTTP_CODE code, T data, String msg);
}
