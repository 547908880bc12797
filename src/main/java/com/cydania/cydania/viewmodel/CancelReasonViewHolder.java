/*
 * Sends an order-cancellation reason through CancelReasonDataSource and publishes only the
 * response's error message, as a String, in resultLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.CancelReasonDataSource;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class CancelReasonViewHolder extends BaseViewModel<CancelReasonDataSource> {

    /**
     * Public and also returned by getResultLiveData, so callers reach the same instance either
     * way.
     */
    public MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    @Override
    public CancelReasonDataSource initDataSource() {
        return new CancelReasonDataSource();
    }

    public MutableLiveData<String> getResultLiveData() {
        return resultLiveData;
    }

    public void cancelOrderReason(String descr,String orderCode,String evcLicense,String feedType,String proType) {
        getDataSource().cancelOrderReason(descr, orderCode, evcLicense, feedType, proType, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String errorMessage) {
                // The HTTP code and data are dropped; observers receive only errorMessage, posted
                // with setValue and so expected on the main thread.
                resultLiveData.setValue(errorMessage);
            }
        });

    }


}
