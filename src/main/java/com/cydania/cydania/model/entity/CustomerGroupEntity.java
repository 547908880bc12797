/*
 * Plain record of a customer group, matching the grade record field for field: code, ID, name,
 * enable flag, note and ROID, all Strings with matching accessors.
 */
package com.cydania.cydania.model.entity;

public class CustomerGroupEntity {
    private String CusGroupCode;
    private String CusGroupID;
    private String CusGroupName;
    /**
     * Enable is text rather than a boolean, so any on/off check is a string comparison done by the
     * caller, and an unset value reads as null.
     */
    private String Enable;
    private String Note;
    private String ROID;

    public String getCusGroupCode() {
        return CusGroupCode;
    }

    public void setCusGroupCode(String cusGroupCode) {
        CusGroupCode = cusGroupCode;
    }

    public String getCusGroupID() {
        return CusGroupID;
    }

    public void setCusGroupID(String cusGroupID) {
        CusGroupID = cusGroupID;
    }

    public String getCusGroupName() {
        return CusGroupName;
    }

    public void setCusGroupName(String cusGroupName) {
        CusGroupName = cusGroupName;
    }

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getROID() {
        return ROID;
    }

    public void setROID(String ROID) {
        this.ROID = ROID;
    }
}
