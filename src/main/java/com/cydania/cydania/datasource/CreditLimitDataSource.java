/*
 * Fetches a ZhimaFreeEntity for one order through HttpRequestUtils.GetZhimaFreeZeData and reports
 * it through ResultCallback. Success yields HTTP_CODE.SUCCESS with the cast entity and an empty
 * message. Transport failure or a server error yields HTTP_CODE.ERROR with null data and the
 * message. Start, progress and cancellation produce no callback.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class CreditLimitDataSource extends BaseDataSource {

    /**
     * orderId is passed through unchecked, and the callback may be null because every reporting
     * branch tests it first. The success value is cast to ZhimaFreeEntity, so any other type would
     * throw ClassCastException.
     */
    public void getZhimaFreeData(String orderId, final ResultCallback<ZhimaFreeEntity> callback) {
        HttpRequestUtils.GetZhimaFreeZeData(mContext, orderId, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (ZhimaFreeEntity) result, "");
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

            // Both error paths collapse to HTTP_CODE.ERROR; the server code is dropped and only
            // errMsg survives.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // Cancellation returns without calling back, so the caller gets no result and no error
            // for a cancelled request.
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
