/*
 * Wraps four long-rent server requests in callback-style methods: a renewal fee estimate, the
 * personal deposit and rent account, long-rent info for a city and car model, and a market rent
 * estimate. Each method passes its arguments and the inherited mContext to a static
 * HttpRequestUtils request, together with an anonymous ACXResponseListener. That listener turns
 * the outcome into one ResultCallback.onResponse call. Success delivers HTTP_CODE.SUCCESS with the
 * payload cast to the expected model and an empty message, while failure and error deliver
 * HTTP_CODE.ERROR with a null payload and a message string. No state is kept between calls.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Declares no fields of its own; every request is issued with the mContext inherited from
 * BaseDataSource.
 */
public class LongRentReletDataSource extends BaseDataSource {

    /**
     * 预估续租费用接口
     * @param evcCityID       城市id
     * @param evcModelID      车型ID
     * @param StartTimeString 开始时间
     * @param expectTime      截止时间
     * @param pickuppointID   取车点ID
     * @param rentOrderID     当前的订单ID
     * @param UnCheckLengthFeeIDs 非续租项ID
     * @param callback        接口回调
     */
    public void estimateLongrent(String evcCityID, final String evcModelID, String StartTimeString, String expectTime,
                                 String pickuppointID, String rentOrderID, String UnCheckLengthFeeIDs, final ResultCallback<EstimateLongrentEntity> callback) {

        // All eight values go to HttpRequestUtils.estimateLongrent unchanged and in this order,
        // and none is checked for null or empty here, so bad IDs surface only through the
        // listener.
        HttpRequestUtils.estimateLongrent(mContext, evcCityID, evcModelID, StartTimeString, expectTime, pickuppointID, rentOrderID, UnCheckLengthFeeIDs, new ACXResponseListener() {
            // The start, loading and cancel hooks do nothing, so a cancelled request produces no
            // onResponse call and a caller waiting on the callback hears nothing in that case.
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                // The request still runs when callback is null, and the result is then dropped.
                // The cast requires o1 to be an EstimateLongrentEntity; any other type throws
                // ClassCastException here, before the callback is reached.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (EstimateLongrentEntity) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                // Only the message string s is forwarded; the HttpException itself is not passed
                // on, so callers never see it.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                // The error hook receives two strings and forwards only the second, s1. Because
                // both failure and error arrive as HTTP_CODE.ERROR with a null payload, callers
                // cannot tell them apart.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }

    /**
     * 个人账户(押金和租金)账户信息接口
     * @param callback 接口回调
     */
    public void getWalletAccount(final ResultCallback<DepositAmountEntity> callback) {
        // GetMyAccount takes one more argument after the listener, and it is passed as null here.
        HttpRequestUtils.GetMyAccount(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if(callback != null){
                    // A payload that is not a DepositAmountEntity throws ClassCastException, and a
                    // null payload arrives as SUCCESS with null.
                    callback.onResponse(HTTP_CODE.SUCCESS, (DepositAmountEntity) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        }, null);
    }

    /**
     * 查询城市下的EVC租车信息
     *
     * @param cityID  城市id
     * @param modelID 车型id
     * @param handler 接口回调
     */
    public void getCityModelLongRentInfo(String cityID, String modelID, final ResultCallback<LongRentCarModel.LongrentInfoListBean> handler) {
        // cityID and modelID are forwarded as given, and the expected result is the nested
        // LongRentCarModel.LongrentInfoListBean type.
        HttpRequestUtils.GetCityModelRentInfo(mContext, cityID, modelID, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if (handler != null){
                    // Casting a null o1 succeeds, so handler can receive SUCCESS with a null bean
                    // and must null-check it.
                    handler.onResponse(HTTP_CODE.SUCCESS, (LongRentCarModel.LongrentInfoListBean) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (handler != null){
                    handler.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (handler != null){
                    handler.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });

    }

    /**
     *估算租金
     * @param evcModelID
     * @param StartTimeString
     * @param expectTime
     * @param evcCityID
     * @param calllback
     */
    public void queryEstimateLongrentForMarket(String evcModelID, String StartTimeString, String expectTime, String evcCityID, final ResultCallback<EstimateLongrentForMarketModel> calllback) {
        // The argument order differs from estimateLongrent: the model comes first and the city
        // last, matching HttpRequestUtils.queryEstimateLongrentForMarket.
        // LongRentReserveDatasource has an identical method, so both copies must be changed
        // together to keep the same behaviour.
        HttpRequestUtils.queryEstimateLongrentForMarket(mContext, evcModelID, StartTimeString, expectTime, evcCityID, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if (calllback != null) {
                    calllback.onResponse(HTTP_CODE.SUCCESS,(EstimateLongrentForMarketModel) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (calllback != null) {
                    calllback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (calllback != null) {
                    calllback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }
        });

    }

}
