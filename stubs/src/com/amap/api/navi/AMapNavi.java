// Stand-in for the AMap navigation SDK (com.amap.api.navi): one navigator per app. Init succeeds (posted on the main
// looper); a drive
// route is the straight line between the first start and end points (fails with code 3 when a point is missing or
// at 0,0); navigation starts on the calculated route and tells the listeners; no positions are simulated.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** 起点或终点无效 */
    public static final int ERROR_POINT = 3;

    private static AMapNavi sInstance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int naviType;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** 初始化在主线程上随后回调，如同 SDK */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            AMapStubSettings.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onInitNaviSuccess();
                    }
                }
            });
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = from == null || from.isEmpty() ? null : from.get(0);
        NaviLatLng end = to == null || to.isEmpty() ? null : to.get(0);
        if (!valid(start) || !valid(end)) {
            naviPath = null;
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteFailure(ERROR_POINT);
            }
            return false;
        }
        int length = (int) Math.round(AMapStubSettings.distance(start.getLatitude(), start.getLongitude(),
                end.getLatitude(), end.getLongitude()));
        naviPath = new AMapNaviPath(start, end, length);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onCalculateRouteSuccess(new int[]{12});
        }
        return true;
    }

    public boolean startNavi(int type) {
        if (naviPath == null) {
            return false;
        }
        naviType = type;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        return true;
    }

    public void stopNavi() {
        naviType = 0;
    }

    public void destroy() {
        stopNavi();
        naviPath = null;
        listeners.clear();
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** 正在导航的方式（NaviType），未导航时为 0 */
    public int getNaviType() {
        return naviType;
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }
}
