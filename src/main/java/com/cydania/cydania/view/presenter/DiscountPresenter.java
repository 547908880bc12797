/*
 * Presenter that asks GetUsefulZheKouByUserID for the discounts of an order and shows them in the
 * view. discountgetYuerData shows the loading indicator before the request. Every success reply,
 * whatever its tag, hides the indicator and passes the result on as a String. Errors hide the
 * indicator and show a toast with the server message; failures hide it silently. Every callback
 * returns false.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.DiscountContract;
import com.lidroid.xutils.exception.HttpException;

public class DiscountPresenter extends BasePresenter implements DiscountContract.discountPresenter {
    private DiscountContract.discountView discountView;
    private Context context;

    public DiscountPresenter(DiscountContract.discountView discountView, Context context) {
        super(context);
        this.discountView = discountView;
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        if (discountView != null) {
            discountView = null;
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            discountView.dissLoading();
            // The tag is not checked; a result that is not a String throws a ClassCastException,
            // which is caught below.
            discountView.discountShowYuerData((String) result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String errormessage) {
        if (discountView != null) {
            discountView.dissLoading();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (discountView != null) {
            discountView.dissLoading();
        }
        // The toast is shown even after onDestroyView, since only the view call is guarded.
        showNormalErrorToast(errmsg);
        return false;
    }

    @Override
    public void discountgetYuerData(Context mContext, String orderID) {
        // The indicator shown here is hidden by whichever callback answers.
        discountView.showLoading();
        HttpRequestUtils.GetUsefulZheKouByUserID(mContext, orderID, this);
    }
}
