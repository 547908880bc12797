// Stand-in for the AMap search SDK: the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    String mFormatAddress = "";
    String mProvince = "";
    String mCity = "";
    String mCityCode = "";
    String mDistrict = "";
    String mAdCode = "";
    String mBuilding = "";
    final List<PoiItem> mPois = new ArrayList<>();

    RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getBuilding() {
        return mBuilding;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
