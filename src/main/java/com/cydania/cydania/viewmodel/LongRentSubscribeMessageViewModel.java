/*
 * Fetches the bills of an order. queryOrderBills sends the order ID and the pay-info string to the
 * data source. The OrderDetailEntity that comes back, along with the HTTP code and message, is
 * posted as one RemoteData on orderBillLiveData, which observers reach through
 * getOrderBillLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentSubscribeMessageDataSource;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentSubscribeMessageViewModel extends BaseViewModel<LongRentSubscribeMessageDataSource> {

    private MutableLiveData<RemoteData> orderBillLiveData = new MutableLiveData<>();

    @Override
    public LongRentSubscribeMessageDataSource initDataSource() {
        return new LongRentSubscribeMessageDataSource();
    }

    public void queryOrderBills(String orderID, String payInfo){
        getDataSource().queryOrderBills(orderID, payInfo, new ResultCallback<OrderDetailEntity>(){
            @Override
            public void onResponse(HTTP_CODE HTTPCODE, OrderDetailEntity model, String message) {
                // A new RemoteData replaces the previous value, so an observer sees only the
                // latest bill response.
                orderBillLiveData.setValue(new RemoteData(HTTPCODE, model, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderBillLiveData() {
        return orderBillLiveData;
    }
}
