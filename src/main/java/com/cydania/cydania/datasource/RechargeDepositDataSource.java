/*
 * Fetches a DepositAmountEntity through HttpRequestUtils.GetMyAccount and maps the listener's
 * outcome onto a ResultCallback. Success gives SUCCESS with the cast entity; failure or error
 * gives ERROR with null data and the message text.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RechargeDepositDataSource extends BaseDataSource {

    /**
     * CustomerId goes last in the GetMyAccount call, after the listener.
     * OrderPayDataSource.getWalletAccount makes the same call with null in that slot. No check is
     * made here, so a null CustomerId is forwarded as well.
     */
    public void getMyAccount(final String CustomerId,final ResultCallback<DepositAmountEntity> callback) {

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

            // The server's errcode is not forwarded; callers get only errmsg together with
            // HTTP_CODE.ERROR.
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
        }, CustomerId);
    }
}
