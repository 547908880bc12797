// Stand-in for the AMap 3D map SDK: a marker kept in memory by its map (no drawing engine).
// performClick() is the stand-in's way to tap the marker: it goes to the map's OnMarkerClickListener.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {

    /** 地图一侧：由 AMap 实现 */
    public interface Host {
        boolean onMarkerClick(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void removeMarker(Marker marker);

        LatLng fromScreenLocation(int x, int y);
    }

    private static int sNextId;

    private final Host mHost;
    private final String mId;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;
    private String mSnippet;
    private float mAnchorU;
    private float mAnchorV;
    private boolean mFlat;
    private boolean mVisible;
    private float mZIndex;
    private Object mObject;
    private boolean mRemoved;
    // setPositionByPixels 钉在屏幕上的像素位置
    private int[] mPixels;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        synchronized (Marker.class) {
            mId = "Marker" + (++sNextId);
        }
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mFlat = options.isFlat();
        mVisible = options.isVisible();
        mZIndex = options.getZIndex();
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        if (mPixels != null && mHost != null) {
            return mHost.fromScreenLocation(mPixels[0], mPixels[1]);
        }
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPixels = null;
        mPosition = position;
    }

    /** 固定在地图视图的像素位置上，随相机移动 */
    public void setPositionByPixels(int x, int y) {
        mPixels = new int[]{x, y};
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (mIcon != null) {
            icons.add(mIcon);
        }
        return icons;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public void setAnchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public boolean isFlat() {
        return mFlat;
    }

    public boolean isVisible() {
        return mVisible && !mRemoved;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public void showInfoWindow() {
        if (!mRemoved && mHost != null) {
            mHost.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (mHost != null) {
            mHost.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return mHost != null && mHost.isInfoWindowShown(this);
    }

    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            if (mHost != null) {
                mHost.removeMarker(this);
            }
        }
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    /** 模拟点击：交给地图的 OnMarkerClickListener，返回是否被消费 */
    public boolean performClick() {
        return !mRemoved && mVisible && mHost != null && mHost.onMarkerClick(this);
    }

    @Override
    public String toString() {
        return mId + " " + getPosition();
    }
}
