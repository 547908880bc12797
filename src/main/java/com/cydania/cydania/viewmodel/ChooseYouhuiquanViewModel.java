/*
 * Fetches one page of coupons for an order through ChooseYouhuiquanDataSource and posts it to
 * defaultCouponsLiveData, as a RowsEntity of DiscountCouponBean.CouponsBean wrapped with the HTTP
 * code and error message.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.ChooseYouhuiquanDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class ChooseYouhuiquanViewModel extends BaseViewModel<ChooseYouhuiquanDataSource> {

    private MutableLiveData<RemoteData> defaultCouponsLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getDefaultCouponsLiveData() {
        return defaultCouponsLiveData;
    }

    @Override
    public ChooseYouhuiquanDataSource initDataSource() {
        return new ChooseYouhuiquanDataSource();
    }

    /**
     * Page and Rows pass through unchanged, so the caller drives paging; each page's response
     * replaces the previous LiveData value instead of being appended to it.
     */
    public void getDefaultCouponsListData(String orderID,int Page,int Rows) {
        getDataSource().getDefaultCouponsListData(orderID, Page, Rows, new ResultCallback<RowsEntity<DiscountCouponBean.CouponsBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, RowsEntity<DiscountCouponBean.CouponsBean> data, String errorMessage) {
                defaultCouponsLiveData.setValue(new RemoteData(code,data,errorMessage));
            }
        });
    }
}
