/*
 * Models one operator entry that a selection list can show and toggle. The only constructor takes
 * a display name and an image URL. ROID and ROShortName have no setters, so they stay null unless
 * filled by direct field access. isChecked carries the selection state.
 */
package com.cydania.cydania.model.entity;

/**
 * 运营商实体
 */
public class OperatorEntity {

    /**
     * ROID : 5
     * ROShortName : ZC
     */

    /**
     * 运营商ID
     */
    private String ROID;
    /**
     * 运营商简称
     */
    private String ROShortName;
    /**
     * 运营商名称
     */
    private String Name;
    /**
     * 运营商图片地址
     */
    private String ROImageURL;
    /**
     * 是否被选中
     */
    private boolean isChecked = false;

    /**
     * Sets only the name and image URL. ROID and ROShortName remain null.
     */
    public OperatorEntity(String name, String url) {
        Name = name;
        ROImageURL = url;
    }

    public String getROID() {
        return ROID;
    }

    public String getROShortName() {
        return ROShortName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getROImageURL() {
        return ROImageURL;
    }

    public void setROImageURL(String ROImageURL) {
        this.ROImageURL = ROImageURL;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
