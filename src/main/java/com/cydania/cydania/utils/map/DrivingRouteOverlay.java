/*
 * Draws a driving route as one solid polyline. It runs from the start, through the optional
 * through points, along each step's points in order, to the end. Step markers go into the
 * inherited stationMarkers list and the line is recorded by addPolyLine, so removeFromMap clears
 * both.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线图层：起点经途经点与各步的折线到终点画成一条线；可在每步起点放转弯节点
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private static final int DRIVE_COLOR = Color.parseColor("#537EDC");

    private static final float DRIVE_WIDTH = 18f;

    private DrivePath drivePath;

    private List<LatLonPoint> throughPointList;

    /**
     * Defaults to true, so step markers are added unless setNodeIconVisibility(false) is called
     * before addToMap.
     */
    private boolean nodeIconVisible = true;

    private boolean isColorfulline = true;

    /**
     * @param throughPointList 途经点，可为 null
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, start, end);
        this.drivePath = path;
        this.throughPointList = throughPointList;
    }

    /**
     * 是否显示转弯节点（每步起点一个点，标题为该步的说明）
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况分段着色。路况需要各步的 TMC 数据，这里的路线结果没有，为 true 时也画成一种颜色
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    @Override
    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(DRIVE_WIDTH).color(DRIVE_COLOR);
        options.add(startPoint);
        if (throughPointList != null) {
            options.addAll(toLatLngs(throughPointList));
        }
        // With no path or no step list, the line goes straight from start through the through
        // points to the end.
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLonPoint> polyline = step.getPolyline();
                options.addAll(toLatLngs(polyline));
                // Each marker sits centered on the first point of its step. A step with no points
                // gets no marker, and no markers are made without a map.
                if (nodeIconVisible && mAMap != null && polyline != null && !polyline.isEmpty()) {
                    stationMarkers.add(mAMap.addMarker(new MarkerOptions()
                            .position(toLatLng(polyline.get(0)))
                            .title(step.getInstruction())
                            .anchor(0.5f, 0.5f)));
                }
            }
        }
        options.add(endPoint);
        // The visibility flag is read only while building, so changing it after addToMap leaves
        // markers already drawn in place.
        addPolyLine(options);
    }
}
