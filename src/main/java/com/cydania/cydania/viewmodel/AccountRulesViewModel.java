/*
 * Exposes three server requests to the UI as LiveData. Each public method forwards its arguments
 * to AccountRulesDataSource and wraps the callback's code, data and error message in a RemoteData
 * posted to its own LiveData. subScribeCar first checks the car's use flag and requests a find-car
 * time only when the car is bookable.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.AccountRulesDataSource;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.model.SubDeatal;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class AccountRulesViewModel extends BaseViewModel<AccountRulesDataSource> {

    @Override
    public AccountRulesDataSource initDataSource() {
        return new AccountRulesDataSource();
    }

    private MutableLiveData<RemoteData> evcInfoDetailLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getEvcInfoDetailLiveData() {
        return evcInfoDetailLiveData;
    }

    //Ev小区详情
    public void getEvcInfoDetailByID(String rlid, String evcid) {
        getDataSource().getEvcInfoDetailBy(rlid, evcid, new ResultCallback<SubDeatal>() {
            @Override
            public void onResponse(HTTP_CODE code, SubDeatal data, String errorMessage) {
                // setValue must run on the main thread, so this relies on the data source
                // delivering its callback there.
                evcInfoDetailLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    private MutableLiveData<RemoteData> yudingLiveData = new MutableLiveData<>();

    public void yudingOrder(String EVCOrderBill,String EVCENo,String OperType,String Apart) {
        // Forwards the four order arguments unchanged; the OrderEntity reply reaches observers of
        // getYudingLiveData.
        getDataSource().yudingOrder(EVCOrderBill, EVCENo, OperType, Apart, new ResultCallback<OrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, OrderEntity data, String errorMessage) {
                yudingLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getYudingLiveData() {
        return yudingLiveData;
    }

    public void subScribeCar(EVCInfoEntity evcInfoEntity) {
        // An empty use flag is treated like an occupied car and shows the same toast without any
        // request.
        if ("".equals(evcInfoEntity.getUseFlag())) {
            new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.dialog_car_occupy));
        } else {
            // Otherwise the flag must parse as an integer; null or non-numeric text makes parseInt
            // throw, and values other than 0, 1 and 2 do nothing at all.
            switch (Integer.parseInt(evcInfoEntity.getUseFlag())){
                case 0://可预定
                    // Only flag 0 reaches the server; its result lands in findTimeMutableLiveData,
                    // which observers get through getFindTimeMutableLiveData.
                    getDataSource().getTimeToFindCar(new ResultCallback<SeekCarTimeEntity>() {
                        @Override
                        public void onResponse(HTTP_CODE code, SeekCarTimeEntity data, String errorMessage) {
                            findTimeMutableLiveData.setValue(new RemoteData(code,data,errorMessage));
                        }
                    });
                    break;
                case 1://已被占用
                    new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.dialog_car_occupy));
                    break;
                case 2://已停用
                    new DialogUtil().showToastNormal(App.getApplication(), App.getApplication().getString(R.string.dialog_car_blockup));
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Declared after its use, but like every field initializer it is set at construction, so it
     * exists before subScribeCar can run.
     */
    private MutableLiveData<RemoteData> findTimeMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getFindTimeMutableLiveData() {
        return findTimeMutableLiveData;
    }
}
