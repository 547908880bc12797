/*
 * Starts the use of a long-rent car. startUseLongRentCar passes the order code and the car and
 * record identifiers to the data source's startUseEVC. Each reply is wrapped in a RemoteData and
 * posted to userCarLiveData, which observers read through getUserCarLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentStartDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentStartViewModel extends BaseViewModel<LongRentStartDataSource> {

    private MutableLiveData<RemoteData> userCarLiveData = new MutableLiveData<>();

    @Override
    public LongRentStartDataSource initDataSource() {
        return new LongRentStartDataSource();
    }

    public void startUseLongRentCar(String OrderCode, String EVCENo, String EVCID, String RLID){
        getDataSource().startUseEVC(OrderCode, EVCENo, EVCID, RLID, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE HTTPCODE, String model, String message) {
                // The model is a plain String here; it goes into RemoteData together with the code
                // and message, unchanged.
                userCarLiveData.setValue(new RemoteData(HTTPCODE, model, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getUserCarLiveData() {
        return userCarLiveData;
    }
}
