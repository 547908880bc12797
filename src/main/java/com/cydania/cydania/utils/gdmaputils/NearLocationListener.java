/*
 * Callbacks for POI search results: one for keyword input searches, one for nearby searches.
 */
package com.cydania.cydania.utils.gdmaputils;

import com.amap.api.services.core.PoiItem;

import java.util.List;

//附近和搜索的位置结果回调
public interface NearLocationListener {


    boolean onPoiSearchedInput(List<PoiItem> poiItems);

    boolean onPoiSearchedNear(List<PoiItem> poiItems);

}
