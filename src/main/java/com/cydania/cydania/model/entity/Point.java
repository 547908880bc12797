/*
 * Holds one map point as latitude, longitude and a location id string, with plain accessors. It
 * implements Serializable so it can be stored or passed as a serialized object, and every field is
 * a serializable type.
 */
package com.cydania.cydania.model.entity;

import java.io.Serializable;

public class Point implements Serializable{

    /**
     * Latitude_AMap : 28.23607
     * Longitude_AMap : 112.9314
     * RLID : 0
     */

    private double Latitude_AMap;
    private double Longitude_AMap;
    private String RLID;

    /**
     * Returns latitude as a double, for example 28.23607. It is 0.0 if never set.
     */
    public double getLatitude_AMap() {
        return Latitude_AMap;
    }

    public void setLatitude_AMap(double Latitude_AMap) {
        this.Latitude_AMap = Latitude_AMap;
    }

    public double getLongitude_AMap() {
        return Longitude_AMap;
    }

    public void setLongitude_AMap(double Longitude_AMap) {
        this.Longitude_AMap = Longitude_AMap;
    }

    /**
     * Returns the location id as text. The sample value is "0".
     */
    public String getRLID() {
        return RLID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }
}
