/*
 * Base for route overlays. It holds the map, the converted start and end points, and the lists of
 * polylines and markers that a subclass adds, so removeFromMap removes exactly those. A subclass
 * builds its line in addToMap, passes it to addPolyLine and puts markers straight into
 * stationMarkers.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的公共部分：记下加到地图上的线和点，removeFromMap 时一并移除
 */
abstract class RouteOverlay {

    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;

    /**
     * Private, so lines enter only through addPolyLine, which records each line the map returns.
     */
    private final List<Polyline> allPolyLines = new ArrayList<>();
    protected final List<Marker> stationMarkers = new ArrayList<>();

    RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    /**
     * 把路线画到地图上
     */
    public abstract void addToMap();

    /**
     * 移除本图层加到地图上的线和点
     */
    public void removeFromMap() {
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        // Clearing the lists lets addToMap run again after removal without removing old objects a
        // second time.
        allPolyLines.clear();
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
    }

    protected void addPolyLine(PolylineOptions options) {
        // Without a map nothing is drawn or recorded.
        if (mAMap == null || options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        // A null point becomes a null LatLng instead of throwing.
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    protected static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(toLatLng(point));
            }
        }
        return latLngs;
    }
}
