/*
 * Declares the view/presenter pair for an order screen. Each presenter fetch has a matching view
 * callback: order data from an Activity, account data as a DepositAmountEntity, coupon data as a
 * YouhuiJuanBean, and discount data as a plain string. The coupon and discount fetches take a
 * customer code.
 */
package com.cydania.cydania.view.contract;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.YouhuiJuanBean;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class MyOrderContract {
    public interface myOrderView extends BaseView{
        void myOderGetDataSuccess(OrderEntity orderEntity);
        void myOrderGetMyAccountDataShow(DepositAmountEntity myAccoutEntity);
        //优惠卷
        void myOrderGetYouHuiDataShow(YouhuiJuanBean orderEntity);
        //折扣
        void myOrderGetZheKouDataShow(String orderEntity);
    }
    public interface myOrderPrexenter extends IBasePresenter{
        void myOderGetData(Activity mActivity);
        void myOrderGetMyAccountData(Context mActivity);
        /**
         * Same signature as the deposit presenter's version: one int flag chooses among three
         * payment icons.
         */
        void balancePaymentMethod(int flag, ImageView mImgPayAli, ImageView mImgPayWx, ImageView mImgPayYlyzf);
        void myOrderGetYouHuiData(Context mContext,String customerCode);
        void myOrderGetZheKouData(Context mContext,String customerCode);

    }
}
