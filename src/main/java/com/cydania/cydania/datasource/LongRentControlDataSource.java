/*
 * Asks the server for the user's running long-rent order through
 * HttpRequestUtils.GetMyLongRentRunningOrder, which takes no argument besides mContext. The answer
 * goes to a ResultCallback as a LongRentOrderEntity. Success sends HTTP_CODE.SUCCESS with the cast
 * entity. Failure or a server error sends HTTP_CODE.ERROR with null data and the message. Start,
 * progress and cancellation are ignored.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * @描述 查询进行中的长租订单
 */

public class LongRentControlDataSource extends BaseDataSource {

    /**
     * The callback may be null; each reporting branch checks it before use. The success value is
     * cast to LongRentOrderEntity.
     */
    public void getLongRentRunningOrder(final ResultCallback<LongRentOrderEntity> callback) {
        HttpRequestUtils.GetMyLongRentRunningOrder(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (LongRentOrderEntity) result, "");
                }
                return false;
            }

            // The HttpException is discarded, so only msg reaches the caller.
            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // The server's code is dropped, so HTTP_CODE.ERROR with errMsg looks the same as a
            // transport failure.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // Cancellation sends no callback, so a waiting caller is not notified.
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
