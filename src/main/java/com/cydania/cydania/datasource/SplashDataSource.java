/*
 * Fetches splash-screen data through HttpRequestUtils and passes it to ResultCallback objects.
 * Each public method issues one request with the inherited mContext and turns the listener's hooks
 * into one onResponse call: SUCCESS with a typed payload, or ERROR with null data and a message.
 * Advertisements arrive as a JSON string and are parsed here with Gson. The holiday icon response
 * is cast directly, so it must already be a HolidayIcon.
 */
package com.cydania.cydania.datasource;

import android.text.TextUtils;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class SplashDataSource extends BaseDataSource {

    /**
     * 广告
     * @param cityNo
     * @param callback
     */
    public void GetAdsByAPP(String cityNo,String appType,String place, final ResultCallback<List<AdviseBean>> callback){

        // Arguments go out in the order appType, place, cityNo, which differs from this method's
        // own parameter order, so keep both in step when editing either signature.
        HttpRequestUtils.GetAdsByAPP(mContext, appType,place,cityNo, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                String result = (String) response;
                // A null or empty body triggers no callback at all, so the caller gets neither
                // SUCCESS nor ERROR in that case.
                if(!TextUtils.isEmpty(result)) {
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds AdviseBean objects rather than maps. Malformed JSON makes
                    // Gson throw an unchecked JsonSyntaxException before the callback runs.
                    List<AdviseBean> adviseBeans = new Gson().fromJson(result, new TypeToken<List<AdviseBean>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onResponse(HTTP_CODE.SUCCESS, adviseBeans, "");
                    }
                }
                return false;
            }
            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                // The code in s is dropped, and only the message s1 reaches the caller. Transport
                // failures below use the same ERROR value.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void GetHolidayIcons(final ResultCallback<HolidayIcon> callback) {
        HttpRequestUtils.GetHolidayIcons(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object response) throws JSONException {
                // The cast assumes the listener already received a HolidayIcon. Any other type
                // throws ClassCastException here.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (HolidayIcon) response, "");
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }
}
