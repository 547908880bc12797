/*
 * Adapts account-benefit HTTP calls to ResultCallback. Each method forwards its arguments to a
 * HttpRequestUtils request and uses the inherited mContext. The listener maps the outcome in one
 * fixed way: on success the parsed result is cast to the expected type and delivered with
 * HTTP_CODE.SUCCESS and an empty message. A transport failure or a server error is delivered as
 * HTTP_CODE.ERROR with null data and that message. Start, loading and cancel events are not
 * reported to the callback.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.model.SubDeatal;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Description:账号权益
 */
public class AccountRulesDataSource extends BaseDataSource {

    /**
     * 获取车辆信息
     *
     * @param rlid 权益id
     * @param evcid 车架号
     * @param callback
     */
    public void getEvcInfoDetailBy(String rlid, String evcid, final ResultCallback<SubDeatal> callback) {
        // Fetches the vehicle details for a benefit id and a frame number, and delivers them as a
        // SubDeatal.
        HttpRequestUtils.GetEVCInfoDetailByID(mContext,rlid,evcid, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                // A null callback is allowed: the result is then dropped. The cast expects
                // HttpRequestUtils to have parsed the response into a SubDeatal; any other type
                // throws ClassCastException here.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS,(SubDeatal)result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                // Transport-level failure: the HttpException is not passed on, and only its
                // message reaches the caller.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // Server-reported error: errcode is not passed on, so callers see only ERROR and
                // errmsg, just as for a transport failure.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // A cancelled request never reaches the callback, so a caller waiting for
                // onResponse gets no reply.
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
     * 预定订单
     * @param EVCOrderBill 字符串，订单序列号
     * @param EVCENo 车架号
     * @param OperType 类型
     * @param Apart 套餐id
     * @param callback
     */
    public void yudingOrder(String EVCOrderBill,String EVCENo,String OperType,String Apart, final ResultCallback<OrderEntity> callback) {
        // Submits the order with serial number, frame number, operation type and package id as
        // given, and delivers the server's reply as an OrderEntity.
        HttpRequestUtils.InsertEVCOrderBill(mContext,EVCOrderBill,EVCENo,OperType,Apart, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS,(OrderEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, errmsg);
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
     * 获取找车时间
     * @param callback
     */
    public void getTimeToFindCar(final ResultCallback<SeekCarTimeEntity> callback) {
        // Takes no arguments apart from the callback and returns the car-finding time as a
        // SeekCarTimeEntity.
        HttpRequestUtils.GetTimeToFindCar(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS,(SeekCarTimeEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, errmsg);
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
     * 拿到长租信息
     * @param CityCodeLevel4 城市代码
     * @param EVCModelID 车型id
     * @param callback
     */
    public void getCityModelLongRentInfo(String CityCodeLevel4,String EVCModelID, final ResultCallback<LongRentCarModel.LongrentInfoListBean> callback) {
        // Looks up long-term rental information for a city code and a vehicle model id.
        HttpRequestUtils.GetCityModelRentInfo(mContext,CityCodeLevel4,EVCModelID, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    // The nested LongrentInfoListBean type is cast directly, so the request must
                    // already have parsed the response into that bean.
                    callback.onResponse(HTTP_CODE.SUCCESS,(LongRentCarModel.LongrentInfoListBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR,null, errmsg);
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
