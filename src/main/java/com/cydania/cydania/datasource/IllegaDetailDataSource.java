/*
 * Fetches one IllegalDetailEntity by id through HttpRequestUtils.GetMyIllegal_ByLID and delivers
 * it through a ResultCallback. Success reports HTTP_CODE.SUCCESS with the cast entity and an empty
 * message. Failure and server errors report HTTP_CODE.ERROR with null data and the message text.
 * Start, progress and cancellation callbacks do nothing.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.IllegalDetailEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * @描述 违章信息
 */

public class IllegaDetailDataSource extends BaseDataSource {

    /**
     * Despite the set prefix, this method stores nothing; it only sends the request for the given
     * id and forwards the outcome. The success value is cast to IllegalDetailEntity.
     */
    public void setIllegaDetail(String id, final ResultCallback<IllegalDetailEntity> callback) {
        HttpRequestUtils.GetMyIllegal_ByLID(mContext, id, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (IllegalDetailEntity) result, "");
                }
                return false;
            }

            // Only msg reaches the caller; the HttpException is dropped.
            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // The server's code is thrown away, leaving ERROR plus errMsg, so the caller cannot
            // tell this case from a transport failure.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // Cancellation ends silently, with no onResponse call.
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
