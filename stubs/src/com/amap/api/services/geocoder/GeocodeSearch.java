// Stand-in for the AMap search SDK: reverse geocoding without AMap's servers. A point answers the city
// whose centre lies nearest it (table in com.amap.stub.CityCentres); in the city set in System properties
// (amap.citycode) it answers the address set there (amap.city, amap.adcode, amap.district, amap.address;
// see AMapStubSettings). One place at the asked point, code 1000, on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.stub.AMapStubSettings;
import com.amap.stub.CityCentres;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    /** 参数无效 */
    private static final int CODE_INVALID_PARAMETER = 1901;
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        AMapStubSettings.setContext(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /**
     * Only the query's point is read: radius, coordinate type and extensions are ignored. The AMap
     * service converts GPS points to its own coordinates and searches places within the radius.
     * Here there is always exactly one place, and district and building stay empty outside the
     * configured city.
     */
    private static RegeocodeAddress answer(RegeocodeQuery query) {
        if (query == null || query.getPoint() == null) {
            return null;
        }
        LatLonPoint point = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress();
        CityCentres city = CityCentres.nearest(point.getLatitude(), point.getLongitude());
        if (city.cityCode.equals(AMapStubSettings.cityCode())) {
            // 定位所在的城市：按设置回答（含区县）
            address.mFormatAddress = AMapStubSettings.address();
            address.mProvince = AMapStubSettings.province();
            address.mCity = AMapStubSettings.city();
            address.mCityCode = AMapStubSettings.cityCode();
            address.mDistrict = AMapStubSettings.district();
            address.mAdCode = AMapStubSettings.adCode();
        } else {
            address.mFormatAddress = (city.province.equals(city.name) ? "" : city.province) + city.name;
            address.mProvince = city.province;
            address.mCity = city.name;
            address.mCityCode = city.cityCode;
            address.mAdCode = city.adCode;
        }
        PoiItem poi = new PoiItem("", new LatLonPoint(point.getLatitude(), point.getLongitude()),
                address.mFormatAddress, address.mFormatAddress);
        poi.setAdCode(address.mAdCode);
        poi.setCityCode(address.mCityCode);
        poi.setCityName(address.mCity);
        address.mPois.add(poi);
        return address;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = answer(query);
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (address == null) {
                    mListener.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                } else {
                    mListener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                }
            }
        });
    }
}
