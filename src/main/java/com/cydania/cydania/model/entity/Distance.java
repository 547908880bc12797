/*
 * Pairs an integer charge amount with a selection flag.
 */
package com.cydania.cydania.model.entity;

public class Distance {
    private int AmountCharge;
    private Boolean isCheck = false;

    /**
     * The distance argument is stored as AmountCharge, and passing null for ischeck replaces the
     * false default, so getIsCheck can then return null.
     */
    public Distance(int distance, Boolean ischeck) {
        this.AmountCharge = distance;
        this.isCheck = ischeck;
    }

    public int getAmountCharge() {
        return AmountCharge;
    }

    public void setAmountCharge(int amountCharge) {
        AmountCharge = amountCharge;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }
}
