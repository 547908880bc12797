/*
 * Immutable result of an Alipay authorisation: an outcome code and a message, fixed at
 * construction.
 */
package com.cydania.cydania.model.event;

/**
 * 支付宝授权（芝麻免押）结果事件
 * code 1: 授权成功, 2: 授权失败, 3: 取消、出错等
 */
public class AliAuthEvent {

    private int code;
    private String message;

    public AliAuthEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
