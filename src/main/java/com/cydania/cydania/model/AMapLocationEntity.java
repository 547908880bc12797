/*
 * Mutable holder for one saved position: latitude and longitude as doubles, which stay 0.0 until
 * set, and the city name and code as strings. The two city getters turn a missing value into an
 * empty string, so callers never get null from them.
 */
package com.cydania.cydania.model;

/**
 * 保存的最近一次定位
 * AMapUtils keeps the last good fix in this form and hands it back from getMapLocation.
 */
public class AMapLocationEntity {

    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
