/*
 * Holds the code and message of a face check; both getters give an empty string instead of null,
 * so getCode().equals(...) never throws.
 */
package com.cydania.cydania.model;

/**
 * 人脸识别结果
 * code：personVerify 为 "0" 时认证通过；personVerify2 为 "1" 时通过（CheckAccountPermissionActivity 把非 "0" 视为通过）
 */
public class FaceVertifyBean {

    private String code;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
