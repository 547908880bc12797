/*
 * Requests long-rent price estimates and places long-rent bespoke orders through
 * TransportPlanDataSource, publishing each reply as a RemoteData on LiveData. Each public method
 * forwards its string arguments unchanged with a callback that wraps the HTTP code, result and
 * message. Two estimate methods share one data source call but post to different LiveData, so a
 * screen can observe an initial estimate and a later re-estimate separately.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.TransportPlanDataSource;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class TransportPlanViewModel extends BaseViewModel<TransportPlanDataSource> {

    private static final String TAG = TransportPlanViewModel.class.getSimpleName();
    /**
     * Fed only by estimateLongrent.
     */
    private MutableLiveData<RemoteData> estimateLongrentLiveData=new MutableLiveData<>();
    /**
     * Fed only by estimateLongrentChange, though it carries the same EstimateLongrentEntity type.
     */
    private MutableLiveData<RemoteData> moneyChangeLiveData=new MutableLiveData<>();
    private MutableLiveData<RemoteData> longRentBespeakOrderLiveData=new MutableLiveData<>();

    @Override
    public TransportPlanDataSource initDataSource() {
        return new TransportPlanDataSource();
    }

    /**
     *
     * @param cityno 城市编号
     * @param carmodelid 车型id
     * @param dateBegin 开始时间时间戳
     * @param dateEnd 结束时间
     * @param orderNo 订单号
     */
    public void estimateLongrent(String cityno,String carmodelid,String dateBegin,String dateEnd,String useTypes,String orderNo,String ischangeLine){

        // useTypes and ischangeLine are forwarded along with the documented values, in the order
        // the data source expects.
        getDataSource().estimateLongrent(cityno, carmodelid, dateBegin, dateEnd, useTypes, orderNo,ischangeLine, new ResultCallback<EstimateLongrentEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, EstimateLongrentEntity result, String msg) {
                // setValue must run on the main thread; each new reply replaces the last, so only
                // the latest estimate is kept.
                estimateLongrentLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getEstimateLongrentLiveData() {
        return estimateLongrentLiveData;
    }

    public void longRentBespeakOrder(String cityno, String carmodelid, String userLenId, String dateEnd, String fgtId, String dateBegin,
                                     String userDevice, String deviceCode, String ischangeLine,String jsonStr){

        // All ten strings pass through in the given order, with jsonStr last; the reply is an
        // order info bean rather than a full order detail.
        getDataSource().longRentBespeakOrder(cityno, carmodelid, userLenId, dateEnd, fgtId, dateBegin, userDevice, deviceCode, ischangeLine,jsonStr,
                new ResultCallback<OrderDetailEntity.OrderInfoBean>() {
                    @Override
                    public void onResponse(HTTP_CODE resultCode, OrderDetailEntity.OrderInfoBean result, String msg) {
                        // Posted for every reply, success or not, so observers check resultCode
                        // before reading the order info.
                        longRentBespeakOrderLiveData.setValue(new RemoteData(resultCode,result,msg));
                    }
                });
    }

    public MutableLiveData<RemoteData> getLongRentBespeakOrderLiveData() {
        return longRentBespeakOrderLiveData;
    }

    public MutableLiveData<RemoteData> getMoneyChangeLiveData() {
        return moneyChangeLiveData;
    }

    /**
     *
     * @param cityno 城市编号
     * @param carmodelid 车型id
     * @param dateBegin 开始时间时间戳
     * @param dateEnd 结束时间
     * @param orderNo 订单号
     */
    public void estimateLongrentChange(String cityno,String carmodelid,String dateBegin,String dateEnd,String useTypes,String orderNo,String ischangeLine){

        // Same data source call and arguments as estimateLongrent; only the target LiveData
        // differs, which keeps the two estimates from overwriting each other.
        getDataSource().estimateLongrent(cityno, carmodelid, dateBegin, dateEnd, useTypes, orderNo,ischangeLine, new ResultCallback<EstimateLongrentEntity>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, EstimateLongrentEntity result, String msg) {
                moneyChangeLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });

    }

}
