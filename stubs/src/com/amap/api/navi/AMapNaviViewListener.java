// Stand-in for the AMap navigation SDK (com.amap.api.navi): clicks on the navigation view's own controls.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviCancel();

    boolean onNaviBackClick();
}
