/*
 * A clusterable map point: its coordinates and the rental location data it carries.
 */
package com.cydania.cydania.utils.win_map;

import com.amap.api.maps.model.LatLng;
import com.cydania.cydania.model.entity.RentalLocationListEntity;

/**
 * Marker覆盖物接口
 */
public interface ClusterItem {
	LatLng getPosition();

	RentalLocationListEntity getRentalLocationListEntity();
}
