/*
 * Gathers five requests: a rental-location search, setting a rental location on an order, fetching
 * the running order, fetching the running long-rent order, and fetching one location's details.
 * Each method passes its arguments and the inherited mContext to a static HttpRequestUtils call,
 * with a fresh anonymous ACXResponseListener. That listener turns the outcome into a
 * ResultCallback.onResponse call: SUCCESS with the payload cast to the method's type, or ERROR
 * with null data and the message. No fields are kept, so the methods are independent of one
 * another and can be called in any order.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ShowReturnNetPointDataSource extends BaseDataSource {
    /**
     * Makes the same GetRentLocationByRLID_V20 call as
     * SearchPointDataSource.getRentLocationByRLID_V20, with providerId in the slot that method
     * names uuid. All values, coordinates included, are strings passed through unchanged.
     */
    public void queryAllLocation(String keyWord, String providerId, String latitude, String longitude, String cityCode,
                                      String distance, String isLongRent, final ResultCallback<List<SearchEntity>> callback) {
        HttpRequestUtils.GetRentLocationByRLID_V20(mContext, keyWord, providerId, latitude, longitude, cityCode, distance, isLongRent, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
                return false;
            }

            // This generic cast is unchecked: only the List itself is checked at runtime, so wrong
            // element types surface later, when elements are read.
            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<SearchEntity>) data, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object obj) {
                return false;
            }
        });
    }

    /**
     * rentalLocationId comes first and evcOrderId second in the request call. Both are Strings, so
     * a swapped order would still compile; keep the order as written.
     */
    public void setRtRentalLocation(String rentalLocationId, String evcOrderId, final ResultCallback<String> callback) {
        HttpRequestUtils.setReturnRentalLocation(mContext, rentalLocationId, evcOrderId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
                return false;
            }

            // The String payload is passed on as it arrives. Null passes the cast and reaches the
            // callback as SUCCESS with null data.
            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) data, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object obj) {
                return false;
            }
        });
    }

    /**
     * Sends only mContext, with no order or customer id; success yields an OrderEntity.
     */
    public void getRunningOrder(final ResultCallback<OrderEntity> callback) {
        HttpRequestUtils.GetMyRunningOrder_V40(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderEntity) data, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            // Here and in the other listeners in this file, the error code is dropped. Only errmsg
            // reaches the callback, alongside HTTP_CODE.ERROR and null data.
            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object obj) {
                return false;
            }
        });

    }

    /**
     * Mirrors getRunningOrder for the GetMyLongRentRunningOrder request and delivers a
     * LongRentOrderEntity. The listener methods are declared in a different order but behave the
     * same.
     */
    public void getRunningLongOrder(final ResultCallback<LongRentOrderEntity> callback) {
        HttpRequestUtils.GetMyLongRentRunningOrder(mContext, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (LongRentOrderEntity) data, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            // Start, loading and cancel return false without touching the callback, so a cancelled
            // request leaves the caller without any response.
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long current, long count, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Fetches one location by rentalLocationId through GetEVCInfoByRLID_V20 and delivers a
     * RentalLocationEntity_V20 on success. The id is forwarded without checks, so a null or empty
     * id goes to the request as given.
     */
    public void getRentalUsableParkList(String rentalLocationId, final ResultCallback<RentalLocationEntity_V20> callback) {
        HttpRequestUtils.GetEVCInfoByRLID_V20(mContext, rentalLocationId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentalLocationEntity_V20) data, "");
                }
                return false;
            }

            // Transport failures keep only their message; the HttpException is not passed on, so
            // the caller sees the same ERROR shape as for server errors.
            @Override
            public boolean onRequestFailure(Object obj, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object obj, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long current, long count, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
