/*
 * Presenter for the balance screen. balancegetYuerData shows the loading indicator and asks
 * HttpRequestUtils for the account, with this presenter as the callback. A reply hides the
 * indicator, and a tag of 23 passes the result to the view as a DepositAmountEntity.
 * balancePaymentMethod switches the selected and unselected icon between two payment options. All
 * three HTTP callbacks return false.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.BalanceContract;
import com.lidroid.xutils.exception.HttpException;

/**
 * onDestroyView nulls balanceView. Replies that arrive later skip the view: the failure and error
 * callbacks check for null, and onRequestSuccess catches the exception in its try block.
 */
public class BalancePresent extends BasePresenter implements BalanceContract.balancePresenter {
    /**
     * Set in the constructor and nulled by onDestroyView; balancegetYuerData calls it with no null
     * check, so it must run while the view is attached.
     */
    private BalanceContract.balanceView balanceView;

    public BalancePresent(BalanceContract.balanceView balanceView, Context context) {
        super(context);
        this.balanceView = balanceView;
    }

    @Override
    public void onDestroyView() {
        balanceView = null;
    }

    @Override
    public void balancegetYuerData(Context mContext,String url) {
        balanceView.showLoading();
        HttpRequestUtils.GetMyAccount(mContext,this,null);

    }
    @Override
    public void balancePaymentMethod(int chouseNumber, ImageView ivWeixin, ImageView ivZhifubao) {
        // A value of 1 marks the first icon as chosen; any other value, including 0 or a negative
        // number, marks the second.
        if(chouseNumber==1){
            ivWeixin.setBackgroundResource(R.mipmap.youhuijuan_chouse);
            ivZhifubao.setBackgroundResource(R.mipmap.youhuiuan_nochose);
        }else {
            ivWeixin.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            ivZhifubao.setBackgroundResource(R.mipmap.youhuijuan_chouse);
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            balanceView.dissLoading();
            // tag.equals(23) compares against a boxed Integer, so a Long or String tag with the
            // same value does not match and nothing is shown.
            if (tag.equals(23)){
                balanceView.balanceShowYuerData((DepositAmountEntity) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String errormessage) {
        if (balanceView != null) {
            balanceView.dissLoading();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (balanceView != null) {
            balanceView.dissLoading();
        }
        return false;
    }

}
