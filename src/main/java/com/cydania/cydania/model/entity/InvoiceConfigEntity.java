/*
 * Holds the invoice settings as plain values with getters and setters and no other logic: a
 * minimum amount, a free-postage amount and an invoice content text. Both amounts are ints, so
 * fractional amounts cannot be stored here.
 */
package com.cydania.cydania.model.entity;

/**
 * description ：发票配置数据
 */

public class InvoiceConfigEntity {

    /**
     * 最低可开票金额
     */
    private int MinimumMoney;
    /**
     * 免邮金额
     */
    private int FreePost;
    /**
     * 发票内容
     */
    private String InvoiceContent;

    public int getMinimumMoney() {
        return MinimumMoney;
    }

    public void setMinimumMoney(int minimumMoney) {
        MinimumMoney = minimumMoney;
    }

    public int getFreePost() {
        return FreePost;
    }

    public void setFreePost(int freePost) {
        FreePost = freePost;
    }

    public String getInvoiceContent() {
        return InvoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        InvoiceContent = invoiceContent;
    }
}
