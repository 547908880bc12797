/*
 * Fetches the current customer's information and the newest ID data for a city code, each reported
 * through a ResultCallback. Both methods pass the inherited mContext to a static HttpRequestUtils
 * request, and getNewestIDs also passes the city code. The listener turns success into
 * HTTP_CODE.SUCCESS, with the payload cast to CustomerEntity or NewestIDBean and an empty message.
 * Failure and error become HTTP_CODE.ERROR with a null payload. The two calls share no state and
 * can run in any order.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class MainDataSource extends BaseDataSource {

    /**
     * 获取用户当前的信息
     * @param callback 接口回调
     */
    public void getCustomerInfoById( final ResultCallback<CustomerEntity> callback) {
        // No customer ID is passed: GetCustomerInfoByID receives only mContext and the listener,
        // so that request decides which customer is returned.
        HttpRequestUtils.GetCustomerInfoByID(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            // Cancelled requests produce no callback.
            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if(callback != null){
                    // A payload that is not a CustomerEntity throws ClassCastException inside the
                    // listener, and a null payload arrives as SUCCESS with null.
                    callback.onResponse(HTTP_CODE.SUCCESS, (CustomerEntity) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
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
        });

    }

    /**
     * 获取最新的ID信息
     * @param CityCode 城市编码
     * @param callback 接口回调
     */
    public void getNewestIDs(String CityCode, final ResultCallback<NewestIDBean> callback) {
        // CityCode is forwarded unchanged, and null or empty values are not rejected here.
        HttpRequestUtils.GetNewestIDs(mContext, CityCode, new ACXResponseListener() {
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
                if (callback != null) {
                    // The cast requires o1 to be a NewestIDBean, and a null o1 is delivered as
                    // SUCCESS with null.
                    callback.onResponse(HTTP_CODE.SUCCESS, (NewestIDBean) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                // Failure passes s and error passes s1, so the message comes from a different
                // parameter per hook while the code is always HTTP_CODE.ERROR.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }
}
