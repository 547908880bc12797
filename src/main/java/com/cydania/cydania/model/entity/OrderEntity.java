/*
 * Represents one order in the order list, extending BaseEntity with an order's codes, state,
 * timing values, billing text and return-location data. Most values are Strings. SeekEVCTime and
 * DurationTime are ints, and the rtRL location group mixes a String id, name and address with an
 * int distance and double coordinates. RentalLocation and EVCInfo hold nested objects that may be
 * null, as the sample shows. Accessors only read and write fields, with no validation or derived
 * values.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.BaseEntity;

/**
 * description :订单列表实体类
 */

public class OrderEntity extends BaseEntity {

    /**
     * OrderCode : 20170228160100343563
     * OrderID :
     * OrderState :
     * OrderSort :
     * OrderApplyTime :
     * SercheEvcTime :
     * OrderStartTime : 03-06 15:50:37
     * RentalLocation : null
     * EVCInfo : null
     * ReturnEvcTime :
     * useEvcTime : 11
     * TimeRuns : 11
     * billAmount :
     * SeekEVCTime : 10
     * DurationTime : 0
     */

    private String OrderCode;
    /**
     * Has getter and setter like the other fields. Like OrderState below, it stays null when
     * absent, so callers comparing state strings should guard against null.
     */
    private String OrderID;
    /**
     * Kept as text, so code checking for a given state compares strings, not numbers.
     */
    private String OrderState;
    private String OrderSort;
    private String OrderApplyTime;
    private String SercheEvcTime;
    private String OrderStartTime;
    /**
     * Nested object that may be null when the order has no location yet. Callers must check before
     * reading its members.
     */
    private RentalLocationListEntity RentalLocation;
    /**
     * Nested vehicle info that may be null, as in the sample, so callers must check before use.
     */
    private EVCInfoEntity EVCInfo;
    private String ReturnEvcTime;
    /**
     * Kept as text even though the sample value 11 is numeric. It has both getter and setter at
     * the end of the class.
     */
    private String useEvcTime;
    /**
     * TimeRuns : 11
     * billAmount : 1234.22
     * indemnityFree : {租金骨架免赔单}
     */

    /**
     * 计费时间
     */
    private String TimeRuns;

    /**
     * Lowercase name, unlike the capitalised fields around it. The getter and setter pair is
     * getBillAmount and setBillAmount, and it is kept as text.
     */
    private String billAmount;
    /**
     * Primitive int, so a missing value reads as 0 instead of null.
     */
    private int SeekEVCTime;

    /**
     * Returns the text stored for this order, or null.
     */
    public String getIndemnityFree() {
        return indemnityFree;
    }

    public void setIndemnityFree(String indemnityFree) {
        this.indemnityFree = indemnityFree;
    }

    /**
     * 租金骨架免赔单
     */
    private String indemnityFree;

    public RentalLocationListEntity getRentalLocation() {
        return RentalLocation;
    }

    public void setRentalLocation(RentalLocationListEntity rentalLocation) {
        RentalLocation = rentalLocation;
    }

    public EVCInfoEntity getEVCInfo() {
        return EVCInfo;
    }

    public void setEVCInfo(EVCInfoEntity EVCInfo) {
        this.EVCInfo = EVCInfo;
    }

    /**
     * 下单到现在时长
     */
    private int DurationTime;

    public int getDurationTime() {
        return DurationTime;
    }

    /**
     * Accepts any int, including negative values, without a check.
     */
    public void setDurationTime(int DurationTime) {
        this.DurationTime = DurationTime;
    }

    public String getOrderApplyTime() {
        return OrderApplyTime;
    }

    public void setOrderApplyTime(String OrderApplyTime) {
        this.OrderApplyTime = OrderApplyTime;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderSort() {
        return OrderSort;
    }

    public void setOrderSort(String OrderSort) {
        this.OrderSort = OrderSort;
    }

    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String OrderStartTime) {
        this.OrderStartTime = OrderStartTime;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getReturnEvcTime() {
        return ReturnEvcTime;
    }

    public void setReturnEvcTime(String ReturnEvcTime) {
        this.ReturnEvcTime = ReturnEvcTime;
    }


    public int getSeekEVCTime() {
        return SeekEVCTime;
    }

    public void setSeekEVCTime(int SeekEVCTime) {
        this.SeekEVCTime = SeekEVCTime;
    }

    public String getSercheEvcTime() {
        return SercheEvcTime;
    }

    public void setSercheEvcTime(String SercheEvcTime) {
        this.SercheEvcTime = SercheEvcTime;
    }

    public String getTimeRuns() {
        return TimeRuns;
    }

    public void setTimeRuns(String TimeRuns) {
        this.TimeRuns = TimeRuns;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * The rtRL fields below describe one location: address, distance, id, coordinates and name.
     * Each has its own getter and setter, with nothing keeping them consistent with
     * RentalLocation.
     */
    private String rtRLAddress;
    /**
     * Int, so any fractional distance must be rounded before it is stored here. Defaults to 0.
     */
    private int rtRLDistance;
    private String rtRLId;
    /**
     * Latitude and longitude default to 0.0 when not set, which is a real coordinate, so 0.0
     * cannot on its own signal a missing location.
     */
    private double rtRLLatitude;
    private double rtRLLongitude;
    private String rtRLName;

    public String getRtRLAddress() {
        return rtRLAddress;
    }

    public void setRtRLAddress(String rtRLAddress) {
        this.rtRLAddress = rtRLAddress;
    }

    public int getRtRLDistance() {
        return rtRLDistance;
    }

    public void setRtRLDistance(int rtRLDistance) {
        this.rtRLDistance = rtRLDistance;
    }

    public String getRtRLId() {
        return rtRLId;
    }

    public void setRtRLId(String rtRLId) {
        this.rtRLId = rtRLId;
    }

    public double getRtRLLatitude() {
        return rtRLLatitude;
    }

    public void setRtRLLatitude(double rtRLLatitude) {
        this.rtRLLatitude = rtRLLatitude;
    }

    public double getRtRLLongitude() {
        return rtRLLongitude;
    }

    public void setRtRLLongitude(double rtRLLongitude) {
        this.rtRLLongitude = rtRLLongitude;
    }

    public String getRtRLName() {
        return rtRLName;
    }

    public void setRtRLName(String rtRLName) {
        this.rtRLName = rtRLName;
    }

    public String getUseEvcTime() {
        return useEvcTime;
    }

    public void setUseEvcTime(String useEvcTime) {
        this.useEvcTime = useEvcTime;
    }

}
