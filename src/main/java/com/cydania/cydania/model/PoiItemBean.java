/*
 * Mutable search result with a name, an address and a coordinate string; each getter returns null
 * until its field is set. The coordinate is text, so a caller that needs numbers must parse it.
 */
package com.cydania.cydania.model;

/**
 * 送车地址搜索结果
 * latlonpoint is the text of LatLonPoint.toString().
 */
public class PoiItemBean {

    private String name;
    private String address;
    private String latlonpoint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatlonpoint() {
        return latlonpoint;
    }

    public void setLatlonpoint(String latlonpoint) {
        this.latlonpoint = latlonpoint;
    }
}
