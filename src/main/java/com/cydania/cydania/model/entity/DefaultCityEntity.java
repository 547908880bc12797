/*
 * Pairs a city name and city code with a map coordinate of the AMap LatLng type.
 */
package com.cydania.cydania.model.entity;

import com.amap.api.maps.model.LatLng;

public class DefaultCityEntity {
        private String CityName;
        private LatLng mLatLng;
        private String CityCode;

    /**
     * The only constructor, so every instance is built with all three values; there is no no-arg
     * form.
     */
    public DefaultCityEntity(String cityName, LatLng latLng,String cityCode) {
        CityName = cityName;
        this.mLatLng= latLng;
        this.CityCode=cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        this.mLatLng = latLng;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }
}
