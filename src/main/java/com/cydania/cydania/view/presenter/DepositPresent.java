/*
 * Presenter for the deposit screen. depositgetYajinrData shows the loading indicator and passes
 * the url to GetMyAccount with this presenter as the callback. A success reply hides the
 * indicator, and a tag of 23 sends the result to the view as a DepositAmountEntity.
 * balancePaymentMethod marks one of three payment icons as chosen and the other two as not chosen.
 * A failure returns false, while an error defers to BasePresenter.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.DepositContract;
import com.lidroid.xutils.exception.HttpException;

public class DepositPresent extends BasePresenter implements DepositContract.depositPresenter {
    /**
     * Nulled by onDestroyView; depositgetYajinrData uses it with no check, so it must be called
     * while attached.
     */
    private DepositContract.depositView depositView;

    public DepositPresent(DepositContract.depositView depositView, Context context) {
        super(context);
        this.depositView = depositView;
    }

    @Override
    public void onDestroyView() {
        depositView = null;
    }

    @Override
    public void depositgetYajinrData(Context mContext, String url) {
        depositView.showLoading();
        HttpRequestUtils.GetMyAccount(mContext,this,url);

    }

    @Override
    public void balancePaymentMethod(int chouseNumber, ImageView yuer, ImageView ivWeixin, ImageView ivZhifubao) {
        // 1 selects yuer and 2 selects ivWeixin; every other value selects ivZhifubao. For
        // example, 3 or 0 both mark ivZhifubao as chosen.
        if(chouseNumber==1){
            yuer.setBackgroundResource(R.mipmap.youhuijuan_chouse);
            ivWeixin.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            ivZhifubao.setBackgroundResource(R.mipmap.youhuiuan_nochose);
        }else if(chouseNumber==2){
            yuer.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            ivWeixin.setBackgroundResource(R.mipmap.youhuijuan_chouse);
            ivZhifubao.setBackgroundResource(R.mipmap.youhuiuan_nochose);

        }else {
            yuer.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            ivWeixin.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            ivZhifubao.setBackgroundResource(R.mipmap.youhuijuan_chouse);
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Without a null check, a reply after onDestroyView throws a NullPointerException here,
        // which the catch block absorbs.
        try {
            depositView.dissLoading();
            // Only an Integer tag of 23 matches; the cast requires the result to already be a
            // DepositAmountEntity.
            if (tag.equals(23)){
                depositView.depositShowYajinData((DepositAmountEntity) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        if (depositView != null) {
            depositView.dissLoading();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (depositView != null) {
            depositView.dissLoading();
        }
        // Unlike onRequestFailure, the return value here comes from BasePresenter.
        return super.onRequestError(tag, errcode, errmsg);
    }
}
