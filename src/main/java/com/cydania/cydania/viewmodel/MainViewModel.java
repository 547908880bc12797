/*
 * Main-screen view model that fetches the customer's info and the newest IDs for the current city
 * through MainDataSource. Each request wraps the HTTP code, payload and error message in a
 * RemoteData and posts it to its own LiveData for the UI to observe.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.MainDataSource;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class MainViewModel extends BaseViewModel<MainDataSource> {
    /**
     * Receives the result of getCustomerInfoById, success or failure.
     */
    private MutableLiveData<RemoteData> customerInfoMutableLiveData = new MutableLiveData<RemoteData>();

    /**
     * Receives the result of getNewestIDs for the city read at call time.
     */
    private MutableLiveData<RemoteData>  newestIDsLiveData = new MutableLiveData<RemoteData>();

    @Override
    public MainDataSource initDataSource() {
        return new MainDataSource();
    }

    public MutableLiveData<RemoteData> getNewestIDsLiveData() {
        return newestIDsLiveData;
    }

    public MutableLiveData<RemoteData> getCustomerInfoMutableLiveData() {
        return customerInfoMutableLiveData;
    }

    /*
     *调取客户信息
     */
    public void getCustomerInfoById() {
        // The result is posted with setValue, which LiveData only allows on the main thread.
        getDataSource().getCustomerInfoById(new ResultCallback<CustomerEntity>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, CustomerEntity baseEntityNew, String errMsg) {
                customerInfoMutableLiveData.setValue(new RemoteData(httpCode,baseEntityNew,errMsg));
            }
        });
    }



    /*
     *按当前城市获取最新ID
     */
    public void getNewestIDs() {

        // The city number is read once per call, so a city change takes effect on the next
        // getNewestIDs call.
        String cityNo = Common.getCityNo(App.getApplication());

        getDataSource().getNewestIDs(cityNo,new ResultCallback<NewestIDBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, NewestIDBean newestIDBean, String errMsg) {
                newestIDsLiveData.setValue(new RemoteData(httpCode,newestIDBean,errMsg));
            }
        });
    }

}
