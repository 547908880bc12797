/*
 * Supports the long-term rental payment step with two independent requests through
 * LongRentPayDataSource: the order bill for an orderId and the wallet account. Each request writes
 * only its own LiveData, so a screen can observe both and make the calls in either order.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentPayDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentPayViewModel extends BaseViewModel<LongRentPayDataSource> {

    /**
     * 获取订单详情
     */
    private MutableLiveData<RemoteData> orderBillLiveData = new MutableLiveData<>();

    /*钱包账户*/
    private MutableLiveData<RemoteData> walletLiveData = new MutableLiveData<>();


    @Override
    public LongRentPayDataSource initDataSource() {
        return new LongRentPayDataSource();
    }

    /**
     * orderId and payInfo are passed through unchanged. The OrderDetailEntity response, with its
     * HTTP code and error message, becomes one RemoteData on orderBillLiveData.
     */
    public void queryOrderBills(String orderId, String payInfo) {

        getDataSource().queryOrderBills(orderId, payInfo, new ResultCallback<OrderDetailEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, OrderDetailEntity result, String errorMessage) {
                orderBillLiveData.setValue(new RemoteData(codeEnum, result, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderBillLiveData() {
        return orderBillLiveData;
    }

    public MutableLiveData<RemoteData> getWalletLiveData() {
        return walletLiveData;
    }

    /**
     * Takes no arguments, so the data source decides which account to query. The
     * DepositAmountEntity result lands on walletLiveData.
     */
    public void getWalletAccount(){
        getDataSource().getWalletAccount(new ResultCallback<DepositAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, DepositAmountEntity result, String errorMessage) {
                walletLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }
}
