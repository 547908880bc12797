/*
 * Credit limit check result: state code, limit, amount still to top up, message and authorisation
 * state. All are strings that read as empty when missing. As the class is Serializable, any field
 * added later must be serializable too, or passing it as an extra will fail.
 */
package com.cydania.cydania.model;

import java.io.Serializable;

/**
 * 信用额度检查结果
 * Serializable because it travels to CreditLimitActivity and RechargeCreditActivity under the
 * "LineCredit" extra.
 */
public class LineCredit implements Serializable {

    private String rechargeState;   //"100" 超出额度，需充值
    private String limit;           //信用额度
    private String rechargeMoney;   //需充值金额
    private String rechargeMsg;     //说明
    private String fundAuthState;   //"1" 已芝麻授权

    public String getRechargeState() {
        return rechargeState == null ? "" : rechargeState;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public String getRechargeMoney() {
        return rechargeMoney == null ? "" : rechargeMoney;
    }

    public String getRechargeMsg() {
        return rechargeMsg == null ? "" : rechargeMsg;
    }

    public String getFundAuthState() {
        return fundAuthState == null ? "" : fundAuthState;
    }
}
