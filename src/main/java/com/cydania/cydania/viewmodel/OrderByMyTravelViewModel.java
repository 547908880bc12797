/*
 * Exposes the order-list, running-order and violation queries to the UI as LiveData. Each request
 * method gives the data source a callback. That callback wraps the returned status code, payload
 * and message in a RemoteData and sets it on the query's own MutableLiveData. Observers of each
 * getter therefore see only the latest response and must check the code themselves. A response
 * that arrives before anyone observes is still held as the current value, so a request can be made
 * before or after its getter is observed.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.OrderByMyTravelDataSource;
import com.cydania.cydania.model.IllegalCarEntity;
import com.cydania.cydania.model.OrderEntityByMyTravelEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class OrderByMyTravelViewModel extends BaseViewModel<OrderByMyTravelDataSource> {
    /**
     * 订单的列表
     */
    private MutableLiveData<RemoteData> getEVCOrderMutableLiveData = new MutableLiveData<>();
    /**
     * Holds responses to getRunningOrders; its payload is a plain List rather than the RowsEntity
     * wrapper used for the order list.
     */
    private MutableLiveData<RemoteData> getRunningOrderMutableLiveData = new MutableLiveData<>();
    /**
     * 违章
     */
    private MutableLiveData<RemoteData> getIllegalMutableLiveData = new MutableLiveData<>();


    @Override
    public OrderByMyTravelDataSource initDataSource() {
        return new OrderByMyTravelDataSource();
    }

    /**
     * 获取的订单
     */
    public MutableLiveData<RemoteData> getEVCOrderMutableLiveData() {
        return getEVCOrderMutableLiveData;
    }


    public MutableLiveData<RemoteData> getIllegalMutableLiveData(){
        return getIllegalMutableLiveData;
    }

    public MutableLiveData<RemoteData> getRunningOrdersMutableLiveData() {
        return this.getRunningOrderMutableLiveData;
    }

    /**
     * 获取的订单
     */
    public void getEVCOrder_ByMyTravel(int page, int num) {
        getDataSource().getEVCOrder_ByMyTravel(page, num, new ResultCallback<RowsEntity<OrderEntityByMyTravelEntity>>() {
            @Override
            public void onResponse(HTTP_CODE code, RowsEntity<OrderEntityByMyTravelEntity> data, String msg) {
                // setValue replaces any earlier result, so two overlapping page requests leave
                // whichever response arrived last. LiveData requires setValue on the main thread,
                // so this relies on the callback being delivered there.
                getEVCOrderMutableLiveData.setValue(new RemoteData(code,data,msg));
            }
        });
    }



    /**
     * 获取违章
     */
    public void getIllegal(int num, int page) {
        // Takes num before page, the reverse of getEVCOrder_ByMyTravel, and forwards them to the
        // data source in that same order, so callers moving between the two methods must not swap
        // arguments.
        getDataSource().getIllegal(num, page, new ResultCallback<IllegalCarEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, IllegalCarEntity data, String msg) {
                getIllegalMutableLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }


    public void getRunningOrders () {
        this.getDataSource().getRunningOrders(new ResultCallback<List<OrderEntityByMyTravelEntity>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<OrderEntityByMyTravelEntity> data, String msg) {
                // Every response, success or failure, is published unchanged; no filtering or
                // checking of the code happens here.
                getRunningOrderMutableLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

}
