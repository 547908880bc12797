/*
 * Fetches account deposit information for a given car-info string and publishes it as RemoteData
 * on one LiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.RechargeDepositDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class RechargeDepositViewModel extends BaseViewModel<RechargeDepositDataSource> {

    private MutableLiveData<RemoteData> depositLiveData = new MutableLiveData<>();

    @Override
    public RechargeDepositDataSource initDataSource() {
        return new RechargeDepositDataSource();
    }

    public void getMyAccount(String carInfo) {
        // carInfo is forwarded unchanged. Each response, success or failure, replaces the current
        // value of depositLiveData, so observers must check the code before reading the
        // DepositAmountEntity.
        this.getDataSource().getMyAccount(carInfo, new ResultCallback<DepositAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, DepositAmountEntity data, String msg) {
                depositLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getDepositLiveData() {
        return depositLiveData;
    }
}
