/*
 * Pairs a view and a presenter interface for a balance screen. The presenter fetches
 * deposit-amount data for a customer code and updates two payment-method icons from an int flag.
 * The view receives the resulting DepositAmountEntity and shows or hides a loading indicator.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class BalanceContract {
    public interface balanceView extends BaseView{
        void balanceShowYuerData(DepositAmountEntity  data);
        void showLoading();
        void dissLoading();
    }

    public interface balancePresenter extends IBasePresenter{
        void balancegetYuerData(Context mContext,String customerCode);
        void balancePaymentMethod(int flag, ImageView mImgPayAli, ImageView mImgPayWx);
    }
}
