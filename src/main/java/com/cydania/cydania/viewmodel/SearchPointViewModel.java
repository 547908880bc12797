/*
 * Searches rental locations for a keyword near the user's position, but only after confirming
 * network access and a location fix. If either check fails, the user gets a toast and no request
 * is sent. Otherwise the search result list is published as RemoteData on rentLocationLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.SearchPointDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class SearchPointViewModel extends BaseViewModel<SearchPointDataSource> {

    private MutableLiveData<RemoteData> rentLocationLiveData = new MutableLiveData<>();
    @Override
    public SearchPointDataSource initDataSource() {
        return new SearchPointDataSource();
    }

    public MutableLiveData<RemoteData> getRentLocationLiveData() {
        return rentLocationLiveData;
    }

    public void getRentLocation( String keyWord, String rlID,
                                 String userLo, String userLa, String cityCode,
                                 String isCharge,String isLongrent) {
        // The network is checked before location, so with both unavailable only the network toast
        // appears. Either early return leaves rentLocationLiveData untouched, so observers receive
        // nothing for that call and should not wait on it.
        if (!Common.isConnect(App.getApplication())) {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showToastNormal(App.getApplication(), App.getApplication().getString(R.string.network_ungelivable));
            return;
        }

        if (AMapUtils.isNotLocation(App.getApplication())) {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showToastNormal(App.getApplication(), App.getApplication().getString(R.string.gps_ungelivable));
            return;
        }

        // All seven strings, including the coordinates and the isCharge and isLongrent flags, are
        // passed through as given with no parsing or validation here.
        getDataSource().getRentLocationByRLID_V20(keyWord, rlID, userLo, userLa,cityCode,isCharge,isLongrent,
                new ResultCallback<List<SearchEntity>>() {
                    @Override
                    public void onResponse(HTTP_CODE code, List<SearchEntity> data, String msg) {
                        rentLocationLiveData.setValue(new RemoteData(code, data, msg));
                    }
                }
        );
    }
}
