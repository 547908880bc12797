/*
 * Stores one city inner grid entry through the xUtils database layer, with display text and a
 * linked child ID.
 */
package com.cydania.cydania.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class CityInnerGridArea {

    /**
     * The ID is the primary key and is not generated by the database, so it must be set with setID
     * before the row is saved; the two-argument constructor leaves it null.
     */
    @Id
    @NoAutoIncrement
    private String ID;
    private String mText;
    private String  childenID;

    public CityInnerGridArea() {
    }

    public CityInnerGridArea(String mText, String childenID) {
        this.mText = mText;
        this.childenID=childenID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getChildenID() {
        return childenID;
    }

    public void setChildenID(String childenID) {
        this.childenID = childenID;
    }
}
