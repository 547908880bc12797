/*
 * Sends the request that starts use of a rented vehicle, identified by order ID, device number,
 * vehicle ID and location ID, and reports the outcome through a ResultCallback<String>. The
 * arguments and inherited mContext go to HttpRequestUtils.StartUseEVC. The anonymous listener
 * turns success into HTTP_CODE.SUCCESS with the string payload and both failure paths into
 * HTTP_CODE.ERROR with a null payload and a message.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class LongRentStartDataSource extends BaseDataSource {

    /**
     * 租车启动：开始使用车辆
     * @param orderID     订单ID
     * @param evceNo      设备编号
     * @param evcid       车辆ID
     * @param rlid        网点ID
     * @param callback    接口回调
     */
    public void startUseEVC(String orderID,String evceNo, String evcid, String rlid,final ResultCallback<String> callback)
    {
        HttpRequestUtils.StartUseEVC(mContext, orderID, evceNo, evcid, rlid, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            // Cancellation calls nothing, so a caller waiting for onResponse gets no answer if the
            // request is cancelled.
            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if(callback != null){
                    // The payload is handed over as a raw String and not parsed here; a non-String
                    // o1 throws ClassCastException.
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if(callback != null){
                    // On error the second string, s1, becomes the message, and on failure it is s.
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }
}
