/*
 * Loads the discount list for one order through ChooseHuodongDataSource and publishes the result,
 * a List of DiscountCouponBean with the HTTP code and error message, as RemoteData in
 * zhekouLiveData.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.ChooseHuodongDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class ChooseHuodongViewModel extends BaseViewModel<ChooseHuodongDataSource> {
    @Override
    public ChooseHuodongDataSource initDataSource() {
        return new ChooseHuodongDataSource();
    }

    private MutableLiveData<RemoteData> zhekouLiveData = new MutableLiveData<>();

    public void getZhekouListData(String orderId) {
        // Each call issues a new request; results replace the LiveData value in arrival order, and
        // setValue expects the callback on the main thread.
        getDataSource().getZhekouListData(orderId, new ResultCallback<List<DiscountCouponBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<DiscountCouponBean> data, String errorMessage) {
                zhekouLiveData.setValue(new RemoteData(code,data,errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getZhekouLiveData() {
        return zhekouLiveData;
    }
}
