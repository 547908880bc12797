/*
 * Fetches the Zhima deposit-free status for an order through CreditLimitDataSource and publishes
 * each response as a RemoteData in one LiveData. A caller subscribes through getZhimaFreeLiveData
 * and then calls getZhimaFreeZeData, and every response replaces the previous value.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.CreditLimitDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class CreditLimitViewModel extends BaseViewModel<CreditLimitDataSource> {

    /*芝麻免押状态*/
    private MutableLiveData<RemoteData> zhimaFreeLiveData = new MutableLiveData<>();

    @Override
    public CreditLimitDataSource initDataSource() {
        return new CreditLimitDataSource();
    }

    public void getZhimaFreeZeData(String orderId){

        getDataSource().getZhimaFreeData(orderId, new ResultCallback<ZhimaFreeEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, ZhimaFreeEntity result, String errorMessage) {
                // The code, result and error message are wrapped together, so observers see
                // failures on the same stream as successes.
                zhimaFreeLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getZhimaFreeLiveData() {
        return zhimaFreeLiveData;
    }
}
