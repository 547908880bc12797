/*
 * Presenter for the order screen that is also its own HTTP and running-order callback. Request
 * methods pass this to HttpRequestUtils or OrderAbs, and the matching callbacks push results to
 * the MyOrderContract view. myOderGetData shows a loading indicator and asks OrderAbs for the
 * running order, which arrives in getRunningOrderCache. onDestroyView drops the view reference.
 * After that, the null checks in the failure, error and running-order callbacks skip view updates.
 * balancePaymentMethod only toggles three payment icons and sends no request.
 */
package com.cydania.cydania.view.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.YouhuiJuanBean;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.view.contract.MyOrderContract;
import com.lidroid.xutils.exception.HttpException;

public class MyOrderPresenter implements MyOrderContract.myOrderPrexenter,ACXResponseListener,OrderController.GetRunningOrderCacheListener{
    private MyOrderContract.myOrderView myOrderView;
    private Context context;
    public MyOrderPresenter(MyOrderContract.myOrderView myOrderView, Context context){
        this.myOrderView = myOrderView;
        this.context = context;
    }
    @Override
    public void onDestroyView() {
        if(myOrderView!=null){
            myOrderView = null;
        }
    }

    @Override
    public void myOrderGetZheKouData(Context context, String orderid) {
        // These three request methods use the Context passed as an argument, not the one stored by
        // the constructor.
        HttpRequestUtils.GetBestzheKouForPreference(context, orderid, this);
    }

    @Override
    public void myOrderGetYouHuiData(Context context, String orderid) {
        HttpRequestUtils.GetBestCouponForPreference(context, orderid, this);
    }

    @Override
    public void myOrderGetMyAccountData(Context context) {
        HttpRequestUtils.GetMyAccount(context,this,null);
    }

    @Override
    public void balancePaymentMethod(int chouseType, ImageView yuer, ImageView ivWeixin, ImageView ivZhifubao) {
        // A value of 1 marks yuer as chosen and 2 marks ivWeixin. Any other value, including 0 or
        // a negative, marks ivZhifubao. Exactly one icon shows the chosen image.
        if (chouseType == 1) {
            yuer.setBackgroundResource(R.mipmap.chouse);
            ivWeixin.setBackgroundResource(R.mipmap.no_chouse);
            ivZhifubao.setBackgroundResource(R.mipmap.no_chouse);
        } else if (chouseType == 2) {
            yuer.setBackgroundResource(R.mipmap.no_chouse);
            ivWeixin.setBackgroundResource(R.mipmap.chouse);
            ivZhifubao.setBackgroundResource(R.mipmap.no_chouse);
        }else {
            yuer.setBackgroundResource(R.mipmap.no_chouse);
            ivWeixin.setBackgroundResource(R.mipmap.no_chouse);
            ivZhifubao.setBackgroundResource(R.mipmap.chouse);
        }
    }

    @Override
    public void myOderGetData(Activity context) {
        myOrderView.showLoading();
        // Passing this makes getRunningOrderCache the receiver of the running order.
        OrderAbs.getInstance(context).getRunningOrder(this);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {

        try {
            // Tags are compared with equals against boxed ints, so a tag of another numeric type,
            // such as Long 23, matches nothing. Loading is dismissed after any tag, including
            // unmatched ones. Any exception from a cast or the view is caught and printed.
            if(tag.equals(23)){
                myOrderView.myOrderGetMyAccountDataShow((DepositAmountEntity) result);
            }else if(tag.equals(20)){
                myOrderView.myOrderGetYouHuiDataShow((YouhuiJuanBean) result);
            }else if (tag.equals(34)) {
                // This tag's result reaches the view as its toString() text.
                myOrderView.myOrderGetZheKouDataShow(result.toString());
            }
            myOrderView.dissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        if(myOrderView!=null){
            myOrderView.dissLoading();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        // The toast uses the Context stored by the constructor and is shown even after the view
        // has been released.
        new DialogUtil().showToastNormal(context, errmsg);
        if(myOrderView!=null){
            myOrderView.dissLoading();
        }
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
    public void getRunningOrderCache(OrderEntity orderEntity) {
        try {
            // The order is forwarded only while a view is attached. Exceptions thrown by the view
            // are printed.
            if(myOrderView!=null){
                myOrderView.myOderGetDataSuccess(orderEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
