// Stand-in for the AMap 3D map SDK: how the "my location" dot is shown (kept, not drawn).
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int mMyLocationType = 4;
    private boolean mShowMyLocation = true;
    private int mStrokeColor;
    private int mRadiusFillColor;
    private BitmapDescriptor mMyLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mMyLocationIcon = icon;
        return this;
    }

    public int getMyLocationType() {
        return mMyLocationType;
    }

    public boolean isMyLocationShowing() {
        return mShowMyLocation;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mMyLocationIcon;
    }
}
