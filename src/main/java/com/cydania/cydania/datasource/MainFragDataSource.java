/*
 * Wraps the HttpRequestUtils requests for rental locations, the cars at a location, supported
 * cities, long-rent orders and info, version checks and location clocks. Each public method turns
 * one asynchronous ACXResponseListener into a single ResultCallback reply. Success arrives as
 * HTTP_CODE.SUCCESS with its payload. A request failure or a server error arrives as
 * HTTP_CODE.ERROR with null data and only the message text. Cancel, loading and start events end
 * in the listener and never reach the callback. The class has no fields of its own beyond the
 * inherited mContext, so its methods need no particular call order.
 */
package com.cydania.cydania.datasource;

import com.alibaba.fastjson.JSONArray;
import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.PointClockInfoBean;
import com.cydania.cydania.model.RecommendRentalLocation;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.VersionEntity;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.map.AMapUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Each call builds a fresh anonymous listener that captures only that call's callback, so
 * overlapping requests deliver their replies to their own callers.
 */
public class MainFragDataSource extends BaseDataSource {

    /**
     * Fetches the rental locations for openID and hands them on unchanged. The cast to
     * List<RentalLocationListEntity> is unchecked, so the element type is only checked when the
     * caller reads an item.
     */
    public void getAllRentInCity(String openID, final ResultCallback<List<RentalLocationListEntity>> callback){
        HttpRequestUtils.GetRentalLocations(mContext,openID,new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                // The null check lets a caller send the request without wanting a reply; the
                // request still goes out either way.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(List<RentalLocationListEntity>)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                // The HttpException e is dropped and only s is passed on. A transport failure
                // therefore looks the same to the caller as the server error below, since both
                // report ERROR.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // The server's errcode is discarded and only errmsg reaches the caller.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Asks for the rental location nearest the device, using the current map position alongside
     * OpenID.
     */
    public void getRecommendRetalLocation(String OpenID, final ResultCallback<RecommendRentalLocation> callback){
        // getMapLocation is called once for latitude and once more for longitude. Each double
        // becomes a String by concatenation with "", so 31.23 is sent as "31.23".
        HttpRequestUtils.getNearRentalLocation(mContext, OpenID, AMapUtils.getMapLocation(mContext).getLatitude() + "", AMapUtils.getMapLocation(mContext).getLongitude() + "", new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(RecommendRentalLocation)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Loads the car list for one rental location, passing rentalLocationUUID unchanged. A success
     * payload that is not a RentalLocationEntity_V20 would throw ClassCastException inside
     * onRequestSuccess, and no reply would be sent.
     */
    public void getRentalCarList(String rentalLocationUUID, final ResultCallback<RentalLocationEntity_V20> callback){
        HttpRequestUtils.GetEVCInfoByRLID_V20(mContext, rentalLocationUUID, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(RentalLocationEntity_V20)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Unlike the other methods here, this one parses the success payload itself instead of casting
     * a ready-made object.
     */
    public void getAllSupportCity(final ResultCallback<List<RentalLocationCityEntity>> callback){
        // An empty string is passed as the second argument, so the city query is not narrowed by a
        // value from the caller.
        HttpRequestUtils.getRentalLocationCity(mContext, "", new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                // The list is built before the callback null check, so parsing runs even when
                // nobody will receive the result.
                List<RentalLocationCityEntity> list = new ArrayList<>();
                // obj must be the raw JSON text of an array. A malformed body makes fastjson throw
                // here, before any SUCCESS or ERROR reply is sent.
                JSONArray jsonArray = JSONArray.parseArray((String) obj);
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is read back as JSON text and mapped by a new Gson into
                    // RentalLocationCityEntity, keeping the server's order. For example, an array
                    // of three city objects gives a list of three entities. An empty array gives
                    // an empty list that is still reported as SUCCESS.
                    list.add(new Gson().fromJson(jsonArray.getString(i), RentalLocationCityEntity.class));
                }
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,list,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Fetches the user's running long-rent order. The request takes no arguments besides mContext,
     * and the payload is cast to LongRentOrderEntity.
     */
    public void getLongRentRunningOrder(final ResultCallback<LongRentOrderEntity> callback){
        HttpRequestUtils.GetMyLongRentRunningOrder(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(LongRentOrderEntity) obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Requests version information and passes it on as VersionEntity. Failures report ERROR with
     * null, so a caller needs to handle a missing VersionEntity.
     */
    public void checkVersion(final ResultCallback<VersionEntity> callback){
        HttpRequestUtils.CheckVerison(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(VersionEntity)obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Sets a clock on a rental location. rentalLocationId and timeLength are both forwarded as
     * strings unchanged, with no range check here. The reply is passed on as PointClockInfoBean.
     */
    public void setRentalLocationClock(String rentalLocationId,String timeLength,final ResultCallback<PointClockInfoBean> callback){
        HttpRequestUtils.setRentalLocationClock(mContext, rentalLocationId, timeLength, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(PointClockInfoBean) obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Cancels the clock on rentalLocationId. Success carries only a String payload, not a
     * PointClockInfoBean.
     */
    public void cancelRentalLocationClock(String rentalLocationId,final ResultCallback<String> callback){
        HttpRequestUtils.cancelRentalLocationClock(mContext, rentalLocationId, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(String) obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Looks up a flag for the city identified by ZADMIN. The result is passed on as a plain
     * String, with no parsing here.
     */
    public void getCityLongRentDeliveryFlagByCityNo(String ZADMIN, final ResultCallback<String> callback) {
        HttpRequestUtils.queryCityLongRentDeliveryFlagByCityNo(mContext, ZADMIN, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if (null != callback) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) obj, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if (null != callback) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (null != callback) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Fetches long-rent info for a city and point. ZADMIN and POINTID are forwarded, and the
     * boolean argument is fixed to false for every call from this method.
     */
    public void queryCityLongRentInfoByCityNo(String ZADMIN ,String POINTID,final ResultCallback<List<LongRentCarModel.LongrentInfoListBean>> callback) {
        HttpRequestUtils.queryCityLongRentInfoByCityNo(mContext, ZADMIN, POINTID, false, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    // The cast to List<LongRentCarModel.LongrentInfoListBean> is unchecked, so a
                    // list of another element type would only fail when an item is read.
                    callback.onResponse(HTTP_CODE.SUCCESS,(List<LongRentCarModel.LongrentInfoListBean> ) obj ,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }
}
