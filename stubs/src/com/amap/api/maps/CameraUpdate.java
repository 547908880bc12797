// Stand-in for the AMap 3D map SDK: a camera change, worked out against the map when it is applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }
}
