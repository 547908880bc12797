/*
 * Presenter used by UselessCouponsFragment to fetch coupons for the given order id and flag. The
 * request goes through GetUsefulVouchersByUserID with this presenter as the callback. Success
 * replies are ignored once onDestroyView has cleared the view. Otherwise the indicator is hidden,
 * a tag-22 reply is parsed by Gson into VouchersEntity.DataBean and passed to
 * couponsGetDataSuccess. Error and failure replies hide the indicator and leave the return value
 * to BasePresenter.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.CouponsContract;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

public class CouponsUselessPresenter extends BasePresenter implements CouponsContract.couponsPresenter {
    private CouponsContract.couponsView couponsView;
    private Context context;
    public CouponsUselessPresenter(CouponsContract.couponsView couponsView, Context context) {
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
        // Loading is shown before the request, so every reply path calls dissLoading to close it.
        couponsView.showLoading();
        HttpRequestUtils.GetUsefulVouchersByUserID(mContext,orderID,Flag,this);

    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // After onDestroyView the view reference is null, and the reply is discarded here.
        if (couponsView == null) {
            return false;
        }
        couponsView.dissLoading();

        try {
            if(tag.equals(22)){
                // Parses the string form of result; a malformed reply throws, the exception is
                // caught below, and no rows are delivered.
                VouchersEntity.DataBean vouchersEntity = new Gson().fromJson(result.toString(),VouchersEntity.DataBean.class);
                couponsView.couponsGetDataSuccess(vouchersEntity);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (couponsView != null) {
            couponsView.dissLoading();
        }
        return super.onRequestError(tag, errcode, errmsg);
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String errormessage) {
        if (couponsView != null) {
            couponsView.dissLoading();
        }
        return super.onRequestFailure(tag, exception, errormessage);
    }
}
