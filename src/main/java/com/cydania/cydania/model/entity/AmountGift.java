/*
 * Pairs an amount to charge with a gift amount, both kept as text, plus a selection flag.
 */
package com.cydania.cydania.model.entity;

public class AmountGift {
    private String AmountCharge;
    private String GiftAmount;
    /**
     * The flag is a boxed Boolean that starts false; passing null to the setter makes the getter
     * return null.
     */
    private Boolean isCheck=false;

    public String getAmountCharge() {
        return AmountCharge;
    }

    public void setAmountCharge(String amountCharge) {
        AmountCharge = amountCharge;
    }

    public String getGiftAmount() {
        return GiftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        GiftAmount = giftAmount;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }
}
