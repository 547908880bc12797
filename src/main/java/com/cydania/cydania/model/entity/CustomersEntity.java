/*
 * Holds a customer profile: ID, name, token, mobile, CusHead, sex, birth date, freeze state,
 * identity authentication flag and two timing values. Every field has a plain getter and setter,
 * and all except SercheEvcTime are Strings, so parsing and checks fall to callers.
 */
package com.cydania.cydania.model.entity;

public class CustomersEntity {

    private String CusID;
    private String CusName;
    private String CusToken;
    /**
     * The birth date is stored as three separate strings, month, day and year, with no check that
     * they form a valid date.
     */
    private String BrithMon;
    private String BrithDay;
    private String BrithYear;
    /**
     * Kept as a string, so any time arithmetic needs the caller to parse it first.
     */
    private String WaitStartTime;
    private String CusHead;
    private String CusMobile;
    private String Sex;
    /**
     * FreezeTag and FrozenReason are independent strings; nothing here keeps the reason in step
     * with the tag.
     */
    private String FreezeTag;
    private String FrozenReason;
    /**
     * Text, not a boolean, so the caller decides which value counts as authenticated.
     */
    private String IdentityAuthFlag;
    /**
     * The only primitive field, so it reads 0 rather than null when never set.
     */
    private int SercheEvcTime;

    public String getBrithDay() {
        return BrithDay;
    }

    public void setBrithDay(String BrithDay) {
        this.BrithDay = BrithDay;
    }

    public String getBrithMon() {
        return BrithMon;
    }

    public void setBrithMon(String BrithMon) {
        this.BrithMon = BrithMon;
    }

    public String getBrithYear() {
        return BrithYear;
    }

    public void setBrithYear(String BrithYear) {
        this.BrithYear = BrithYear;
    }

    public String getCusHead() {
        return CusHead;
    }

    public void setCusHead(String CusHead) {
        this.CusHead = CusHead;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String CusID) {
        this.CusID = CusID;
    }

    public String getCusMobile() {
        return CusMobile;
    }

    public void setCusMobile(String CusMobile) {
        this.CusMobile = CusMobile;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String CusName) {
        this.CusName = CusName;
    }

    public String getCusToken() {
        return CusToken;
    }

    public void setCusToken(String CusToken) {
        this.CusToken = CusToken;
    }

    public String getFreezeTag() {
        return FreezeTag;
    }

    public void setFreezeTag(String FreezeTag) {
        this.FreezeTag = FreezeTag;
    }

    public String getFrozenReason() {
        return FrozenReason;
    }

    public void setFrozenReason(String FrozenReason) {
        this.FrozenReason = FrozenReason;
    }

    public String getIdentityAuthFlag() {
        return IdentityAuthFlag;
    }

    public void setIdentityAuthFlag(String IdentityAuthFlag) {
        this.IdentityAuthFlag = IdentityAuthFlag;
    }

    public int getSercheEvcTime() {
        return SercheEvcTime;
    }

    public void setSercheEvcTime(int SercheEvcTime) {
        this.SercheEvcTime = SercheEvcTime;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getWaitStartTime() {
        return WaitStartTime;
    }

    public void setWaitStartTime(String WaitStartTime) {
        this.WaitStartTime = WaitStartTime;
    }
}
