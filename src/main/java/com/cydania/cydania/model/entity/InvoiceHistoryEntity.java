/*
 * Holds one row of the invoice application history as a plain getter/setter bean with no logic.
 * The amount is a float, while the state code, state name and apply flag are Strings, so callers
 * compare text such as "1" rather than numbers.
 */
package com.cydania.cydania.model.entity;

/**
 * description ：发票申请类
 */

public class InvoiceHistoryEntity {

    /**
     * ID : 14
     * ApplyTime : 03-30 02:44
     * ApplyMoney : 200.00
     * ApplyState : 4
     * ApplyStateName : 开票完成
     * InvoiceFlag : 1
     */

    /**
     * ID
     */
    private String ID;
    /**
     * 申请时间
     */
    private String ApplyTime;
    /**
     * 发票金额
     */
    private float ApplyMoney;
    /**
     * 发票申请状态
     */
    private String ApplyState;
    /**
     * 发票申请状态名
     */
    private String ApplyStateName;
    /**
     * 发票申请标记(1：可申请 0：不可以申请)
     */
    private String InvoiceFlag;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    /**
     * Returns a float. A value like 200.00 is exact, but arbitrary cent amounts are only
     * approximated.
     */
    public float getApplyMoney() {
        return ApplyMoney;
    }

    public void setApplyMoney(float applyMoney) {
        ApplyMoney = applyMoney;
    }

    public String getApplyState() {
        return ApplyState;
    }

    public void setApplyState(String applyState) {
        ApplyState = applyState;
    }

    public String getApplyStateName() {
        return ApplyStateName;
    }

    public void setApplyStateName(String applyStateName) {
        ApplyStateName = applyStateName;
    }

    /**
     * Returns the flag as text. Any check on it must compare strings, and a missing value stays
     * null.
     */
    public String getInvoiceFlag() {
        return InvoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        InvoiceFlag = invoiceFlag;
    }
}
