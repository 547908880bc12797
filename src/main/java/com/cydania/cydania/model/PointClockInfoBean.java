/*
 * Reminder settings of one site: site id, on flag, and start and end times. All are read-only
 * strings that become empty when missing, so comparing clockFlag with "1" needs no null check.
 */
package com.cydania.cydania.model;

/**
 * 网点有车提醒
 */
public class PointClockInfoBean {

    private String pointId;     //网点id
    private String clockFlag;   //"1" 已开启提醒
    private String startTime;
    private String endTime;

    public String getPointId() {
        return pointId == null ? "" : pointId;
    }

    public String getClockFlag() {
        return clockFlag == null ? "" : clockFlag;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }
}
