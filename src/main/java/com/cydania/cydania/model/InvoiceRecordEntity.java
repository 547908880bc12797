/*
 * One page of past invoice requests: the row count on the page, the overall count and the list of
 * rows. getList gives the parsed list unchanged, so it can be null. Each row holds the invoice id,
 * the detail type, content type, title, tax number, amount, email, request number and the request
 * and issue times. Every row getter turns null into an empty string.
 */
package com.cydania.cydania.model;

import java.io.Serializable;
import java.util.List;

/**
 * 开票历史（分页）
 * size is the number of rows on this page, total the number over all pages.
 */
public class InvoiceRecordEntity {

    private int total;
    private int size;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable because a row is passed whole to the invoice detail screen as "content".
     */
    public static class ListBean implements Serializable {

        /**
         * invoiceId identifies the record and is separate from the request number kept in
         * requestCode.
         */
        private String invoiceId;
        private String detailType;      //"1" 企业
        private String contextType;     //发票内容
        private String companyName;     //抬头
        private String taxpayerCode;    //税号
        private String invoiceAmount;
        private String email;
        private String requestCode;     //申请编号
        private String invoiceTime;     //开票时间
        private String createTime;      //申请时间

        public String getInvoiceId() {
            return invoiceId == null ? "" : invoiceId;
        }

        /**
         * Compare this with equals; an absent type reads as an empty string and so never equals
         * "1".
         */
        public String getDetailType() {
            return detailType == null ? "" : detailType;
        }

        public String getContextType() {
            return contextType == null ? "" : contextType;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public String getTaxpayerCode() {
            return taxpayerCode == null ? "" : taxpayerCode;
        }

        public String getInvoiceAmount() {
            return invoiceAmount == null ? "" : invoiceAmount;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public String getRequestCode() {
            return requestCode == null ? "" : requestCode;
        }

        public String getInvoiceTime() {
            return invoiceTime == null ? "" : invoiceTime;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}
