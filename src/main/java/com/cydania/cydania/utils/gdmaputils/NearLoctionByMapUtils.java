/*
 * Runs asynchronous AMap POI keyword searches and passes matching results to a
 * NearLocationListener. Callers set the page number and size, then call search, which builds a new
 * query from them and starts the request. onPoiSearched forwards the POI list through
 * onPoiSearchedInput only when the code is 1000 and the result belongs to the latest query.
 */
package com.cydania.cydania.utils.gdmaputils;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public class NearLoctionByMapUtils implements PoiSearch.OnPoiSearchListener {

    private NearLocationListener mNearLocationListenter = null;
    /**
     * Used only so the PoiSearch can be constructed; search replaces it before each request.
     */
    private PoiSearch.Query query = new PoiSearch.Query("null", "", "");
    private PoiSearch poiSearch;
    /**
     * Both stay 0 until set and are read when search runs, so the setters must be called before
     * search.
     */
    private int pageNum;
    private int pageSize;

    public NearLoctionByMapUtils(Context context, NearLocationListener listenter) {
        poiSearch = new PoiSearch(context.getApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        mNearLocationListenter = listenter;
    }

    public void setPageNum(int pageNum){
        this.pageNum=pageNum;
    }
    public void setPageSize(int pageSize){
        this.pageSize=pageSize;
    }

    /*Word 搜索关键字 address 搜索区域*/
    public void search(String Word, String address) {
        query = new PoiSearch.Query(Word, "", address);//构造，第二个参数表示poi搜索类型，若不输入表示搜索全部；第三个参数表示poi搜索区域，若不输入表示全国

        query.setPageNum(pageNum);
        query.setPageSize(pageSize);
        query.setCityLimit(true);

        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Responses to an older query that arrive after a newer search started are dropped
                // here.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    if (mNearLocationListenter != null) {
                        mNearLocationListenter.onPoiSearchedInput(result.getPois());
                    }
                }
            }
        }

    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

}
