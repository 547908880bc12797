/*
 * Fetches data for the user's trips: a paged list of orders, a paged list of violation records,
 * and the currently running orders. Each method hands one asynchronous HttpRequestUtils listener
 * result to a ResultCallback. Success gives HTTP_CODE.SUCCESS with the payload cast to the
 * callback's type. A request failure and a server error both give HTTP_CODE.ERROR with null data
 * and only the message text. Cancel, loading and start events are dropped. The class keeps no
 * state, so any paging position is tracked by the caller.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.IllegalCarEntity;
import com.cydania.cydania.model.OrderEntityByMyTravelEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class OrderByMyTravelDataSource extends BaseDataSource {

    /**
     * pageIndex and PageSize are forwarded without range checks, so the meaning of zero or
     * negative values is left to the request itself.
     */
    public void getEVCOrder_ByMyTravel(int pageIndex,int PageSize,final ResultCallback<RowsEntity<OrderEntityByMyTravelEntity>> callback){
        HttpRequestUtils.GetEVCOrder_ByMyTravel(mContext, pageIndex, PageSize, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    // Casting to the raw RowsEntity lets it pass into the generic callback through
                    // an unchecked conversion. The rows are not verified to hold
                    // OrderEntityByMyTravelEntity until the caller reads them.
                    callback.onResponse(HTTP_CODE.SUCCESS,(RowsEntity) obj,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                if(callback != null){
                    // Only s is passed on, and the HttpException is dropped.
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    // errcode is discarded, so callers see only errmsg.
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
     * Fetches one page of violation records. It uses pageNum rather than pageIndex, but both
     * values are forwarded as given, and the reply is cast to IllegalCarEntity.
     */
    public void getIllegal(int pageNum,int pageSize,final ResultCallback<IllegalCarEntity> callback){
        HttpRequestUtils.GetIllegal(mContext, pageNum, pageSize, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(IllegalCarEntity) obj,"");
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
     * Fetches all running orders with no paging arguments. The cast to
     * List<OrderEntityByMyTravelEntity> is unchecked, so a wrong element type fails only when an
     * item is used.
     */
    public void getRunningOrders(final ResultCallback<List<OrderEntityByMyTravelEntity>> callback){
        HttpRequestUtils.GetMyRunningOrders_ByMyTravel(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object obj) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS,(List<OrderEntityByMyTravelEntity>) obj,"");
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
