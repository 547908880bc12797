// Stand-in for the AMap 3D map SDK: straight-line distance between two points, in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.stub.AMapStubSettings;

public final class AMapUtils {

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0f;
        }
        return (float) AMapStubSettings.distance(start.latitude, start.longitude, end.latitude, end.longitude);
    }
}
