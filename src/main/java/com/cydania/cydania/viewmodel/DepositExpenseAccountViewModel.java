/*
 * Submits the refund-deposit binding request through RefundDepositBoundDataSource and exposes the
 * outcome as RemoteData in a single LiveData. Observers read it through
 * getrefundDepositBoundLiveData after calling setRefundDepositBound.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.RefundDepositBoundDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.DepositExpenseAccoutActivity;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class DepositExpenseAccountViewModel extends BaseViewModel<RefundDepositBoundDataSource> {

    private MutableLiveData<RemoteData> refundDepositBoundLiveData = new MutableLiveData<>();

    @Override
    public RefundDepositBoundDataSource initDataSource() {
        return new RefundDepositBoundDataSource();
    }

    public MutableLiveData<RemoteData> getrefundDepositBoundLiveData() {
        return refundDepositBoundLiveData;
    }



    /**
     * Passes password, cusID and cusToken to the data source unchanged. The result type is a bean
     * nested in the deposit activity, so this class and that activity share it.
     */
    public void setRefundDepositBound(String password, String cusID,String cusToken){

        getDataSource().setRefundDepositBound(password, cusID, cusToken, new ResultCallback<DepositExpenseAccoutActivity.DepositResultBean>() {
            @Override
            public void onResponse(HTTP_CODE codeEnum, DepositExpenseAccoutActivity.DepositResultBean result, String errorMessage) {
                // LiveData.setValue is only allowed on the main thread, so the callback has to be
                // invoked there.
                refundDepositBoundLiveData.setValue(new RemoteData(codeEnum,result,errorMessage));
            }
        });
    }
}
