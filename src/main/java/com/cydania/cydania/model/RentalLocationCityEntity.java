/*
 * One city where rental is offered, with its name and its centre coordinates as text. A missing
 * lat or lng becomes an empty string, which Double.parseDouble rejects.
 */
package com.cydania.cydania.model;

/**
 * 开通城市
 * lat and lng are text and are parsed by the map code, so they must hold numbers.
 */
public class RentalLocationCityEntity {

    private String cityName;
    private String lat;     //城市中心纬度
    private String lng;     //城市中心经度

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public String getLng() {
        return lng == null ? "" : lng;
    }
}
