/*
 * Groups four account requests: an amount lookup, a ZhimaFreeEntity lookup by devOrderId, a delete
 * request, and the cashback detail. Three methods use the plain ACXResponseListener and map
 * success to SUCCESS with a cast response, and errors or failures to ERROR with null data.
 * getWalletMoneyData instead uses MyACXResponseListener and overrides only an error-message hook
 * and a response hook. Every callback is null-checked, so passing null silently discards the
 * result.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.CashbackDetailEntity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class WalletDataSource extends BaseDataSource {

    public void getWalletMoneyData(final ResultCallback<DepositAmountEntity> callback) {
        // Only two hooks of MyACXResponseListener are overridden, so the callback hears only about
        // errors delivered to doErrorCodeMsg and responses delivered to onMyResponse.
        HttpRequestUtils.GetMyAccount(mContext, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String s, String s1) {
                // As in the other methods, the first string s is ignored and only s1 reaches the
                // caller as the message.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
            }

            @Override
            public void onMyResponse(Object o) {
                if (callback != null) {
                    // The response object is cast without checking, so it must already be a
                    // DepositAmountEntity, or ClassCastException is thrown.
                    callback.onResponse(HTTP_CODE.SUCCESS, (DepositAmountEntity) o, "");
                }
            }
        }, null);
    }

    public void getZhimaFreeData(String devOrderId, final ResultCallback<ZhimaFreeEntity> callback) {
        // devOrderId is the only input besides the context, and the listener is expected to
        // receive a ZhimaFreeEntity already built.
        HttpRequestUtils.GetZhimaFreeZeData(mContext, devOrderId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (ZhimaFreeEntity)response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    // Server errors drop the code in s and deliver only the message s1, under the
                    // same ERROR value as the network failure path below.
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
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
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void DELETEZhimaFreeData(final ResultCallback<String> callback) {
        // The delete request takes no arguments beyond mContext, and its outcome is reported
        // through the same SUCCESS/ERROR mapping as the lookups.
        HttpRequestUtils.DeleteZhimaFreeZeData(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {
                    // The reply is passed on as a String with no parsing, so the callback must
                    // interpret any content itself. A non-String response throws
                    // ClassCastException.
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                // Network-level failures report HTTP_CODE.ERROR just like server errors, and the
                // HttpException itself is dropped. Only the message text differs between the two
                // paths.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }


    public void queryCashbackDetail(final ResultCallback<CashbackDetailEntity> callback) {
        // Uses the same handling as getZhimaFreeData, but takes no inputs and returns a
        // CashbackDetailEntity.
        HttpRequestUtils.queryCashbackDetail(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                if (callback != null) {
                    // The cast assumes the listener already received a CashbackDetailEntity; any
                    // other type throws ClassCastException.
                    callback.onResponse(HTTP_CODE.SUCCESS, (CashbackDetailEntity)response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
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
            public boolean onRequestCancelled(Object o) {
                // Cancellation returns false without calling the callback, so a cancelled request
                // never produces an onResponse.
                return false;
            }
        });
    }
}
