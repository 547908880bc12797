/*
 * Requests a logout through the data source and publishes the returned code, text payload and
 * message on a single LiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.PersonInfoDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class PersonInfoViewModel extends BaseViewModel<PersonInfoDataSource> {

    private MutableLiveData<RemoteData> loginOffMutableLiveData = new MutableLiveData<>();

    @Override
    public PersonInfoDataSource initDataSource() {
        return new PersonInfoDataSource();
    }

    public MutableLiveData<RemoteData> getLoginOffMutableLiveData() {
        return loginOffMutableLiveData;
    }

    public void loginOff() {
        // No local state is cleared here; observers of getLoginOffMutableLiveData must inspect the
        // code and react themselves.
        getDataSource().loginOff(new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                loginOffMutableLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }
}
