/*
 * Carries two price values as Strings, each with a plain getter and setter, and both stay null
 * until set because nothing here parses or fills them.
 */
package com.cydania.cydania.model.entity;

public class PricePolicyEntity {
    private String PrePrice;
    private String StartPrice;

    public String getPrePrice() {
        return PrePrice;
    }

    public void setPrePrice(String PrePrice) {
        this.PrePrice = PrePrice;
    }

    public String getStartPrice() {
        return StartPrice;
    }

    public void setStartPrice(String StartPrice) {
        this.StartPrice = StartPrice;
    }
}
