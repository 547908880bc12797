/*
 * Sends a login request through the data source and publishes the outcome, wrapped with its status
 * code and message, on one LiveData for the login screen to observe.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.PassLoginDataSource;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class PassLoginViewModel extends BaseViewModel<PassLoginDataSource> {

    private MutableLiveData<RemoteData> passLoginMutableLiveData = new MutableLiveData<>();

    @Override
    public PassLoginDataSource initDataSource() {
        return new PassLoginDataSource();
    }

    public MutableLiveData<RemoteData> getPassLoginMutableLiveData() {
        return passLoginMutableLiveData;
    }

    public void login(String phoneNumber, String password, boolean loginBySms) {
        // The same password argument is passed whether loginBySms is true or false; the flag is
        // forwarded unchanged for the data source to interpret. Each call's result overwrites the
        // previous one, so observers must read the code to tell success from failure.
        getDataSource().login(phoneNumber, password,loginBySms, new ResultCallback<CustomerEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, CustomerEntity data, String msg) {
                passLoginMutableLiveData.setValue(new RemoteData(code,data,msg));
            }
        });
    }
}
