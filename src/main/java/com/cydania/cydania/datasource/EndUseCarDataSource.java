/*
 * Serves three end-of-trip queries: an advice list, an order's bills and an order's position
 * history. Each is sent through a static HttpRequestUtils helper and reported through one
 * ResultCallback.onResponse call. The advice request gets a JSON string and parses it here with
 * Gson. The other two receive objects already built by the helper and only cast them. All three
 * report failures and server errors as HTTP_CODE.ERROR with null data. Cancellation, start and
 * progress are ignored.
 */
package com.cydania.cydania.datasource;

import android.text.TextUtils;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HistoryTrackBean;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class EndUseCarDataSource extends BaseDataSource {

    /**
     * The helper is called with lineType, a fixed "0" and remark, in that order; note that remark
     * comes first in this method's parameters but last in the call.
     */
    public void requestAdvise(String remark, String lineType, final ResultCallback<List<AdviseBean>> callback) {
        HttpRequestUtils.GetAdsByAPP(mContext, lineType, "0", remark, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                // The payload arrives as raw JSON text, so this method, not the helper, must turn
                // it into beans.
                String list = (String) result;
                List<AdviseBean> beanList = null;
                // With a null or empty string neither parsing nor the callback happens, so that
                // case ends with no onResponse call at all, neither success nor error.
                if (!TextUtils.isEmpty(list)) {
                    // The anonymous TypeToken subclass keeps the generic type List<AdviseBean>,
                    // which would otherwise be lost to erasure, so Gson builds AdviseBean elements
                    // rather than generic maps. Malformed JSON makes Gson throw instead of
                    // returning.
                    beanList = new Gson().fromJson(list, new TypeToken<List<AdviseBean>>() {
                    }.getType());

                    // The callback is reached only after a non-empty string was parsed, so SUCCESS
                    // here always carries the Gson result.
                    if (callback != null) {
                        callback.onResponse(HTTP_CODE.SUCCESS, beanList, "");
                    }
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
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
     * Uses the same GETEVCOrderBills_V305 request and the same result shaping as
     * LongRentPayDataSource.queryOrderBills. The type argument is passed through unchanged next to
     * orderId.
     */
    public void queryOrderBills(String orderId, String type, final ResultCallback<OrderDetailEntity> callback) {
        HttpRequestUtils.GETEVCOrderBills_V305(mContext, orderId, type, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderDetailEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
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
     * The cast to List<HistoryTrackBean> is unchecked because of erasure. Only the outer List type
     * is verified here, and an element of another type fails later, when the caller reads it.
     */
    public void queryOrderPosHistory(String orderID, final ResultCallback<List<HistoryTrackBean>> callback) {
        HttpRequestUtils.QueryOrderPosHistory(mContext, orderID, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<HistoryTrackBean>) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // The server code is dropped, so callers see only HTTP_CODE.ERROR and errMsg, the same
            // as for a transport failure.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // No callback on cancellation; a caller waiting for any of these three queries gets
            // nothing in that case.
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
