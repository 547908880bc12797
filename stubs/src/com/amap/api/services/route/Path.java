// Stand-in for the AMap search SDK: a route's length (metres) and time (seconds).
package com.amap.api.services.route;

public class Path {

    private float mDistance;
    private long mDuration;

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
