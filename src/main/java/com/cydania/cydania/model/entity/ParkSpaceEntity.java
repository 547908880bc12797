/*
 * Holds the name of a rental location, a parking space and a pile code as three text fields with
 * getters and setters and no logic. Each value is null until set.
 */
package com.cydania.cydania.model.entity;

/**
 * description ：个人从其他页面用车到个人用车页面进入相同车型的租赁交车点
 */

public class ParkSpaceEntity {
    /**
     * 网点名称
     */
    private String  RLName;

    public String getRLName() {
        return RLName;
    }

    public void setRLName(String RLName) {
        this.RLName = RLName;
    }

    public String getPSName() {
        return PSName;
    }

    public void setPSName(String PSName) {
        this.PSName = PSName;
    }

    /**
     * 停车位名称
     */
    private String  PSName;

    /**
     * Returns the pile code as text, or null if unset.
     */
    public String getPileCode() {
        return PileCode;
    }

    public void setPileCode(String pileCode) {
        PileCode = pileCode;
    }

    /**
     * 桩编号
     */
    private String PileCode;
}
