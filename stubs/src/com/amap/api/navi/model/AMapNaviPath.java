// Stand-in for the AMap navigation SDK (com.amap.api.navi): a calculated route, here the straight line between its
// ends, with its length in metres and its time in seconds at 30 km/h.
package com.amap.api.navi.model;

public class AMapNaviPath {

    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final int allLength;

    public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint, int allLength) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.allLength = allLength;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return (int) Math.round(allLength / (30000.0 / 3600.0));
    }
}
