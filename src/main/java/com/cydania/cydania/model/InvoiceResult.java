/*
 * Outcome of an invoice request: a code with a title and body. The getters return an empty string
 * for null, so a missing code never equals "-1".
 */
package com.cydania.cydania.model;

/**
 * 申请发票结果
 */
public class InvoiceResult {

    private String result;          //"-1" 申请失败
    private String resultTitle;
    private String resultContent;

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getResultTitle() {
        return resultTitle == null ? "" : resultTitle;
    }

    public String getResultContent() {
        return resultContent == null ? "" : resultContent;
    }
}
