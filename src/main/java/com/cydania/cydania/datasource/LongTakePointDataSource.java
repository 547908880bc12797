/*
 * Loads long-rent pickup locations for a city and the list of supported cities, each reported
 * through a ResultCallback. getRentalLocationData expects HttpRequestUtils to deliver a ready List
 * and only casts it. getAllSupportCity instead receives a JSON string and builds the list itself:
 * it splits the array with fastjson and maps each element to RentalLocationCityEntity with Gson.
 * On both paths, failures and errors arrive as HTTP_CODE.ERROR with a null list.
 */
package com.cydania.cydania.datasource;

import com.alibaba.fastjson.JSONArray;
import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LongTakePointDataSource extends BaseDataSource {

    public void getRentalLocationData(String evccityid, final ResultCallback<List<SearchEntity>> callback) {
        // evccityid goes to GetLongRentalLocations together with the fixed string "1", which
        // callers of this method cannot change.
        HttpRequestUtils.GetLongRentalLocations(mContext, evccityid, "1", new ACXResponseListener() {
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
                if(callback != null){
                    // The cast is unchecked because generics are erased, so only the List type is
                    // checked here. An element that is not a SearchEntity fails later, when the
                    // caller reads it.
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<SearchEntity>) o1, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.ERROR,null,s);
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
         * 获取支持的城市
         *
         * @param handler 接口回调
         */
    public void getAllSupportCity(final ResultCallback<List<RentalLocationCityEntity>> handler) {
        // Unlike getRentalLocationData, the success payload here is a raw JSON array string that
        // is parsed below.
        HttpRequestUtils.getRentalLocationCity(mContext, "", new ACXResponseListener() {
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

                // Parsing runs before the null check on handler, so it happens even when nobody
                // listens. A malformed body throws from fastjson here, and handler then receives
                // no call at all.
                List<RentalLocationCityEntity> cityEntities = new ArrayList<RentalLocationCityEntity>();
                JSONArray jsonArray = JSONArray.parseArray((String) o1);
                // Each element is turned back into a string with getString and parsed again by a
                // new Gson instance. For example, an array of two city objects yields a list of
                // two RentalLocationCityEntity objects in array order. An empty array "[]" yields
                // an empty list that is still reported as SUCCESS.
                for (int i = 0; i < jsonArray.size(); i++) {
                    cityEntities.add(new Gson().fromJson(jsonArray.getString(i), RentalLocationCityEntity.class));
                }

                if (handler != null) {
                    handler.onResponse(HTTP_CODE.SUCCESS, cityEntities, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (handler != null) {
                    handler.onResponse(HTTP_CODE.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (handler != null) {
                    // Only s1 is forwarded on error.
                    handler.onResponse(HTTP_CODE.ERROR,null,s1);
                }
                return false;
            }
        });
    }

}
