/*
 * Fetches the currently running long-term rental order through LongRentControlDataSource and
 * publishes it as RemoteData on longRentRunningOrderLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentControlDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentControlViewModel extends BaseViewModel<LongRentControlDataSource> {

    /**
     * 长租运行中订单
     */
    private MutableLiveData<RemoteData> longRentRunningOrderLiveData = new MutableLiveData<>();

    /**
     * Observers can subscribe here before or after calling getLongRentRunningOrder, since LiveData
     * delivers its latest value to late subscribers.
     */
    public MutableLiveData<RemoteData> getLongRentRunningOrderLiveData() {
        return longRentRunningOrderLiveData;
    }

    @Override
    public LongRentControlDataSource initDataSource() {
        return new LongRentControlDataSource();
    }

    /**
     * No order key is sent, so the data source decides which running order to return. The
     * LongRentOrderEntity result, or the failure code and message, replaces the LiveData value.
     */
    public void getLongRentRunningOrder(boolean isPop) {
        getDataSource().getLongRentRunningOrder(new ResultCallback<LongRentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, LongRentOrderEntity result, String errorMessage) {
                longRentRunningOrderLiveData.setValue(new RemoteData(codeEnum, result, errorMessage));
            }
        });

    }
}
