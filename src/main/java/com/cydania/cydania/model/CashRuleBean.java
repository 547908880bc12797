/*
 * One top-up rule: charge amount, bonus amount and explanation, all kept as strings; each getter
 * returns an empty string instead of null.
 */
package com.cydania.cydania.model;

/**
 * 充值返现规则
 */
public class CashRuleBean {

    private String charge;  //充值金额
    private String give;    //赠送金额，空表示不赠送
    private String rule;    //规则说明

    public String getCharge() {
        return charge == null ? "" : charge;
    }

    public String getGive() {
        return give == null ? "" : give;
    }

    public String getRule() {
        return rule == null ? "" : rule;
    }
}
