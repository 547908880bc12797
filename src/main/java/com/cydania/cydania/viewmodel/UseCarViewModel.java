/*
 * Fetches the running order, a range check and the live order amount through UseCarDataSource,
 * posting each reply as a RemoteData to its own LiveData. Each method passes its arguments on with
 * a callback that wraps the HTTP code, result and message; the screen reads the outcomes through
 * the getters, one per request.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.UseCarDataSource;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.OrderAmountEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class UseCarViewModel extends BaseViewModel<UseCarDataSource> {

    private MutableLiveData<RemoteData> orderRunningLiveData=new MutableLiveData<>();

    private MutableLiveData<RemoteData> lineCreditLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> orderAmountLiveData=new MutableLiveData<>();

    @Override
    public UseCarDataSource initDataSource() {
        return new UseCarDataSource();
    }

    public MutableLiveData<RemoteData> getOrderRunningLiveData() {
        return orderRunningLiveData;
    }

    public MutableLiveData<RemoteData> getOrderAmountLiveData() {
        return orderAmountLiveData;
    }

    public void getRunningOrderData(){
        // Calls the data source's getOrderData; the OrderEntity reply lands in
        // orderRunningLiveData.
        getDataSource().getOrderData(new ResultCallback<OrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, OrderEntity result, String msg) {
                // Posted for every reply, so observers check resultCode before using the order; a
                // new reply replaces the previous one.
                orderRunningLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    /**
     * 判断是否需要续航
     * @param orderNo
     */
    public void checkIsNeedRecharge(String orderNo){
        // The order number goes through unchanged, and the LineCredit reply is posted to
        // lineCreditLiveData.
        getDataSource().checkIsNeedRecharge(orderNo, new ResultCallback<LineCredit>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, LineCredit result, String msg) {
                lineCreditLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getLineCreditLiveData() {
        return lineCreditLiveData;
    }

    /**
     * 获取每日实时计价
     */
    public void getOrderAmount(String orderId,String evcId,String startDate){
        // The order id, vehicle id and start date pass through in that order.
        getDataSource().getOrderAmount(orderId, evcId, startDate, new ResultCallback<OrderAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, OrderAmountEntity result, String msg) {
                // Repeated calls each post a fresh value; only the latest stays held for observers
                // that attach later.
                orderAmountLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }
}
