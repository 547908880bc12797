/*
 * Starts a car-use request and fetches the running order through SubscribeDataSource, posting each
 * reply as a RemoteData to a dedicated LiveData. Neither method returns anything; results reach
 * the screen only through the getters, one LiveData per request type.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.SubscribeDataSource;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class SubscribeViewModel extends BaseViewModel<SubscribeDataSource> {

    private MutableLiveData<RemoteData> startUseCarLiveData=new MutableLiveData<>();
    private MutableLiveData<RemoteData> runningOrderLiveData = new MutableLiveData<>();

    @Override
    public SubscribeDataSource initDataSource() {
        return new SubscribeDataSource();
    }

    public MutableLiveData<RemoteData> getStartUseCarLiveData() {
        return startUseCarLiveData;
    }

    /**
     * 开始用车
     */
    public void startUseCar(String orderNo,String carNo,String carID,String gpsID){
        // The four identifiers go to the data source unchanged; the String result is wrapped
        // together with the code and message.
        getDataSource().startUseCar(orderNo,carNo,carID,gpsID, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, String result, String msg) {
                // Posted whatever the code, so observers check resultCode first; a later call
                // overwrites the earlier reply.
                startUseCarLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    /**
     * 正在进行的订单
     */

    public void getRunningOrder(){
        getDataSource().getRunningOrder(new ResultCallback<OrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, OrderEntity result, String msg) {
                // Same pattern as startUseCar, but the OrderEntity reply goes to
                // runningOrderLiveData, read through its getter below.
                runningOrderLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getRunningOrderLiveData() {
        return runningOrderLiveData;
    }
}
