/*
 * Submits accountName, tel and IDCardNo through HttpRequestUtils.ReFundDepositBund and returns the
 * outcome as a DepositResultBean. That type is nested in the DepositExpenseAccoutActivity class,
 * so this data source depends on that activity class for its result type.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.ui.DepositExpenseAccoutActivity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RefundDepositBoundDataSource extends BaseDataSource {
    /**
     * The three strings are forwarded in the same order with no validation. The method returns at
     * once, and the result comes later through the callback.
     */
    public void setRefundDepositBound(String accountName,String tel,String IDCardNo,
                                      final ResultCallback<DepositExpenseAccoutActivity.DepositResultBean> callback){
        HttpRequestUtils.ReFundDepositBund(mContext, accountName, tel, IDCardNo, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            // The success payload must be a DepositResultBean. A null payload passes the cast and
            // reaches the callback as SUCCESS with null data.
            @Override
            public boolean onRequestSuccess(Object tag, Object response) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (DepositExpenseAccoutActivity.DepositResultBean) response, "");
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

            // errcode is discarded here, so server errors and transport failures reach the caller
            // in the same form: ERROR, null data and a text message.
            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
