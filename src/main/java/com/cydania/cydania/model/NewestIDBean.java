/*
 * Mutable record of the newest message and coupon ids, a panel setting, and two flags for whether
 * a new message or coupon is waiting. Unlike most beans here, its getters return null for unset
 * values, and the flags start false.
 */
package com.cydania.cydania.model;

/**
 * 最新消息、优惠券id
 * The two flags are local state: they are kept with the ids in the "newestIDInfo" preference.
 */
public class NewestIDBean {

    private String msgId;       //最新消息id
    private String couponId;    //最新优惠券id
    /**
     * Kept as text; compare it with equals("0") and expect null when it was never set.
     */
    private String carPanel;    //"0" 左侧立即用车
    private boolean newMsg;
    private boolean newCoupon;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCarPanel() {
        return carPanel;
    }

    public void setCarPanel(String carPanel) {
        this.carPanel = carPanel;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public boolean isNewCoupon() {
        return newCoupon;
    }

    public void setNewCoupon(boolean newCoupon) {
        this.newCoupon = newCoupon;
    }
}
