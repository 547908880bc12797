/*
 * Wraps four payment-screen requests (a bill's detail, a default discount for a bill, a coupon for
 * an order, and the account) by passing the caller's ids and the inherited mContext to static
 * HttpRequestUtils methods. Each request gets its own anonymous ACXResponseListener, which turns
 * the asynchronous outcome into a ResultCallback.onResponse call. On success that call carries
 * HTTP_CODE.SUCCESS, the payload cast to the method's result type and an empty message. On failure
 * or error it carries HTTP_CODE.ERROR, null data and the message. The class keeps no fields of its
 * own, so no method depends on another having run first.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.YouhuiJuanBean;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class OrderPayDataSource extends BaseDataSource {
    /** 订单列表-已用车-获取账单明细 */
    public void getOrderDetail(String EVCBillsID, final ResultCallback<OrderDetailEntity> callback){
        // Nothing is returned here: the result arrives later through the listener, so callers must
        // read it in the callback, not after this call returns.
        HttpRequestUtils.GETEVCOrderBills_V305(mContext, EVCBillsID, null, new ACXResponseListener() {
            // Start, loading and cancel events are swallowed and never reach the callback, so a
            // cancelled request leaves the caller with no response at all.
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long total, long current, boolean isUploading) {
                return false;
            }

            // The raw Object is cast to OrderDetailEntity. A payload of another type throws
            // ClassCastException inside the listener instead of reaching the callback. A null
            // payload passes the cast and arrives as SUCCESS with null data.
            @Override
            public boolean onRequestSuccess(Object obj, Object data) throws JSONException {
                // A null callback is allowed; the response is then dropped.
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderDetailEntity) data, "");
                }
                return false;
            }

            // Transport failures and server-reported errors both map to HTTP_CODE.ERROR with null
            // data. Only the text survives, because the HttpException here and the error code
            // below are discarded, so callers cannot tell the two cases apart.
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

    /** 账单显示第一次优惠信息 */
    public void getDefaultDiscountData(String EVCBillsID, final ResultCallback<DiscountCouponBean> callback) {
        // Same contract as getOrderDetail and keyed by the same kind of bill id, but without the
        // extra null argument. The success payload is cast to DiscountCouponBean.
        HttpRequestUtils.GetDefaultDiscount(mContext, EVCBillsID, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, Object response) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (DiscountCouponBean) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
                }
                return false;
            }

            // errorCode is dropped. Whatever message arrives, null included, is forwarded
            // unchanged.
            @Override
            public boolean onRequestError(Object tag, String errorCode, String message) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, message);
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

    /**
     * Keyed by an order id rather than a bill id, with the same listener pattern. Success delivers
     * a YouhuiJuanBean.
     */
    public void getDefaultCouponData(String EVCOrderID, final ResultCallback<YouhuiJuanBean> callback) {
        HttpRequestUtils.GetBestCouponForPreference(mContext, EVCOrderID, new ACXResponseListener() {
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
                    callback.onResponse(HTTP_CODE.SUCCESS, (YouhuiJuanBean) data, "");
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
     * Sends no caller-supplied id. The trailing null fills the slot where
     * RechargeDepositDataSource.getMyAccount passes a customer id, so both methods make the same
     * GetMyAccount call and share the DepositAmountEntity result type.
     */
    public void getWalletAccount(final ResultCallback<DepositAmountEntity> callback){
        HttpRequestUtils.GetMyAccount(mContext, new ACXResponseListener() {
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
                    callback.onResponse(HTTP_CODE.SUCCESS, (DepositAmountEntity) data, "");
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
        }, null);
    }
}
