/*
 * Sends a good or bad rating for one list entry, identified by fid, through
 * HttpRequestUtils.RateFeedBack using the inherited mContext. The request is fire-and-forget: the
 * method takes no callback, so the caller never learns the outcome.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ShowTakeNetPointDataSource extends BaseDataSource {

    /**
     * 列表中对取还车点评价：好评，差评
     * @param fid
     * @param IsGood
     */
    public void rateFeedBack(String fid, boolean IsGood){

        // Every hook ignores its arguments and only returns false, so success, server error,
        // network failure and cancellation all look the same from outside this method.
        HttpRequestUtils.RateFeedBack(mContext, fid, IsGood, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object response) throws JSONException {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                // The HttpException and its message are dropped here, so a failed rating leaves no
                // trace in this class.
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
