/*
 * Runs a keyword-and-location search through HttpRequestUtils.GetRentLocationByRLID_V20. The
 * callback receives either the list of SearchEntity results or an error message with null data.
 */
package com.cydania.cydania.datasource;

import com.cydania.cydania.datasource.basic.BaseDataSource;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class SearchPointDataSource extends BaseDataSource {
    /**
     * All seven parameters, latitude, longitude and distance included, are strings passed through
     * unchanged in the same order. No parsing happens here, so callers must format them as the
     * request expects. ShowReturnNetPointDataSource.queryAllLocation makes the same call.
     */
    public void getRentLocationByRLID_V20(String keyword, String uuid, String latitude, String longitude, String cityCode,
                                          String distance, String isLongrent, final ResultCallback<List<SearchEntity>> callback) {

        HttpRequestUtils.GetRentLocationByRLID_V20(mContext, keyword, uuid, latitude, longitude, cityCode, distance, isLongrent, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object obj) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object obj, long current, long count, boolean isUploading) {
                return false;
            }

            // The cast to List<SearchEntity> is unchecked: only the List type is verified at
            // runtime. A list holding other element types fails later, when the caller reads an
            // element.
            @Override
            public boolean onRequestSuccess(Object obj, Object response) throws JSONException {
                if(callback != null){
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<SearchEntity>) response, "");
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
        });
    }
}
