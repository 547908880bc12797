/*
 * Groups the violations recorded during one order: start and end times, the plate, a count and the
 * list of PeccancyInfo items. All scalar values are Strings. The list field is public and also has
 * accessors, so both paths mutate the same reference. The count is stored separately from the
 * list, and nothing keeps the two in step.
 */
package com.cydania.cydania.model.entity;

import java.util.List;

/**
 * description ：违章
 */

public class PeccancyInfoOrderEntity {

    /**
     * OrderStartTime : 2017-02-28 16:00
     * OrderEndTime : 2017-03-02 10:00
     * PeccancyInfoCount : 3
     * PeccancyInfo : [{"PeccancyStateName":"已处理","PeccancyAddress":"","PeccancyReason":"交通安全","Points":"1","Forfeit":"30.00","PeccancyDate":"2017-03-04 18:34:15"},{"PeccancyStateName":"已处理","PeccancyAddress":"","PeccancyReason":"交通安全","Points":"1","Forfeit":"30.00","PeccancyDate":"2017-03-04 18:34:15"},{"PeccancyStateName":"已处理","PeccancyAddress":"","PeccancyReason":"交通安全","Points":"1","Forfeit":"30.00","PeccancyDate":"2017-03-04 18:34:15"}]
     * EVCLicen : 湘AD12345
     */

    /**
     * 用车时间
     */
    private String OrderStartTime;
    /**
     * 还车时间
     */
    private String OrderEndTime;
    /**
     * 违章条数
     */
    private String PeccancyInfoCount;

    /**
     * 车牌号
     */
    private String EVCLicense;

    /**
     * 违章信息
     */
    public List<PeccancyInfo> PeccancyInfo;

    /**
     * Returns the list itself, not a copy. It may be null when the order has no violation data.
     */
    public List<PeccancyInfo> getPeccancyInfo() {
        return PeccancyInfo;
    }

    /**
     * Stores the given reference directly and does not update PeccancyInfoCount. For example,
     * setting a 2-item list leaves a previous count of "3" unchanged.
     */
    public void setPeccancyInfo(List<PeccancyInfo> peccancyInfo) {
        PeccancyInfo = peccancyInfo;
    }

    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    /**
     * Returns the stored count text, which may differ from the list's size since the class never
     * recomputes it.
     */
    public String getPeccancyInfoCount() {
        return PeccancyInfoCount;
    }

    public void setPeccancyInfoCount(String peccancyInfoCount) {
        PeccancyInfoCount = peccancyInfoCount;
    }


    public String getEVCLicense() {
        return EVCLicense;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }


}
