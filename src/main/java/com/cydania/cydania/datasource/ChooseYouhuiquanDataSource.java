/*
 * Loads one page of coupons for an order and delivers it as a RowsEntity of CouponsBean. Success
 * gives SUCCESS with the page; a failure or a server error gives ERROR with null data and the
 * message. A null callback is allowed.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ChooseYouhuiquanDataSource extends BaseDataSource {
    /**
     * 优惠列表
     * @param orderCode 订单号
     * @param page
     * @param rows
     * @param callback
     */
    public void getDefaultCouponsListData(String orderCode,int page, int rows, final ResultCallback<RowsEntity<DiscountCouponBean.CouponsBean>> callback) {
        // page and rows are passed to the request unchanged, with no range check here. Any paging
        // rules come from the server.
        HttpRequestUtils.GetDefaultCouponsListData(mContext,orderCode,page,rows,new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (null != callback) {
                    // Because of erasure, the cast checks only RowsEntity, and the element type is
                    // checked when items are read.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RowsEntity<DiscountCouponBean.CouponsBean>) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String message) {
                if (null != callback) {
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (null != callback) {
                    // Transport failures and server errors both arrive as ERROR, so the caller
                    // cannot tell them apart.
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // Cancellation is not reported to the callback.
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
