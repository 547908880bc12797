/*
 * Loads rental-location data for the map screen and pushes it to the IMapFragmentPresenter view.
 * Each public request method sends an HTTP call through HttpRequestUtils. Most of them share
 * mResponseListener, which switches on the integer request tag and passes the cast result to the
 * view. The city list from the tag-7 reply is kept in rentCity and later limits which city codes
 * getRentALLocations will query. Changing the return location takes two steps:
 * shiftReturnRentalLocation stores the chosen marker and order id in fields, and the tag-28
 * success branch reads them back to swap the marker and cache the location id.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.RecommendRentalLocation;
import com.cydania.cydania.model.entity.RentalLocationCityEntity;
import com.cydania.cydania.model.entity.RentalLocationEntity_V20;
import com.cydania.cydania.model.entity.SearchEntity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.view.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MapFragmentPresenter {

    /**
     * View callback set by the constructor. Every request takes its Context from it, and responses
     * are rendered through it.
     */
    private IMapFragmentPresenter mIMapPFragmentPresenter = null;

    /**
     * Platform cities from the most recent tag-7 reply. The list starts empty and each reply
     * replaces it rather than adding to it. getRentALLocations uses it to decide whether a city
     * code may be queried.
     */
    public List<RentalLocationCityEntity> rentCity = new ArrayList<>();
    private Marker marker;//还车网点标记
    /**
     * Order id saved by shiftReturnRentalLocation. When it is non-null, the tag-28 branch caches
     * the new location id under this key.
     */
    private String orderId;


    public MapFragmentPresenter(IMapFragmentPresenter iMapPFragmentPresenter) {
        mIMapPFragmentPresenter = iMapPFragmentPresenter;

    }

    public void getRentalLocationList(String uuid) {

        // The reply is handled by the shared mResponseListener, like most requests in this class.
        HttpRequestUtils.GetEVCInfoByRLID_V20(mIMapPFragmentPresenter.getActivityContext(), uuid, mResponseListener);
    }


    /**
     * 获取推荐的网点
     */
    public void getRecommendRentalLocation() {
        // When no location is available, only a toast is shown and no request is sent.
        if (AMapUtils.isNotLocation(mIMapPFragmentPresenter.getActivityContext())) {
            //提示打开GPS
            new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), mIMapPFragmentPresenter.getActivityContext().getString(R.string.gps_ungelivable));
        } else {
            //请求网络加载数据
            HttpRequestUtils.getNearRentalLocation(mIMapPFragmentPresenter.getActivityContext(),
                    AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()) == null ? ""
                            : Common.getCityNo(mIMapPFragmentPresenter.getActivityContext()),
                    AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLatitude() + "",
                    AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLongitude() + "",
                    mResponseListener);
        }

    }


    /**
     * 获取所有的平台城市
     */
    public void getAllRentalCity() {
        // An empty string is passed as the second argument, and the reply comes back through
        // mResponseListener.
        HttpRequestUtils.getRentalLocationCity(mIMapPFragmentPresenter.getActivityContext(), "", mResponseListener);

    }


    /**
     * 获取当前城市所有网点
     */
    public void getRentALLocations(String cityCode) {
        // Below zoom level 10, city-level data is requested instead of individual locations. For
        // example, zoom 9.5 takes this branch and zoom 10 does not.
        if (mIMapPFragmentPresenter.getAmap().getCameraPosition().zoom < 10) {
            getAllRentalCity();
        } else {
            //未指定城市时使用定位所在城市
            if (StringUtils.isEmpty(cityCode)) {
                // An empty cityCode falls back to Common's city number when a map location exists,
                // otherwise to an empty string.
                cityCode = (AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()) == null ? ""
                        : Common.getCityNo(mIMapPFragmentPresenter.getActivityContext()));
            }
            // 已有平台城市列表时，只查询列表中的城市
            if (rentCity != null && rentCity.size() > 0) {
                // A request is sent only when cityCode matches a cached city's code, so a city
                // missing from rentCity sends nothing. Duplicate entries with the same code send
                // the request once per match.
                for (int i = 0; i < rentCity.size(); i++) {
                    if (cityCode.equals(rentCity.get(i).getCityCode())) {
                        HttpRequestUtils.GetRentalLocations(mIMapPFragmentPresenter.getActivityContext(),cityCode, mResponseListener);
                        ACache.get(mIMapPFragmentPresenter.getActivityContext()).put("ad", cityCode);
                    }
                    }
            }else {
                // With no city list loaded yet, the request goes out for whatever cityCode
                // resolved to, without filtering.
                HttpRequestUtils.GetRentalLocations(mIMapPFragmentPresenter.getActivityContext(),cityCode, mResponseListener);

            }
            // The resolved code is cached under key "ad" on every call that is not zoomed out,
            // even when the city was not in rentCity and nothing was requested.
            ACache.get(mIMapPFragmentPresenter.getActivityContext()).put("ad", cityCode);

            }
        }


        /**
         * Shared listener for most requests here. onRequestSuccess casts result according to the
         * tag, so each tag must arrive with the result type its branch expects, or the cast
         * throws.
         */
        private ACXResponseListener mResponseListener = new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, Object result) {

                // Unboxing cast: tag must be a non-null Integer. Tags without a case fall through
                // and are ignored.
                switch ((int) tag) {
                    case 6://地图打点接口
                        List<SearchEntity> searchEntities = (List<SearchEntity>) result;
                        mIMapPFragmentPresenter.showRentALLocationsMarker(searchEntities);
                        break;

                    case 1://网点车辆列表
                        RentalLocationEntity_V20 rlEntity_v20 = (RentalLocationEntity_V20) result;
                        mIMapPFragmentPresenter.showRentalLocationListView(rlEntity_v20);
                        break;

                    case 7: {//网点城市接口
                        List<RentalLocationCityEntity> rentalCity = new ArrayList<>();
                        // The city reply arrives as a raw JSON string. fastjson splits it into
                        // elements, and Gson deserializes each element string into a
                        // RentalLocationCityEntity, keeping the order. An empty array leaves
                        // rentCity empty.
                        JSONArray jsonArray = JSONArray.parseArray((String) result);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            rentalCity.add(new Gson().fromJson(jsonArray.getString(i), RentalLocationCityEntity.class));
                        }
                        // Because the list is replaced, cities from an earlier reply do not
                        // remain.
                        rentCity = rentalCity;
                        mIMapPFragmentPresenter.showRentalCity(rentCity);
                    }
                    break;

                    case 29: {//还车页面数据回传
                        List<SearchEntity> RentLocation = (List<SearchEntity>) result;
                        mIMapPFragmentPresenter.showAllReturnRentalLocation(RentLocation);
                    }
                    break;
                    case 27://获取推荐的网点
                        RecommendRentalLocation recommendResult = (RecommendRentalLocation) result;
                        mIMapPFragmentPresenter.selectedRentalLocation(recommendResult);
                        break;

                    case 28://更改还车网点
                        Context context = mIMapPFragmentPresenter.getActivityContext();
                        ToastUtil.show(context, "更改还车网点成功~");
                        // Uses the marker stored by shiftReturnRentalLocation before its request.
                        // The same marker's attached SearchEntity supplies the RLID that is cached
                        // below.
                        mIMapPFragmentPresenter.swapReturnLocation(marker);
                        if (orderId != null) {//存入缓存
                            ACache.get(mIMapPFragmentPresenter.getActivityContext()).put(orderId, ((SearchEntity) marker.getObject()).getRLID());
                        }

                        break;
                }

                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // Server-reported errors are the only outcome shown to the user. Failure, cancel,
                // start and progress callbacks do nothing here.
                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), errmsg);

                return false;
            }
        };

        /**
         * Checks connectivity first, then location. Either check only shows a toast and sends
         * nothing. The coordinates are passed as longitude then latitude, and the reply goes
         * through the shared listener.
         */
        public void getReturnRenalLocation(String rlId) {

            //请求网络加载数据
            if (!Common.isConnect(mIMapPFragmentPresenter.getActivityContext())) {
                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), mIMapPFragmentPresenter.getActivityContext().getString(R.string.network_ungelivable));
            } else if (AMapUtils.isNotLocation(mIMapPFragmentPresenter.getActivityContext())) {
                //提示打开GPS
                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), mIMapPFragmentPresenter.getActivityContext().getString(R.string.gps_ungelivable));
            } else {
                //加载网点数据视图
                HttpRequestUtils.GetRentLocationByRLID_V20(mIMapPFragmentPresenter.getActivityContext(), null, rlId,
                        AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLongitude() + "",
                        AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLatitude() + "",
                        Common.getCityNo(mIMapPFragmentPresenter.getActivityContext()), mResponseListener);
            }

        }


        /**
         * 更新还车网点的位置
         *
         * @param rlId 网点id
         */
        public void updateReturnRenalLocation(final String rlId) {
            //请求网络加载数据
            if (!Common.isConnect(mIMapPFragmentPresenter.getActivityContext())) {
                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), mIMapPFragmentPresenter.getActivityContext().getString(R.string.network_ungelivable));
            } else if (AMapUtils.isNotLocation(mIMapPFragmentPresenter.getActivityContext())) {
                //提示打开GPS
                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), mIMapPFragmentPresenter.getActivityContext().getString(R.string.gps_ungelivable));
            } else {
                //加载网点数据视图
                HttpRequestUtils.GetRentLocationByRLID_V20(mIMapPFragmentPresenter.getActivityContext(), null, rlId,
                        AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLongitude() + "",
                        AMapUtils.getMapLocation(mIMapPFragmentPresenter.getActivityContext()).getLatitude() + "",
                        Common.getCityNo(mIMapPFragmentPresenter.getActivityContext()), new ACXResponseListener() {
                            @Override
                            public boolean onRequestSuccess(Object tag, Object result) {
                                // This dedicated listener casts any success result to a
                                // SearchEntity list, whatever the tag. It hands that list and the
                                // captured rlId (hence final) to freshReturnCarInfo instead of
                                // going through the shared tag switch.
                                List<SearchEntity> RentLocation = (List<SearchEntity>) result;
                                mIMapPFragmentPresenter.freshReturnCarInfo(RentLocation, rlId);
                                return false;
                            }

                            @Override
                            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                                return false;
                            }

                            @Override
                            public boolean onRequestCancelled(Object tag) {
                                return false;
                            }

                            @Override
                            public boolean onRequestStart(Object tag) {
                                return false;
                            }

                            @Override
                            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                                return false;
                            }

                            @Override
                            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                                // Server-reported errors are shown as a toast, as in the shared
                                // listener. Other callbacks do nothing.
                                new DialogUtil().showToastNormal(mIMapPFragmentPresenter.getActivityContext(), errmsg);
                                return false;
                            }
                        });
            }
        }


        /**
         * 选中的还车网点
         *
         * @param marker 标记
         */
        public void shiftReturnRentalLocation(Marker marker, String orderId) {
            //提交更改还车网点，成功后在回调中更新缓存
            this.marker = marker;
            // marker.getObject() must hold a SearchEntity, whose RLID identifies the new return
            // location.
            SearchEntity searchEntity = (SearchEntity) marker.getObject();
            this.orderId = orderId;
            // The fields set above are read back in the tag-28 branch. A second call before the
            // first reply arrives overwrites them, so that branch uses the latest marker and order
            // id.
            HttpRequestUtils.setReturnRentalLocation(mIMapPFragmentPresenter.getActivityContext(), searchEntity.getRLID(), orderId, mResponseListener);
        }

        /**
         * 清楚城市的标记
         */
        public void clearCityMarker() {
            // Delegates to the view only. The presenter's rentCity is left unchanged.
            mIMapPFragmentPresenter.clearRentalCity();
        }

        public boolean isShowCity() {
            // Reads the view's city list, not rentCity. Returns true when that list has at least
            // one entry.
            return mIMapPFragmentPresenter.getCityList().size() != 0;
        }

}
