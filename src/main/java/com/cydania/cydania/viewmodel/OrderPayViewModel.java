/*
 * Loads what a payment screen needs for one order: its detail, a default discount, a default
 * coupon and the wallet balance. Each of the four requests writes its result into a separate
 * MutableLiveData as a RemoteData of code, payload and message. The responses can therefore arrive
 * in any order, and observers combine them themselves. Nothing here checks a code or waits for one
 * request before starting another. The three order-scoped calls take the same orderID, while the
 * wallet call takes none.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.OrderPayDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.YouhuiJuanBean;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class OrderPayViewModel extends BaseViewModel<OrderPayDataSource> {

    /**
     * Latest order-detail response, replaced on every getOrderDetail call.
     */
    private MutableLiveData<RemoteData> orderDetailLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> defaultDiscountLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> youhuijuanLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> walletLiveData = new MutableLiveData<>();

    @Override
    public OrderPayDataSource initDataSource() {
        return new OrderPayDataSource();
    }


    public MutableLiveData<RemoteData> getOrderDetailLiveData() {
        return orderDetailLiveData;
    }



    public void getOrderDetail(String orderID) {
        this.getDataSource().getOrderDetail(orderID, new ResultCallback<OrderDetailEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, OrderDetailEntity data, String msg) {
                orderDetailLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    /**
     * 获取默认的折扣
     * @param orderID
     */
    public void getDefaultDiscountData(String orderID){
        // The result is a DiscountCouponBean published on defaultDiscountLiveData. This is kept
        // apart from the coupon result of getDefaultCouponData even though both are keyed by the
        // same orderID.
        this.getDataSource().getDefaultDiscountData(orderID,
                new ResultCallback<DiscountCouponBean>() {
                    @Override
                    public void onResponse(HTTP_CODE code, DiscountCouponBean data, String msg) {
                        defaultDiscountLiveData.setValue(new RemoteData(code,data,msg));
                    }
                });
    }

    public MutableLiveData<RemoteData> getDefaultDiscountLiveData() {
        return defaultDiscountLiveData;
    }

    public MutableLiveData<RemoteData> getYouhuijuanLiveData() {
        return youhuijuanLiveData;
    }

    public MutableLiveData<RemoteData> getWalletLiveData() {
        return walletLiveData;
    }

    public void getDefaultCouponData(String orderID){
        // Fetches the order's default coupon as a YouhuiJuanBean and publishes it on
        // youhuijuanLiveData, separate from the default discount.
        this.getDataSource().getDefaultCouponData(orderID,
                new ResultCallback<YouhuiJuanBean>() {
                    @Override
                    public void onResponse(HTTP_CODE code, YouhuiJuanBean data, String msg) {
                        youhuijuanLiveData.setValue(new RemoteData(code,data,msg));
                    }
                });
    }

    public void getWalletAccount(){
        // Reads the wallet account as a DepositAmountEntity. It is not tied to any order, so it
        // can be requested before or independently of getOrderDetail.
        this.getDataSource().getWalletAccount(new ResultCallback<DepositAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, DepositAmountEntity data, String msg) {
                walletLiveData.setValue(new RemoteData(code,data,msg));
            }
        });
    }
}
