/*
 * Invoiceable amount details for the chosen orders: a list of name and amount rows plus
 * explanation text. getArray can return null, and a caller reading a fixed index needs enough
 * rows. Each amount is a string that includes its unit.
 */
package com.cydania.cydania.model;

import java.util.List;

/**
 * 所选订单的可开票金额说明
 * The order list screen takes the fifth row of array as the invoice amount.
 */
public class InvoiceShowEntity {

    private List<ArrayBean> array;
    private String explainDetail;   //说明

    public List<ArrayBean> getArray() {
        return array;
    }

    public String getExplainDetail() {
        return explainDetail == null ? "" : explainDetail;
    }

    public static class ArrayBean {

        private String text;    //名称
        private String money;   //金额，如 "35.00元"

        public String getText() {
            return text == null ? "" : text;
        }

        public String getMoney() {
            return money == null ? "" : money;
        }
    }
}
