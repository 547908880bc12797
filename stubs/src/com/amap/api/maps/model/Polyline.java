// Stand-in for the AMap 3D map SDK: a line kept in memory by its map (no drawing engine).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    /** 地图一侧：由 AMap 实现 */
    public interface Host {
        void removePolyline(Polyline polyline);
    }

    private static int sNextId;

    private final Host mHost;
    private final String mId;
    private List<LatLng> mPoints;
    private float mWidth;
    private int mColor;
    private boolean mDottedLine;
    private boolean mVisible;
    private float mZIndex;
    private boolean mRemoved;

    public Polyline(Host host, PolylineOptions options) {
        mHost = host;
        synchronized (Polyline.class) {
            mId = "Polyline" + (++sNextId);
        }
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.getWidth();
        mColor = options.getColor();
        mDottedLine = options.isDottedLine();
        mVisible = options.isVisible();
        mZIndex = options.getZIndex();
    }

    public String getId() {
        return mId;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        mPoints = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isDottedLine() {
        return mDottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
    }

    public boolean isVisible() {
        return mVisible && !mRemoved;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            if (mHost != null) {
                mHost.removePolyline(this);
            }
        }
    }
}
