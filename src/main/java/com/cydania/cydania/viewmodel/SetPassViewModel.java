/*
 * Drives two password flows through the data source. One sets a password with an explicit customer
 * ID and token; the other sets a new one from the password alone. Each flow has its own LiveData,
 * so a screen observes only the flow it uses and never sees the other's results.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.SetPassDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class SetPassViewModel extends BaseViewModel<SetPassDataSource> {

    private MutableLiveData<RemoteData> setPassMutableLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> setNewPassMutableLiveData = new MutableLiveData<>();


    @Override
    public SetPassDataSource initDataSource() {
        return new SetPassDataSource();
    }

    public MutableLiveData<RemoteData> getSetPassMutableLiveData() {
        return setPassMutableLiveData;
    }

    public MutableLiveData<RemoteData> getSetNewPassMutableLiveData() {
        return setNewPassMutableLiveData;
    }

    public void setPass(String password, String cusID, String cusToken) {
        // cusID and cusToken come from the caller and are forwarded unchanged with the password;
        // the response lands on setPassMutableLiveData.
        getDataSource().setPass(password, cusID,cusToken, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                setPassMutableLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public void setNewPass(String password) {
        // Unlike setPass, this takes no customer ID or token, leaving user identification to the
        // data source. Results go to setNewPassMutableLiveData, so the two flows never overwrite
        // each other.
        getDataSource().setNewPass(password, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                setNewPassMutableLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }
}
