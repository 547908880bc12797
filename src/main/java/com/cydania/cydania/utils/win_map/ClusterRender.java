/*
 * Supplies a marker background for a cluster from its summed count and items, and receives the
 * RLID-to-marker index after each entry is added.
 */
package com.cydania.cydania.utils.win_map;

import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.List;

/**
 * 聚合render
 */
public interface ClusterRender {
	Drawable getDrawAble(int clusterNum,List<ClusterItem> clusterItems);
	void getMarkerHashMap(HashMap<String, Marker> markerHashMap);
}
