/*
 * Drives a coupon screen. Each request first shows the view's loading state and goes out through
 * HttpRequestUtils: one binds a voucher by check code, the other fetches a page of vouchers
 * filtered by a flag. When the request returns, loading is hidden and the view gets either an
 * error message or the typed result. The view is given in the constructor and released in
 * onDestroyView.
 */
package com.cydania.cydania.model.presenter;

import com.cydania.cydania.base.BasePresenter;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.contral.CouponListContract;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

public class CouponListPreenter extends BasePresenter implements CouponListContract.Presenter {

    private CouponListContract.View couponListContractView;

    public CouponListPreenter(CouponListContract.View couponListContractView) {
        this.couponListContractView = couponListContractView;
    }

    @Override
    public void getCouponExchangeData(String checkCode) {
        couponListContractView.showLoading();
        // Only the failure, error and success callbacks touch the view. The others return false
        // and do nothing.
        HttpRequestUtils.getBindingVouchers(mContext, checkCode, new ACXResponseListener() {
            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                // Failure passes an empty error code, and the library's message s becomes the
                // error text.
                couponListContractView.doErrorCodeMsg("", s);
                couponListContractView.dissLoading();
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // The server's errcode is dropped here; the view only ever sees an empty code and
                // errmsg.
                couponListContractView.doErrorCodeMsg("",errmsg);
                couponListContractView.dissLoading();
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object result) {
                // The success payload is cast to String. Any other result type would throw
                // ClassCastException here, after loading was already hidden.
                couponListContractView.dissLoading();
                couponListContractView.showCouponExchangeData((String)result);
                return false;
            }
        });
    }

    @Override
    public void getCouponListData(int PageSize, int PageNum, int flag) {
        couponListContractView.showLoading();
        // MyACXResponseListener reduces the outcomes to two callbacks. Unlike the binding request
        // above, the server's error code reaches the view here.
        HttpRequestUtils.QueryVouchersListByFlag(mContext, PageSize, PageNum,flag, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                couponListContractView.doErrorCodeMsg(errcode,errmsg);
                couponListContractView.dissLoading();
            }

            @Override
            public void onMyResponse(Object t) {
                couponListContractView.dissLoading();
                // The paged result is cast to RowsEntity, the type showCouponListData takes.
                couponListContractView.showCouponListData((RowsEntity)t);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // After this the field is null, and the callbacks above call it without checking.
        if (couponListContractView != null) {
            couponListContractView = null;
        }
    }

}
