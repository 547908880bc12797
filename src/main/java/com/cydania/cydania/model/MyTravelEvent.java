/*
 * An event object that carries a type code from the constants below, plus orderID, illegalID,
 * illegalType and parkMoney values. Nothing here checks that the type matches a constant or that
 * the other fields suit that type.
 */
package com.cydania.cydania.model;

public class MyTravelEvent {

    /**
     * 停车缴费状态修改
     */
    public static final int PARKING_CHANGE_STATE_MESSAGE = 1;
    /**
     * 违章缴费状态修改
     */
    public static final int ILLEGAL_CHANGE_STATE_MESSAGE = 2;

    public static final int IllEGAL_CHANGE_STATE_BY_JB = 3;

    /**
     * 用户自己手动修改违章状态
     */
    public static final int ILLEGAL_CHANGE_STATE_BY_SELF = 4;



    /**
     * The no-argument constructor leaves this at 0, which matches none of the four constants, so
     * such an event needs setType before use.
     */
    private int type;
    private String orderID;
    private String illegalID;
    private int illegalType;
    private String parkMoney;

    public MyTravelEvent() {
    }

    public MyTravelEvent(int type, String orderID, String illegalID, int illegalType, String parkMoney) {
        this.type = type;
        this.orderID = orderID;
        this.illegalID = illegalID;
        this.illegalType = illegalType;
        this.parkMoney = parkMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike the entity classes, these getters return null for unset String fields rather than an
     * empty string.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public int getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(int illegalType) {
        this.illegalType = illegalType;
    }

    public String getParkMoney() {
        return parkMoney;
    }

    public void setParkMoney(String parkMoney) {
        this.parkMoney = parkMoney;
    }
}
