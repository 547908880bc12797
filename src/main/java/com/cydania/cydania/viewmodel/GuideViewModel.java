/*
 * Loads the holiday icon data through GuideDataSource and publishes it as RemoteData on
 * holidayLiveData for observers.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.GuideDataSource;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class GuideViewModel extends BaseViewModel<GuideDataSource> {

    private MutableLiveData<RemoteData> holidayLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getHolidayLiveData() {
        return holidayLiveData;
    }

    @Override
    public GuideDataSource initDataSource() {
        return new GuideDataSource();
    }

    /**
     * 节假日
     */
    public void getHolidayIcons() {
        // The data source method is capitalised as GetHolidayIcons. The single HolidayIcon result,
        // or the code and error message on failure, is wrapped into one RemoteData that replaces
        // whatever value the LiveData held.
        getDataSource().GetHolidayIcons(new ResultCallback<HolidayIcon>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, HolidayIcon result, String errorMessage) {
                holidayLiveData.setValue(new RemoteData(codeEnum, result, errorMessage));
            }
        });
    }
}
