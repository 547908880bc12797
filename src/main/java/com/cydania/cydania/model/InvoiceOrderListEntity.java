/*
 * One order that can be invoiced: order id, start time, pick-up and return points, order amount
 * and invoiceable amount, all read-only strings that become empty when missing. The select flag is
 * the only writable field and starts false.
 */
package com.cydania.cydania.model;

/**
 * 可开票的订单
 * select is local state for the check box.
 */
public class InvoiceOrderListEntity {

    private String carOrderId;
    private String startTime;
    private String pickPointName;       //取车网点
    private String returnPointName;     //还车网点
    private String orderMoney;          //订单金额
    private String invoiceMoney;        //可开票金额
    private boolean select;

    public String getCarOrderId() {
        return carOrderId == null ? "" : carOrderId;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getPickPointName() {
        return pickPointName == null ? "" : pickPointName;
    }

    public String getReturnPointName() {
        return returnPointName == null ? "" : returnPointName;
    }

    public String getOrderMoney() {
        return orderMoney == null ? "" : orderMoney;
    }

    /**
     * Parsed with Double.parseDouble when the row is ticked, so it must be numeric text.
     */
    public String getInvoiceMoney() {
        // A missing amount becomes an empty string, and Double.parseDouble throws
        // NumberFormatException on that, so every selectable row needs a numeric value here.
        return invoiceMoney == null ? "" : invoiceMoney;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
