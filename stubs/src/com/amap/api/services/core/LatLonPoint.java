// Stand-in for the AMap search SDK: a point given to and returned by the search services.
package com.amap.api.services.core;

public class LatLonPoint {

    private double mLatitude;
    private double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLonPoint)) {
            return false;
        }
        LatLonPoint other = (LatLonPoint) o;
        return Double.compare(mLatitude, other.mLatitude) == 0 && Double.compare(mLongitude, other.mLongitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(mLatitude) * 31 + Double.doubleToLongBits(mLongitude);
        return (int) (bits ^ (bits >>> 32));
    }

    /** "纬度,经度" */
    @Override
    public String toString() {
        return "" + mLatitude + "," + mLongitude;
    }
}
