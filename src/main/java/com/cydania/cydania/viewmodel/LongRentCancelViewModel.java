/*
 * Fetches the cancellation penalty rules for a long-term rental order through
 * LongRentCancelDataSource and exposes the CancelRuleInfo response as RemoteData on
 * longRentCancelLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentCancelDataSource;
import com.cydania.cydania.model.CancelRuleInfo;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentCancelViewModel extends BaseViewModel<LongRentCancelDataSource> {

    private MutableLiveData<RemoteData> longRentCancelLiveData = new MutableLiveData<>();

    @Override
    public LongRentCancelDataSource initDataSource() {
        return new LongRentCancelDataSource();
    }

    /**
     * Each call starts a new request and nothing is cached. With two requests in flight, whichever
     * response arrives last is the value observers keep seeing.
     */
    public void getCancelOrderPenaltyInfo(String orderId) {
        getDataSource().getCancelOrderPenaltyInfo(orderId, new ResultCallback<CancelRuleInfo>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, CancelRuleInfo result, String errorMessage) {
                longRentCancelLiveData.setValue(new RemoteData(codeEnum, result, errorMessage));
            }
        });
    }

    /**
     * Returns the mutable holder itself, so callers could also set values on it.
     */
    public MutableLiveData<RemoteData> getLongRentCancelLiveData() {
        return longRentCancelLiveData;
    }
}
