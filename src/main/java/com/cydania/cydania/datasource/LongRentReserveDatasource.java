/*
 * Requests a market rent estimate for a car model, a start and end time, and a city, and reports
 * the outcome through a ResultCallback. The single method forwards its arguments with the
 * inherited mContext to HttpRequestUtils.queryEstimateLongrentForMarket. The listener turns
 * success into HTTP_CODE.SUCCESS and failure or error into HTTP_CODE.ERROR with a null model, and
 * ignores start, loading and cancel.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class LongRentReserveDatasource extends BaseDataSource {

    /**
     *估算租金
     * @param evcModelID
     * @param StartTimeString
     * @param expectTime
     * @param evcCityID
     * @param calllback
     */
    public void queryEstimateLongrentForMarket(String evcModelID, String StartTimeString, String expectTime, String evcCityID, final ResultCallback<EstimateLongrentForMarketModel> calllback) {
        // Behaves exactly like queryEstimateLongrentForMarket in LongRentReletDataSource, so any
        // change here should be mirrored there.
        HttpRequestUtils.queryEstimateLongrentForMarket(mContext, evcModelID, StartTimeString, expectTime, evcCityID, new ACXResponseListener() {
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
                if (calllback != null) {
                    // A null calllback still lets the request run. The payload must be an
                    // EstimateLongrentForMarketModel, or the cast throws before any callback.
                    calllback.onResponse(HTTP_CODE.SUCCESS,(EstimateLongrentForMarketModel) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (calllback != null) {
                    calllback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (calllback != null) {
                    // The error hook forwards its second string, s1, as the message and discards
                    // the first.
                    calllback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }
        });

    }
}
