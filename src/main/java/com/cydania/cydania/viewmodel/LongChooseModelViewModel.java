/*
 * Loads the car models available for long-term rental in a city, keyed by cityNo, and publishes
 * them as RemoteData on carByCityNoModelLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongChooseModelDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongChooseModelViewModel extends BaseViewModel<LongChooseModelDataSource> {

    /**
     * 长租城市可租车型列表
     */
    private MutableLiveData<RemoteData> carByCityNoModelLiveData = new MutableLiveData<>();

    @Override
    public LongChooseModelDataSource initDataSource() {
        return new LongChooseModelDataSource();
    }

    public MutableLiveData<RemoteData> getCarByCityNoModelLiveData() {
        return carByCityNoModelLiveData;
    }

    public void queryCityLongRentInfoByCityNo(String cityNo) {
        // A lambda replaces the anonymous ResultCallback used elsewhere, which compiles only
        // because the callback has a single abstract method.
        getDataSource().queryCityLongRentInfoByCityNo(cityNo, (codeEnum, list, errorMessage) ->
                carByCityNoModelLiveData.setValue(new RemoteData(codeEnum, list, errorMessage)));
    }

}
