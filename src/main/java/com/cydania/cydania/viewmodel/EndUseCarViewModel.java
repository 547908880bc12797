/*
 * Backs the end-of-trip screen with three independent requests through EndUseCarDataSource: advice
 * messages, the order bill and the order's position history. Each request method writes only its
 * own LiveData, so the calls can run in any order and observers of one stream never see another's
 * data. Every response, whether it succeeded or failed, becomes a RemoteData carrying the HTTP
 * code, the result and the error message.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.EndUseCarDataSource;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HistoryTrackBean;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class EndUseCarViewModel extends BaseViewModel<EndUseCarDataSource> {

    /**
     * 建议信息
     */
    private MutableLiveData<RemoteData> adviseLiveData = new MutableLiveData<>();
    /**
     * 订单账单
     */
    private MutableLiveData<RemoteData> orderBillLiveData = new MutableLiveData<>();

    /**
     * 订单轨迹历史
     */
    private MutableLiveData<RemoteData> orderHistoryLiveData = new MutableLiveData<>();

    @Override
    public EndUseCarDataSource initDataSource() {
        return new EndUseCarDataSource();
    }

    /**
     * adCode and type are forwarded as given, and the list of AdviseBean is published as it
     * arrives, without filtering.
     */
    public void requestAdvise(String adCode, String type) {

        getDataSource().requestAdvise(adCode,type, new ResultCallback<List<AdviseBean>>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, List<AdviseBean> result, String errorMessage) {
                adviseLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }


    public MutableLiveData<RemoteData> getAdviseLiveData() {
        return adviseLiveData;
    }

    public MutableLiveData<RemoteData> getOrderBillLiveData() {
        return orderBillLiveData;
    }

    public MutableLiveData<RemoteData> getOrderHistoryLiveData() {
        return orderHistoryLiveData;
    }

    /**
     * Same bill query shape as LongRentPayViewModel.queryOrderBills, but results land in this
     * class's own orderBillLiveData.
     */
    public void queryOrderBills(String orderId, String payInfo) {

        getDataSource().queryOrderBills(orderId, payInfo, new ResultCallback<OrderDetailEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, OrderDetailEntity result, String errorMessage) {
                orderBillLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    /**
     * The view-model method is named getOrderPosHistory while the data source call is
     * queryOrderPosHistory. The track list goes to orderHistoryLiveData.
     */
    public void getOrderPosHistory(String OrderID) {

        getDataSource().queryOrderPosHistory(OrderID, new ResultCallback<List<HistoryTrackBean>>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, List<HistoryTrackBean> result, String errorMessage) {
                orderHistoryLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

}
