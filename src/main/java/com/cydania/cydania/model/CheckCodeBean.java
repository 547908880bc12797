/*
 * Holds the text of one box in a code or password entry; getNumber returns null until it is set.
 */
package com.cydania.cydania.model;

/**
 * 验证码/密码输入框的一位
 */
public class CheckCodeBean {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
