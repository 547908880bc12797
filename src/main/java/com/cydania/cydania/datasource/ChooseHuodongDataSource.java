/*
 * Loads the discount list for an order and delivers it through ResultCallback as a list of
 * DiscountCouponBean. Success gives SUCCESS with the list; a failure or a server error gives ERROR
 * with null data and the message.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ChooseHuodongDataSource extends BaseDataSource {
    /**
     * 折扣列表
     *
     * @param orderId 订单号
     * @param callback
     */
    public void getZhekouListData(String orderId, final ResultCallback<List<DiscountCouponBean>> callback) {
        // Requires a non-null callback: the handlers below call it without checking, unlike the
        // other data sources.
        HttpRequestUtils.GetZhekouListData(mContext,orderId,new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                // Generic types are erased at run time, so this cast checks only that the result
                // is a List. The element types are checked only when items are read.
                callback.onResponse(HTTP_CODE.SUCCESS, (List<DiscountCouponBean>) result, "");
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                callback.onResponse(HTTP_CODE.ERROR, null, message);

                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // Only errmsg is passed on, and the server error code is not.
                callback.onResponse(HTTP_CODE.ERROR, null, errmsg);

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
