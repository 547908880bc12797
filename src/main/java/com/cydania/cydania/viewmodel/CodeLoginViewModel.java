/*
 * Backs phone-number login with two server calls through CodeLoginDataSource: sendCheckCode
 * requests a check code and login signs in. Each wraps the callback's HTTP code, data and error
 * message in a RemoteData and posts it to its own LiveData, which observers read through the
 * matching getter.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.CodeLoginDataSource;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class CodeLoginViewModel extends BaseViewModel<CodeLoginDataSource> {

    private MutableLiveData<RemoteData> sendCodeMutableLiveData = new MutableLiveData<>();

    @Override
    public CodeLoginDataSource initDataSource() {
        return new CodeLoginDataSource();
    }

    public MutableLiveData<RemoteData> getSendCodeMutableLiveData() {
        return sendCodeMutableLiveData;
    }

    public void sendCheckCode(String phoneNumber) {
        getDataSource().sendCheckCode(phoneNumber, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String errorMessage) {
                // Posted with setValue, so the data source must deliver this callback on the main
                // thread.
                sendCodeMutableLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    private MutableLiveData<RemoteData> loginMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getLoginMutableLiveData() {
        return loginMutableLiveData;
    }

    /**
     * phoneNumber, data and loginBySms go to the data source unchanged. Inside the callback, the
     * name data refers to the returned CustomerEntity, which shadows this String parameter.
     */
    public void login(String phoneNumber, String data, boolean loginBySms) {
        getDataSource().login(phoneNumber, data, loginBySms, new ResultCallback<CustomerEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, CustomerEntity data, String errorMessage) {
                loginMutableLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }
}
