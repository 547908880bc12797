/*
 * Draws a walking route as a single dotted polyline. It runs from the start, through every step's
 * points in order, to the end. The line is registered through the base class so removeFromMap
 * removes it; no markers are added.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * 步行路线图层：起点经各步的折线到终点，画成一条虚线
 */
public class WalkRouteOverlay extends RouteOverlay {

    private static final int WALK_COLOR = Color.parseColor("#6DB74D");

    private static final float WALK_WIDTH = 18f;

    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        this.walkPath = path;
    }

    @Override
    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(WALK_WIDTH).color(WALK_COLOR).setDottedLine(true);
        options.add(startPoint);
        // Without a path or step list, the line is drawn straight from start to end.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                options.addAll(toLatLngs(step.getPolyline()));
            }
        }
        options.add(endPoint);
        addPolyLine(options);
    }
}
