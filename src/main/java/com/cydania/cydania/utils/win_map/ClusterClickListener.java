/*
 * Callback that receives a tapped marker and the items grouped under it.
 */
package com.cydania.cydania.utils.win_map;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * marker点击接口
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
