/*
 * Fetches the user's running long-rent order and the ZhimaFreeEntity data for an order, each
 * through its own HttpRequestUtils call. Both methods forward their arguments plus the inherited
 * mContext. Each maps the listener's success hook to HTTP_CODE.SUCCESS with the cast model and an
 * empty message, and its failure and error hooks to HTTP_CODE.ERROR with a null model. The two
 * calls share no state, and neither has to run before the other.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class LongRentSubscribeDataSource extends BaseDataSource {


    /**
     * 获取正在运行的长租订单
     * @param callback 接口回调
     */
    public void getLongRentRunningOrder(final ResultCallback<LongRentOrderEntity> callback) {
        // Only mContext is passed, so which order counts as running is decided by
        // GetMyLongRentRunningOrder and not here.
        HttpRequestUtils.GetMyLongRentRunningOrder(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            // A cancelled request triggers no callback.
            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
               if(callback != null) {
                   // If o1 is null the cast still passes and the callback receives SUCCESS with a
                   // null entity, so callers must null-check the payload even on success.
                   callback.onResponse(HTTP_CODE.SUCCESS, (LongRentOrderEntity) o1, "");
               }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }

    /**
     * 调用接口获取芝麻免押数据
     * @param orderId  订单ID
     * @param callback 接口回调
     */
    public void getZhimaFreeData(String orderId, final ResultCallback<ZhimaFreeEntity> callback) {
        // orderId is forwarded unchanged to GetZhimaFreeZeData, with no null or empty check.
        HttpRequestUtils.GetZhimaFreeZeData(mContext, orderId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object o1) throws JSONException {
                if(callback != null) {
                    // A payload of another type throws ClassCastException inside the listener, and
                    // the callback is then never reached.
                    callback.onResponse(HTTP_CODE.SUCCESS, (ZhimaFreeEntity) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if(callback != null){
                    // Only the second error string, s1, is forwarded.
                    callback.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }
}
