/*
 * Runs two separate requests, each with its own LiveData. getLongRentRunningOrder asks the data
 * source for the running long-rent order. getZhimaFreeZeData sends an order ID and asks for its
 * ZhimaFreeEntity. Each reply is wrapped in a RemoteData and posted to the matching field, so the
 * two results never overwrite each other.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentSubscribeDataSource;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentSubscribeViewModel extends BaseViewModel<LongRentSubscribeDataSource> {

    /**
     * Receives only the responses for the running-order request.
     */
    private MutableLiveData<RemoteData> longRentRunningOrderLiveData = new MutableLiveData<>();
    /**
     * Receives only the responses for getZhimaFreeZeData, kept apart from the running-order
     * results.
     */
    private MutableLiveData<RemoteData> zhimaFreeLiveData = new MutableLiveData<>();

    @Override
    public LongRentSubscribeDataSource initDataSource() {
        return new LongRentSubscribeDataSource();
    }

    public MutableLiveData<RemoteData> getLongRentRunningOrderLiveData() {
        return longRentRunningOrderLiveData;
    }

    public MutableLiveData<RemoteData> getZhimaFreeLiveData() {
        return zhimaFreeLiveData;
    }

    public void getLongRentRunningOrder(){
        getDataSource().getLongRentRunningOrder(new ResultCallback<LongRentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE HTTPCODE, LongRentOrderEntity model, String message) {
                // The request takes no arguments; the code, the LongRentOrderEntity and the
                // message are posted together for observers.
                longRentRunningOrderLiveData.setValue(new RemoteData(HTTPCODE, model, message));
            }
        });
    }

    public void getZhimaFreeZeData(String orderID){
        getDataSource().getZhimaFreeData(orderID, new ResultCallback<ZhimaFreeEntity>() {
            @Override
            public void onResponse(HTTP_CODE HTTPCODE, ZhimaFreeEntity model, String message) {
                // Called through getDataSource().getZhimaFreeData, whose name differs from this
                // public method's name.
                zhimaFreeLiveData.setValue(new RemoteData(HTTPCODE, model, message));
            }
        });
    }


}
