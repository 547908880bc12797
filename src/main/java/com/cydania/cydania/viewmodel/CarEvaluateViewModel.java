/*
 * Submits an order evaluation through CarEvaluateDataSource and reports the outcome in
 * evaluationLiveData as a RemoteData of code, String data and error message, read through
 * getEvaluationLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.CarEvaluateDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class CarEvaluateViewModel extends BaseViewModel<CarEvaluateDataSource> {
    @Override
    public CarEvaluateDataSource initDataSource() {
        return new CarEvaluateDataSource();
    }

    private MutableLiveData<RemoteData> evaluationLiveData = new MutableLiveData<>();

    public void commitOrderEvaluation(String orderId, String experience, String condition, String hygiene,String leaveWord) {
        // All five arguments pass through unchanged; nothing here checks the ratings or the
        // message.
        getDataSource().commitOrderEvaluation(orderId, experience, condition, hygiene, leaveWord, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String errorMessage) {
                // Each response replaces the previous value, so observers see only the latest
                // submission's result.
                evaluationLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getEvaluationLiveData() {
        return evaluationLiveData;
    }
}
