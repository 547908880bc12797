/*
 * Immutable result of a remote call: a status code, the parsed payload of type T and an error
 * text, all set once in the constructor. Nothing here checks them, so any of the three can be
 * null.
 */
package com.cydania.cydania.model;

import com.cydania.cydania.utils.http.HTTP_CODE;

/**
 * 接口返回结果：结果码、数据、错误信息，由 LiveData 交给界面
 */
public class RemoteData<T> {

    private HTTP_CODE code;
    private T data;
    private String errorMessage;

    public RemoteData(HTTP_CODE code, T data, String errorMessage) {
        this.code = code;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public HTTP_CODE getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
