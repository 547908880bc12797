/*
 * Presenter that loads a user's coupons for a coupons view. couponsGetData shows the loading
 * indicator and calls GetUsefulVouchersByUserID with the given order id and flag, with this
 * presenter as the callback. A success reply tagged 22 is parsed by Gson from its string form into
 * VouchersEntity.DataBean and handed to couponsGetDataSuccess. Failure and error replies hide the
 * indicator and then defer to BasePresenter for the return value.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.CouponsContract;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

public class CouponsHasusePresenter extends BasePresenter implements CouponsContract.couponsPresenter {
    private CouponsContract.couponsView couponsView;
    private Context context;
    public CouponsHasusePresenter(CouponsContract.couponsView couponsView, Context context) {
        super(context);
        this.couponsView = couponsView;
        this.context = context;
    }
    @Override
    public void onDestroyView() {
        if (couponsView!=null){
            couponsView = null;
        }
    }


    @Override
    public void couponsGetData(Context mContext, String orderID, String Flag) {
        couponsView.showLoading();
        HttpRequestUtils.GetUsefulVouchersByUserID(mContext,orderID,Flag,this);

    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Once onDestroyView has cleared the view, a late reply stops here and reaches no widgets.
        if (couponsView == null) {
            return false;
        }
        couponsView.dissLoading();
        try {
            if(tag.equals(22)){
                // result.toString() must be JSON that fits DataBean; a parse exception is caught
                // below, and the view then gets no data.
                VouchersEntity.DataBean vouchersEntity = new Gson().fromJson(result.toString(),VouchersEntity.DataBean.class);
                couponsView.couponsGetDataSuccess(vouchersEntity);
            }
            // Hides the loading indicator a second time, after delivery, so the view's dissLoading
            // must cope with being called twice.
            couponsView.dissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String errormessage) {
        if (couponsView != null) {
            couponsView.dissLoading();
        }
        return super.onRequestFailure(tag, exception, errormessage);
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (couponsView != null) {
            couponsView.dissLoading();
        }
        return super.onRequestError(tag, errcode, errmsg);
    }
}
