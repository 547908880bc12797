/*
 * Wraps one order string from a response; the getter turns a null into an empty string.
 */
package com.cydania.cydania.model.pay;

public class ZhimaFreeEntity {

    /**
     * orderStr : string
     */

    private String orderStr;

    public String getOrderStr() {
        return orderStr == null ? "" : orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
