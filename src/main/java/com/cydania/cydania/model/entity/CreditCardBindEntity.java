/*
 * Plain holder for a bound credit card record that inherits from BaseEntity and keeps every value,
 * from card number and holder name to expiry and CVV, as a String with a getter and setter. No
 * accessor validates, trims or formats its value, so any check on card number length, expiry range
 * or mobile format has to happen before set or after get.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.BaseEntity;

public class CreditCardBindEntity extends BaseEntity{

    private String CCBID;
    private String CCHolderName;
    private String CCNo;
    private String BankName;
    private String CCReservedMobile;
    /**
     * Holds a path string only; no image is loaded or checked here.
     */
    private String CCImgPath;
    private String IDCardNo;
    /**
     * Expiry is split into separate year and month strings, which callers have to combine
     * themselves.
     */
    private String ValidityYear;
    private String ValidityMonth;
    private String CVVNo;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCCBID() {
        return CCBID;
    }

    public void setCCBID(String CCBID) {
        this.CCBID = CCBID;
    }

    public String getCCHolderName() {
        return CCHolderName;
    }

    public void setCCHolderName(String CCHolderName) {
        this.CCHolderName = CCHolderName;
    }

    public String getCCImgPath() {
        return CCImgPath;
    }

    public void setCCImgPath(String CCImgPath) {
        this.CCImgPath = CCImgPath;
    }

    public String getCCNo() {
        return CCNo;
    }

    public void setCCNo(String CCNo) {
        this.CCNo = CCNo;
    }

    public String getCCReservedMobile() {
        return CCReservedMobile;
    }

    public void setCCReservedMobile(String CCReservedMobile) {
        this.CCReservedMobile = CCReservedMobile;
    }

    public String getCVVNo() {
        return CVVNo;
    }

    public void setCVVNo(String CVVNo) {
        this.CVVNo = CVVNo;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getValidityMonth() {
        return ValidityMonth;
    }

    public void setValidityMonth(String validityMonth) {
        ValidityMonth = validityMonth;
    }

    public String getValidityYear() {
        return ValidityYear;
    }

    public void setValidityYear(String validityYear) {
        ValidityYear = validityYear;
    }
}
