// Stand-in for the AMap search SDK: one type-ahead suggestion.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private String mPoiId = "";
    private String mName = "";
    private String mDistrict = "";
    private String mAdcode = "";
    private String mAddress = "";
    private LatLonPoint mPoint;

    public Tip() {
    }

    public String getPoiID() {
        return mPoiId;
    }

    public String getName() {
        return mName;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAdcode() {
        return mAdcode;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
