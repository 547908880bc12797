/*
 * Requests the details of one record identified by lid through IllegaDetailDataSource and
 * publishes the IllegalDetailEntity response as RemoteData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.IllegaDetailDataSource;
import com.cydania.cydania.model.IllegalDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class IllegaDetailViewModel extends BaseViewModel<IllegaDetailDataSource> {

    /**
     * Exposed through getIllegaDetailLiveData, whose name drops the Bound part of this field's
     * name.
     */
    private MutableLiveData<RemoteData> IllegaDetailBoundLiveData = new MutableLiveData<>();

    @Override
    public IllegaDetailDataSource initDataSource() {
        return new IllegaDetailDataSource();
    }

    public MutableLiveData<RemoteData> getIllegaDetailLiveData() {
        return IllegaDetailBoundLiveData;
    }

    /**
     * Despite the set prefix, this only issues a request for lid and stores nothing locally. The
     * outcome reaches observers only through the LiveData.
     */
    public void setIllegaDetail(String lid){

        getDataSource().setIllegaDetail(lid, new ResultCallback<IllegalDetailEntity>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, IllegalDetailEntity result, String errorMessage) {
                IllegaDetailBoundLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }
}
