// Stand-in for the AMap 3D map SDK: custom map style files (kept, nothing is rendered).
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {

    private boolean mEnable;
    private String mStyleDataPath;
    private String mStyleExtraPath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        mStyleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        mStyleExtraPath = path;
        return this;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public String getStyleDataPath() {
        return mStyleDataPath;
    }

    public String getStyleExtraPath() {
        return mStyleExtraPath;
    }
}
