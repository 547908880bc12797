/*
 * Holds one customer's profile as plain fields that are filled through setters and read back
 * through getters. Every String getter turns a null field into the empty string, so callers can
 * display or compare values without null checks, but they cannot tell a missing value from an
 * empty one. The boolean and int fields have no such guard and read as false or 0 until they are
 * set. Because the class implements Serializable, a whole instance can be stored or passed on
 * through Java serialization.
 */
package com.cydania.cydania.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes data serialized before that change fail to deserialize.
 */
public class CustomerEntity implements Serializable {

    private String BrithDay;
    private String BrithMon;
    private String BrithYear;
    private String CusHead;
    /**
     * Primitive, so an instance that was never set reads false, and there is no way to mark the
     * value as unknown.
     */
    private boolean hasPwd;
    private String CusID;//驾驶员ID
    private String CusMobile;//手机号
    private String CusName;
    private String CusToken;
    private String FreezeTag;//是否冻结状态
    private String FrozenReason;//冻结原因
    private String IdentityAuthFlag;//证件认证标识
    /**
     * Held as an int while WaitStartTime is a String, so comparing the two needs a parse first.
     */
    private int SercheEvcTime;//寻找车辆响铃等待时长
    private String Sex;//性别
    private String WaitStartTime;//寻车响铃后自动开锁等待时长
    private String regTime;//注册时间
    private String dirState;
    private boolean hasAuthAct;//是否关联了授权书活动
    private String authActDesc;//授权书描述

    /**
     * Null is normalised only on read. The setter stores null as given, and each String getter
     * returns "" for it. For example, after setBrithDay(null) this returns "".
     */
    public String getBrithDay() {
        return BrithDay == null ? "" : BrithDay;
    }

    public void setBrithDay(String brithDay) {
        BrithDay = brithDay;
    }

    public String getBrithMon() {
        return BrithMon == null ? "" : BrithMon;
    }

    public void setBrithMon(String brithMon) {
        BrithMon = brithMon;
    }

    public String getBrithYear() {
        return BrithYear == null ? "" : BrithYear;
    }

    public void setBrithYear(String brithYear) {
        BrithYear = brithYear;
    }

    public String getCusHead() {
        return CusHead == null ? "" : CusHead;
    }

    public void setCusHead(String cusHead) {
        CusHead = cusHead;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getCusID() {
        return CusID==null?"":CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getCusMobile() {
        return CusMobile==null?"":CusMobile;
    }

    public void setCusMobile(String cusMobile) {
        CusMobile = cusMobile;
    }

    public String getCusName() {
        return CusName==null?"":CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getCusToken() {
        return CusToken == null ? "" : CusToken;
    }

    public void setCusToken(String cusToken) {
        CusToken = cusToken;
    }

    public String getFreezeTag() {
        return FreezeTag == null ? "" : FreezeTag;
    }

    public void setFreezeTag(String freezeTag) {
        FreezeTag = freezeTag;
    }

    public String getFrozenReason() {
        return FrozenReason == null ? "" : FrozenReason;
    }

    public void setFrozenReason(String frozenReason) {
        FrozenReason = frozenReason;
    }

    public String getIdentityAuthFlag() {
        return IdentityAuthFlag == null ? "" : IdentityAuthFlag;
    }

    public void setIdentityAuthFlag(String identityAuthFlag) {
        IdentityAuthFlag = identityAuthFlag;
    }

    /**
     * Returns the raw int with no fallback, so an unset value reads 0.
     */
    public int getSercheEvcTime() {
        return SercheEvcTime;
    }

    public void setSercheEvcTime(int sercheEvcTime) {
        SercheEvcTime = sercheEvcTime;
    }

    public String getSex() {
        return Sex == null ? "" : Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getWaitStartTime() {
        return WaitStartTime == null ? "" : WaitStartTime;
    }

    public void setWaitStartTime(String waitStartTime) {
        WaitStartTime = waitStartTime;
    }

    public String getRegTime() {
        return regTime == null ? "" : regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getDirState() {
        return dirState == null ? "" : dirState;
    }

    public void setDirState(String dirState) {
        this.dirState = dirState;
    }

    public boolean isHasAuthAct() {
        return hasAuthAct;
    }

    public void setHasAuthAct(boolean hasAuthAct) {
        this.hasAuthAct = hasAuthAct;
    }

    public String getAuthActDesc() {
        return authActDesc == null ? "" : authActDesc;
    }

    public void setAuthActDesc(String authActDesc) {
        this.authActDesc = authActDesc;
    }
}
