// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation events the app listens to.
package com.amap.api.navi;

public interface AMapNaviListener {

    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int naviType);

    void onArriveDestination();
}
