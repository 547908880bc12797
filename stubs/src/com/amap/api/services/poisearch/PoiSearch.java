// Stand-in for the AMap search SDK: place search without AMap's servers. There is no place data
// here: a keyword answers one place named by it, at the position and in the city set in System
// properties (see AMapStubSettings); an empty keyword, or a query for another city, answers none.
// The city is asked by name, citycode, adcode or the adcode's leading digits (3301 for the city).
// Code 1000, on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mQueryString;
        private final String mCategory;
        private final String mCity;
        private int mPageNum;
        private int mPageSize = 20;
        private String mExtensions = "base";
        private boolean mCityLimit;

        public Query(String query, String category, String city) {
            mQueryString = query;
            mCategory = category;
            mCity = city;
        }

        public String getQueryString() {
            return mQueryString;
        }

        public String getCategory() {
            return mCategory;
        }

        public String getCity() {
            return mCity;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public int getPageNum() {
            return mPageNum;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public int getPageSize() {
            return mPageSize;
        }

        public void setExtensions(String extensions) {
            mExtensions = extensions;
        }

        public String getExtensions() {
            return mExtensions;
        }

        /** 替身的地点总在查询的城市里，这一设置只记下 */
        public void setCityLimit(boolean cityLimit) {
            mCityLimit = cityLimit;
        }
    }

    private Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        AMapStubSettings.setContext(context);
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(Query query) {
        mQuery = query;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        String keyword = query == null || query.getQueryString() == null ? "" : query.getQueryString().trim();
        String city = query == null || query.getCity() == null ? "" : query.getCity().trim();
        // Category and page size are never read, and any page after the first comes back empty.
        // The AMap service matches keyword and category against its place data and returns pages
        // of up to page-size results.
        if (keyword.length() > 0 && query.getPageNum() <= 1 && (city.length() == 0 || city.equals(AMapStubSettings.city())
                || city.equals(AMapStubSettings.cityCode()) || AMapStubSettings.adCode().startsWith(city))) {
            PoiItem poi = new PoiItem("P" + Math.abs(keyword.hashCode()),
                    new LatLonPoint(AMapStubSettings.latitude(), AMapStubSettings.longitude()),
                    keyword, AMapStubSettings.address() + keyword);
            poi.setAdCode(AMapStubSettings.adCode());
            poi.setCityCode(AMapStubSettings.cityCode());
            poi.setCityName(AMapStubSettings.city());
            pois.add(poi);
        }
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(query, pois), 1000);
                }
            }
        });
    }
}
