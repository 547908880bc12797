package com.cydania.cydania.model;

/**
 * 人脸识别结果
 * code "0": 认证通过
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
