// Stand-in for the AMap navigation SDK (com.amap.api.navi): display options of the navigation view.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private boolean trafficBarEnabled = true;

    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    public boolean isTrafficBarEnabled() {
        return trafficBarEnabled;
    }
}
