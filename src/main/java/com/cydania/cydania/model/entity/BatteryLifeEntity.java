/*
 * Holds an id, a name and a selection flag for one battery-life option.
 */
package com.cydania.cydania.model.entity;

public class BatteryLifeEntity {
    /**
     * These fields are public, so code can change them directly without the setters. isCheck is a
     * boxed Boolean: if null is stored, unboxing it throws NullPointerException.
     */
    public String BatteryLifeID;
    public String BatteryLifeName;
    public Boolean isCheck=false;

    public String getBatteryLifeID() {
        return BatteryLifeID;
    }

    public void setBatteryLifeID(String batteryLifeID) {
        BatteryLifeID = batteryLifeID;
    }

    public String getBatteryLifeName() {
        return BatteryLifeName;
    }

    public void setBatteryLifeName(String batteryLifeName) {
        BatteryLifeName = batteryLifeName;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }
}
