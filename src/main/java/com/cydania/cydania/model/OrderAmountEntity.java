/*
 * Running cost of a trip in progress: minutes used and current amount, both strings that are empty
 * when missing.
 */
package com.cydania.cydania.model;

/**
 * 用车中的当前费用
 */
public class OrderAmountEntity {

    private String time;    //已用时长，分钟
    private String money;   //当前金额

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }
}
