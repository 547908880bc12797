/*
 * Plain record of a customer grade with code, ID, name, enable flag, note and ROID, each a String
 * with a getter and setter and no derived values.
 */
package com.cydania.cydania.model.entity;

public class CustomerGradeEntity {
    private String CusGradeCode;
    private String CusGradeID;
    private String CusGradeName;
    /**
     * Enable is kept as text, not a boolean, so callers compare the string value themselves, and
     * it reads null when never set.
     */
    private String Enable;
    private String Note;
    private String ROID;

    public String getCusGradeCode() {
        return CusGradeCode;
    }

    public void setCusGradeCode(String cusGradeCode) {
        CusGradeCode = cusGradeCode;
    }

    public String getCusGradeID() {
        return CusGradeID;
    }

    public void setCusGradeID(String cusGradeID) {
        CusGradeID = cusGradeID;
    }

    public String getCusGradeName() {
        return CusGradeName;
    }

    public void setCusGradeName(String cusGradeName) {
        CusGradeName = cusGradeName;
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
