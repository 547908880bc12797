/*
 * When isCreateLastStatus is true, it attaches a second MapConfigPro as last_mapconfig and zeroes
 * that copy's grid values and its setS_x through setS_r values.
 */
package com.autonavi.amap.mapcore;

public class MapConfigPro extends MapConfig {

	public MapConfigPro(boolean isCreateLastStatus) {
		super(isCreateLastStatus);
		if (isCreateLastStatus) {
			// Passing false keeps the copy from building its own copy, so the nesting stops at one
			// level.
			last_mapconfig = new MapConfigPro(false);
			last_mapconfig.setGridXY(0, 0);
			last_mapconfig.setS_x(0);
			last_mapconfig.setS_y(0);
			last_mapconfig.setS_z(0);
			last_mapconfig.setS_c(0);
			last_mapconfig.setS_r(0);
		}
	}
}
