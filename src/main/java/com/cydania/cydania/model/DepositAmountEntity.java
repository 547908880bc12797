/*
 * Carries one set of account amounts and flags, with every amount held as an unparsed String. Each
 * String getter returns "" for a null field, so any numeric parse of a getter result must allow
 * for the empty string. Unlike CustomerEntity and EVCInfoEntity, it does not implement
 * Serializable.
 */
package com.cydania.cydania.model;

public class DepositAmountEntity {


    /**
     * Amounts are Strings. Double.parseDouble(getForegift()) throws NumberFormatException when the
     * field was null, because the getter then returns "".
     */
    private String Foregift;
    private String AddForegift;
    private String LimitAmount;
    private String GiftBalance;
    private String freezedCash;
    private String freezedBalance;
    private String Balance;
    private String cardCash;
    /**
     * Primitive boolean, so it reads false until setHasAct(true) is called, and it cannot be left
     * unknown.
     */
    private boolean hasAct;
    private String zhimaFreeState;

    public String getZhimaFreeState() {
        return zhimaFreeState==null?"":zhimaFreeState;
    }

    public void setZhimaFreeState(String zhimaFreeState) {
        this.zhimaFreeState = zhimaFreeState;
    }

    public String getForegift() {
        return Foregift == null ? "" : Foregift;
    }

    public void setForegift(String foregift) {
        Foregift = foregift;
    }

    public String getAddForegift() {
        return AddForegift == null ? "" : AddForegift;
    }


    public void setAddForegift(String addForegift) {
        AddForegift = addForegift;
    }

    public String getLimitAmount() {
        return LimitAmount==null?"":LimitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        LimitAmount = limitAmount;
    }

    public String getGiftBalance() {
        return GiftBalance==null?"":GiftBalance;
    }

    public void setGiftBalance(String giftBalance) {
        GiftBalance = giftBalance;
    }

    public String getFreezedCash() {
        return freezedCash == null ? "" : freezedCash;
    }

    public void setFreezedCash(String freezedCash) {
        this.freezedCash = freezedCash;
    }

    public String getFreezedBalance() {
        return freezedBalance == null ? "" : freezedBalance;
    }

    public void setFreezedBalance(String freezedBalance) {
        this.freezedBalance = freezedBalance;
    }

    public String getBalance() {
        return Balance == null ? "" : Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getCardCash() {
        return cardCash == null ? "" : cardCash;
    }

    public void setCardCash(String cardCash) {
        this.cardCash = cardCash;
    }

    public boolean isHasAct() {
        return hasAct;
    }

    public void setHasAct(boolean hasAct) {
        this.hasAct = hasAct;
    }
}
