/*
 * Requests holiday icon data through HttpRequestUtils.GetHolidayIcons, which needs only the
 * inherited mContext. The result goes to a ResultCallback as one HolidayIcon. Success gives
 * HTTP_CODE.SUCCESS, the cast object and an empty message. Failure or a server error gives
 * HTTP_CODE.ERROR, null and the message. Start, progress and cancel are ignored.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class GuideDataSource extends BaseDataSource {

    /**
     * The success value is cast to HolidayIcon, so any other type throws ClassCastException. A
     * null callback is allowed because every reporting branch checks it.
     */
    public void GetHolidayIcons(final ResultCallback<HolidayIcon> callback) {
        HttpRequestUtils.GetHolidayIcons(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (HolidayIcon) result, "");
                }
                return false;
            }

            // The HttpException is discarded and only msg is passed on.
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

            // A cancelled request produces no callback, so the caller is not told it ended.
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
