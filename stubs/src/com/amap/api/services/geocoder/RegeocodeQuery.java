// Stand-in for the AMap search SDK: a reverse-geocode request (point, radius, coordinate type).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private LatLonPoint mPoint;
    private float mRadius;
    private String mLatLonType;
    private String mExtensions = "base";

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
        mLatLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public void setPoint(LatLonPoint point) {
        mPoint = point;
    }

    public float getRadius() {
        return mRadius;
    }

    public String getLatLonType() {
        return mLatLonType;
    }

    public String getExtensions() {
        return mExtensions;
    }

    public void setExtensions(String extensions) {
        mExtensions = extensions;
    }
}
