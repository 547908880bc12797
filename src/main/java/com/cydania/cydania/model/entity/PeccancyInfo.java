/*
 * Records one traffic violation entry: place, reason, points, fine, date and state name, all as
 * Strings with plain accessors. Points and Forfeit arrive as text such as "0" and "0.00", so a
 * caller that totals points or fines must parse them and handle null or empty values. The address
 * can be empty, as the sample shows.
 */
package com.cydania.cydania.model.entity;

public class PeccancyInfo {

    /**
     * PeccancyAddress :
     * PeccancyReason : 测试违章
     * Points : 0
     * Forfeit : 0.00
     * PeccancyDate : 2017-03-04 18:34:15
     * PeccancyStateName : 已处理
     */

    /**
     * 违章地点
     */
    private String PeccancyAddress;

    /**
     * 违章原因
     */
    private String PeccancyReason;

    /**
     * 扣分
     */
    private String Points;

    /**
     * 罚款
     */
    private String Forfeit;

    /**
     * 时间
     */
    private String PeccancyDate;

    /**
     * 状态
     */
    private String PeccancyStateName;

    public String getPeccancyAddress() {
        return PeccancyAddress;
    }

    public void setPeccancyAddress(String peccancyAddress) {
        PeccancyAddress = peccancyAddress;
    }

    public String getPeccancyReason() {
        return PeccancyReason;
    }

    public void setPeccancyReason(String peccancyReason) {
        PeccancyReason = peccancyReason;
    }

    /**
     * Returns the points as text, so "1" plus "1" must be parsed to give 2.
     */
    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    /**
     * Returns the fine as text, such as "30.00". Parsing to a binary float can lose cents when
     * summing, so callers decide the numeric type.
     */
    public String getForfeit() {
        return Forfeit;
    }

    public void setForfeit(String forfeit) {
        Forfeit = forfeit;
    }

    /**
     * Returned as received, in the sample form "2017-03-04 18:34:15", with no parsing here.
     */
    public String getPeccancyDate() {
        return PeccancyDate;
    }

    public void setPeccancyDate(String peccancyDate) {
        PeccancyDate = peccancyDate;
    }

    public String getPeccancyStateName() {
        return PeccancyStateName;
    }

    public void setPeccancyStateName(String peccancyStateName) {
        PeccancyStateName = peccancyStateName;
    }
}
