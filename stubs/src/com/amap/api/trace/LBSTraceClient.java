// Stand-in for the AMap trace SDK: track correction without AMap's servers. The given points come
// back as the track, and the distance is the length of the line through them (metres), on the main
// looper. An empty query fails.
package com.amap.api.trace;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {

    public static final int TYPE_AMAP = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_BAIDU = 3;

    public LBSTraceClient(Context context) {
        AMapStubSettings.setContext(context);
    }

    /**
     * The type is never read, so GPS or Baidu points are not converted as AMap does. Progress is
     * reported once, at index 0, with all points, and waiting time is always 0.
     */
    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int type,
                                    final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        if (locations != null) {
            for (TraceLocation location : locations) {
                if (location != null) {
                    points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        }
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            length += AMapStubSettings.distance(a.latitude, a.longitude, b.latitude, b.longitude);
        }
        final int distance = (int) Math.round(length);
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (points.isEmpty()) {
                    listener.onRequestFailed(lineID, "轨迹点为空");
                    return;
                }
                listener.onTraceProcessing(lineID, 0, new ArrayList<>(points));
                listener.onFinished(lineID, points, distance, 0);
            }
        });
    }
}
