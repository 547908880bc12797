/*
 * Presenter that loads a user's coupons for a coupons view, passing the caller's order id and flag
 * to GetUsefulVouchersByUserID. The success path works only while a view is attached. It hides the
 * loading indicator, parses a tag-22 reply with Gson into VouchersEntity.DataBean and delivers it
 * through couponsGetDataSuccess. Error and failure replies hide the indicator if a view remains,
 * then return whatever BasePresenter decides.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.CouponsContract;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

public class CouponsNousePresenter extends BasePresenter implements CouponsContract.couponsPresenter {
    private CouponsContract.couponsView couponsView;
    private Context context;
    public CouponsNousePresenter(CouponsContract.couponsView couponsView, Context context) {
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
        // No null check here; the request must be started while the view is attached.
        couponsView.showLoading();
        HttpRequestUtils.GetUsefulVouchersByUserID(mContext,orderID,Flag,this);

    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Drops replies that arrive after onDestroyView.
        if (couponsView == null) {
            return false;
        }
        // The indicator is hidden before parsing, so it also closes when the reply is not tag 22
        // or fails to parse.
        couponsView.dissLoading();

        try {
            if(tag.equals(22)){
                // Any Gson or callback exception is caught below and only printed, so the view
                // keeps whatever it showed before.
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
      return  super.onRequestFailure(tag,exception,errormessage);
    }
}
