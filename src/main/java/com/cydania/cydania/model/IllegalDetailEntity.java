/*
 * Holds the details of one violation record as strings plus a single double amount. Setters store
 * values as given. Nearly all getters turn a null field into an empty string; the exceptions are
 * getCarNoType, which returns the raw field, and getServiceMoney, which returns a primitive that
 * is 0.0 until set. Some fields are declared after the accessors, which Java allows, so the full
 * field list spans both ends of the class.
 */
package com.cydania.cydania.model;

public class IllegalDetailEntity {

    /**
     * Unlike the other String fields, this one has no null fallback in its getter, so callers can
     * receive null from it.
     */
    private String carNoType;
    private String OrderId;
    private String IllegeBeharvior;
    /**
     * Score, money and time values are kept as text, so no numeric check or conversion happens
     * here.
     */
    private String IllegaScore;
    private String StartTime;
    private String EndTime;
    private String IllegaMoney;
    private String IllegaTime;
    /**
     * 车架号 FrameNo
     * 引擎编号 EngineNo
     * 消息图片 Image
     * 违章单号 OrderNumsber
     */
    private String frameNo;
    private String engineNo;
    private String image;
    private String isEnable;
    private String orderNumsber;
    /**
     * The accessors for this field are named getlID and setlID, matching the field's spelling
     * letter for letter, as getrAddress and gettAddress do further down.
     */
    private String lID;
    private String CarModel;
    private String Number;
    private String BeharviorState;

    /**
     * Returns the field directly, null included.
     */
    public String getCarNoType() {
        return carNoType;
    }

    public void setCarNoType(String carNoType) {
        this.carNoType = carNoType;
    }

    /**
     * Like most getters here, this maps null to "", so a new instance yields an empty frame
     * number.
     */
    public String getFrameNo() {
        return frameNo == null ? "" : frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo == null ? "" : engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrderNumsber() {
        return orderNumsber == null ? "" : orderNumsber;
    }

    public void setOrderNumsber(String orderNumsber) {
        this.orderNumsber = orderNumsber;
    }

    public String getEndTime() {
        return EndTime == null ? "" : EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getIllegaTime() {
        return IllegaTime == null ? "" : IllegaTime;
    }

    public void setIllegaTime(String illegaTime) {
        IllegaTime = illegaTime;
    }

    public String getlID() {
        return lID == null ? "" : lID;
    }

    public void setlID(String lID) {
        this.lID = lID;
    }

    public String getStartTime() {
        return StartTime == null ? "" : StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getIllegaMoney() {
        return IllegaMoney == null ? "" : IllegaMoney;
    }

    public void setIllegaMoney(String illegaMoney) {
        IllegaMoney = illegaMoney;
    }

    public String getOrderId() {
        return OrderId == null ? "" : OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getIllegaScore() {
        return IllegaScore == null ? "" : IllegaScore;
    }

    public void setIllegaScore(String illegaScore) {
        IllegaScore = illegaScore;
    }

    /**
     * isEnable is a string, not a boolean, so callers must compare its text; an unset value reads
     * as "".
     */
    public String getIsEnable() {
        return isEnable == null ? "" : isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getCarModel() {
        return CarModel == null ? "" : CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getNumber() {
        return Number == null ? "" : Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getBeharviorState() {
        return BeharviorState == null ? "" : BeharviorState;
    }

    public void setBeharviorState(String beharviorState) {
        BeharviorState = beharviorState;
    }

    public String getrAddress() {
        return rAddress == null ? "" : rAddress;
    }

    public void setrAddress(String rAddress) {
        this.rAddress = rAddress;
    }

    public String getIllegeBeharvior() {
        return IllegeBeharvior == null ? "" : IllegeBeharvior;
    }

    public void setIllegeBeharvior(String illegeBeharvior) {
        IllegeBeharvior = illegeBeharvior;
    }

    public String getCustomerID() {
        return customerID == null ? "" : customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String gettAddress() {
        return tAddress == null ? "" : tAddress;
    }

    public void settAddress(String tAddress) {
        this.tAddress = tAddress;
    }

    /**
     * A primitive cannot be null, so this getter needs no fallback and returns 0.0 on a new
     * instance; that 0.0 cannot be told apart from an explicitly set zero.
     */
    public double getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    /**
     * These fields sit below the accessors that use them. Declaration order has no effect on
     * behaviour, so new fields can go in either group.
     */
    private String Place;
    private String Reason;
    private String RejectTime;
    private String rAddress;


    private String customerID;


    private String tAddress;

    /**
     * The only non-String field in the class.
     */
    private double serviceMoney;
    public String getPlace() {
        return Place == null ? "" : Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getReason() {
        return Reason == null ? "" : Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRejectTime() {
        return RejectTime == null ? "" : RejectTime;
    }

    public void setRejectTime(String rejectTime) {
        RejectTime = rejectTime;
    }
}
