/*
 * Loads the long-rent car list for a city through HttpRequestUtils.queryCityLongRentInfoByCityNo
 * and hands it to a ResultCallback as a List of LongrentInfoListBean. Success reports
 * HTTP_CODE.SUCCESS with the cast list. Transport failure or a server error reports
 * HTTP_CODE.ERROR with null data and the message. Start, progress and cancellation produce no
 * callback.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class LongChooseModelDataSource extends BaseDataSource {


    /**
     * Only cityNo varies between calls; the second and third helper arguments are always the fixed
     * values "" and true.
     */
    public void queryCityLongRentInfoByCityNo(String cityNo, final ResultCallback<List<LongRentCarModel.LongrentInfoListBean>> callback) {
        HttpRequestUtils.queryCityLongRentInfoByCityNo(mContext, cityNo, "", true, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    // The cast is unchecked because of erasure. Only the outer List type is
                    // verified, so an element of another type fails later, when the caller reads
                    // it.
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<LongRentCarModel.LongrentInfoListBean>) result, "");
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

            // Discards the server code and forwards errMsg with HTTP_CODE.ERROR, the same shape as
            // a transport failure.
            @Override
            public boolean onRequestError(Object tag, String code, String errMsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errMsg);
                }
                return false;
            }

            // Nothing is reported on cancellation.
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
