/*
 * Holds a long-rent cost estimate: text amounts, a fee breakdown and the coupons applied, with a
 * nested bean for each kind of list entry. Every text getter turns null into an empty string so
 * screens can show the value directly. The two list getters return the lists as stored, so a
 * missing list comes back null and must be checked before iterating.
 */
package com.cydania.cydania.model.longrent;

import java.util.List;

/**
 * 长租费用预估
 * Amounts are numeric text; payMoney is parsed directly by the relet screen.
 */
public class EstimateLongrentEntity {

    private String payMoney;        //合计
    private String needPayAmount;   //需支付金额（不含押金）
    private String depositAmount;   //押金
    private List<ExpenseInvoiceBean> expenseInvoice;    //费用明细
    private List<CouponsBean> coupons;                  //已用优惠券

    public String getPayMoney() {
        return payMoney == null ? "" : payMoney;
    }

    public String getNeedPayAmount() {
        return needPayAmount == null ? "" : needPayAmount;
    }

    public String getDepositAmount() {
        return depositAmount == null ? "" : depositAmount;
    }

    /**
     * No empty-list default here, unlike the text getters; null means the estimate carried no
     * breakdown.
     */
    public List<ExpenseInvoiceBean> getExpenseInvoice() {
        return expenseInvoice;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * 费用项
     * isOptional "1": the user may switch the fee off; its id is then sent back as unchecked.
     */
    public static class ExpenseInvoiceBean {

        private String id;
        private String name;
        private String desc;        //金额说明，如 "100元"
        private String isOptional;

        /**
         * The id to report when an optional fee is switched off; "" when absent, so check it
         * before sending.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        /**
         * Compare the result with "1" using equals; a missing value reads as "" and so counts as a
         * fixed fee.
         */
        public String getIsOptional() {
            return isOptional == null ? "" : isOptional;
        }
    }

    /**
     * 优惠券
     */
    public static class CouponsBean {

        private String name;
        private String usedAmount;  //抵扣金额

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUsedAmount() {
            return usedAmount == null ? "" : usedAmount;
        }
    }
}
