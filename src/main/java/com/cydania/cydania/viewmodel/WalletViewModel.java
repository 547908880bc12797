/*
 * Reads wallet balance, checks and cancels a credit-based deposit waiver, and reads cashback
 * details through WalletDataSource. Each request method passes a callback that wraps the HTTP
 * code, result and message in a RemoteData and posts it to a LiveData kept for that request alone.
 * The screen observes the matching getters; none of the request methods return anything.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.WalletDataSource;
import com.cydania.cydania.model.CashbackDetailEntity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class WalletViewModel extends BaseViewModel<WalletDataSource> {

    /**
     * Each of these four holds only the latest reply for its request, and a late observer receives
     * that value.
     */
    private MutableLiveData<RemoteData> walletMoneyMutableLiveData=new MutableLiveData<>();
    private MutableLiveData<RemoteData> zhimaFreeLiveData=new MutableLiveData<>();
    private MutableLiveData<RemoteData> deletezhimaFreeLiveData=new MutableLiveData<>();
    private MutableLiveData<RemoteData> cashbackDetailLiveData=new MutableLiveData<>();
    @Override
    public WalletDataSource initDataSource() {
        return new WalletDataSource();
    }

    public MutableLiveData<RemoteData> getWalletMoneyMutableLiveData() {
        return walletMoneyMutableLiveData;
    }

    /**
     * 获取余额
     */
    public void getWalletMoneyData(){
        getDataSource().getWalletMoneyData(new ResultCallback<DepositAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, DepositAmountEntity result, String msg) {
                // Posted for every reply, so observers check resultCode before reading the
                // balance.
                walletMoneyMutableLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }
    /**
     * 判断芝麻信用是否开通(进行中的订单没有就插叙最近的一个订单)
     */
    public void getZhimaFreeZeData(String orderNo){
        // The order number goes to the data source unchanged; the ZhimaFreeEntity reply is posted
        // to zhimaFreeLiveData.
        getDataSource().getZhimaFreeData(orderNo, new ResultCallback<ZhimaFreeEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, ZhimaFreeEntity result, String msg) {
                zhimaFreeLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getZhimaFreeLiveData() {
        return zhimaFreeLiveData;
    }

    /**
     *取消芝麻信用
     */
    public void deleteZhimaFreeZeData(){
        // Takes no arguments; the String reply goes to deletezhimaFreeLiveData.
        getDataSource().DELETEZhimaFreeData(new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, String result, String msg) {
                // Posted whatever the code, so observers check resultCode to learn whether the
                // cancellation went through.
                deletezhimaFreeLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });

    }

   /**
    * Only returns the LiveData; despite its name it sends no request, and deleteZhimaFreeZeData
    * must be called to fill it.
    */
   public MutableLiveData<RemoteData> deleteZhimaFreeLiveData(){
       return deletezhimaFreeLiveData;
   }


   public MutableLiveData<RemoteData> getCashbackDetailLiveData(){
       return cashbackDetailLiveData;
   }

   public void getCashbackDetailData(){
       // Calls queryCashbackDetail with no arguments; the reply reaches observers of
       // getCashbackDetailLiveData.
       getDataSource().queryCashbackDetail(new ResultCallback<CashbackDetailEntity>() {
           @Override
           public void onResponse(HTTP_CODE resultCode, CashbackDetailEntity result, String msg) {
               // setValue is only valid on the main thread; each reply replaces the previous
               // detail.
               cashbackDetailLiveData.setValue(new RemoteData(resultCode,result,msg));
           }
       });
   }

}
