/*
 * Drives the long-term rental renewal flow through LongRentReletDataSource with four independent
 * requests: a price estimate, the city's rental info for a car model, the wallet account and a
 * market estimate. Each request writes only its own LiveData, so results never mix and the calls
 * can be made in any order. Every response is wrapped as RemoteData holding the HTTP code, the
 * typed result and the error message, and a newer response replaces the older value.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentReletDataSource;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class LongRentReletViewModel extends BaseViewModel<LongRentReletDataSource> {

    private MutableLiveData<RemoteData> estimateLongrentLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> longRentLiveData = new MutableLiveData<>();

    /*钱包账户*/
    private MutableLiveData<RemoteData> walletLiveData = new MutableLiveData<>();

    /**
     * This field shares its name with both queryEstimateLongrentForMarket methods. The
     * four-argument overload starts the request, and the no-argument one returns this LiveData.
     */
    private MutableLiveData<RemoteData> queryEstimateLongrentForMarket = new MutableLiveData<>();

    @Override
    public LongRentReletDataSource initDataSource() {
        return new LongRentReletDataSource();
    }

    public MutableLiveData<RemoteData> getEstimateLongrentLiveData() {
        return estimateLongrentLiveData;
    }

    public MutableLiveData<RemoteData> getLongRentLiveData() {
        return longRentLiveData;
    }

    /**
     * All seven strings, including unCheckLengthFeeIds, go to the data source in the same order,
     * so any change to the data source's parameter order must be mirrored here.
     */
    public void estimateLongrent(String cityNo, String carModelId, String startTime, String endTime,
                                 String pickUpId, String orderId, String unCheckLengthFeeIds) {

        getDataSource().estimateLongrent(cityNo, carModelId, startTime, endTime, pickUpId, orderId, unCheckLengthFeeIds, new ResultCallback<EstimateLongrentEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, EstimateLongrentEntity result, String errorMessage) {
                estimateLongrentLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    /**
     * The result is a single nested LongRentCarModel.LongrentInfoListBean for one city and model,
     * not a list, and it is published on longRentLiveData.
     */
    public void getCityModelLongRentInfo(String cityCode, String evcModelId) {
        getDataSource().getCityModelLongRentInfo(cityCode, evcModelId, new ResultCallback<LongRentCarModel.LongrentInfoListBean>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, LongRentCarModel.LongrentInfoListBean result, String errorMessage) {
                longRentLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getWalletLiveData() {
        return walletLiveData;
    }

    public void getWalletAccount(){
        getDataSource().getWalletAccount(new ResultCallback<DepositAmountEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, DepositAmountEntity result, String errorMessage) {
                walletLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    /**
     * The arguments here start with carModelId and end with cityNo, unlike estimateLongrent, which
     * starts with cityNo.
     */
    public void queryEstimateLongrentForMarket(String carModelId, String startTime, String endTime, String cityNo) {
        getDataSource().queryEstimateLongrentForMarket(carModelId, startTime, endTime, cityNo, new ResultCallback<EstimateLongrentForMarketModel>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, EstimateLongrentForMarketModel result, String errorMessage) {
                queryEstimateLongrentForMarket.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> queryEstimateLongrentForMarket() {
        return queryEstimateLongrentForMarket;
    }
}
