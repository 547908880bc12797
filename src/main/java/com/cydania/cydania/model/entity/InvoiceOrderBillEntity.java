/*
 * Describes one order bill that is eligible for invoicing, as a bean of Strings only. Every field
 * is public and also has a getter and setter, so code can change the same state either directly or
 * through accessors, with no check on either path. The amounts, year, period and pay time are all
 * kept as text, so any sum or comparison needs the caller to parse them first and handle null or
 * empty values.
 */
package com.cydania.cydania.model.entity;

/**
 * description ：订单列表
 */

public class InvoiceOrderBillEntity {


    /**
     * EVCLicense :
     * OrderID :
     * OrderCode :
     * FiscalYear :
     * FiscalPeriod :
     * BillTaxInAmount :
     * APTaxInAmount :
     * PayTime :
     */
    /**
     * 车牌号
     */
    public String EVCLicense;

    /**
     * 订单ID
     */
    public String OrderID;
    /**
     * 订单号
     */
    public String OrderCode;
    /**
     * 年份
     */
    public String FiscalYear;
    /**
     * 月份
     */
    public String FiscalPeriod;
    /**
     * 账单金额
     */
    public String BillTaxInAmount;
    /**
     * 应付金额
     */
    public String APTaxInAmount;

    /**
     * 支付时间
     */
    public String PayTime;

    /**
     * Each getter returns the public field as is, with no default for a missing value.
     */
    public String getEVCLicense() {
        return EVCLicense;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getFiscalYear() {
        return FiscalYear;
    }

    public void setFiscalYear(String fiscalYear) {
        FiscalYear = fiscalYear;
    }

    public String getFiscalPeriod() {
        return FiscalPeriod;
    }

    public void setFiscalPeriod(String fiscalPeriod) {
        FiscalPeriod = fiscalPeriod;
    }

    public String getBillTaxInAmount() {
        return BillTaxInAmount;
    }

    public void setBillTaxInAmount(String billTaxInAmount) {
        BillTaxInAmount = billTaxInAmount;
    }

    public String getAPTaxInAmount() {
        return APTaxInAmount;
    }

    public void setAPTaxInAmount(String APTaxInAmount) {
        this.APTaxInAmount = APTaxInAmount;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }
}
