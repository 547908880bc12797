/*
 * Declares the view/presenter pair for a deposit screen. The presenter loads deposit data for a
 * customer code, and the view shows the loaded DepositAmountEntity.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class DepositContract {
    public interface depositView extends BaseView {
        void depositShowYajinData(DepositAmountEntity Data);
    }


    public interface depositPresenter extends IBasePresenter {
        void depositgetYajinrData(Context mContext,String customerCode);
        /**
         * Like the balance screen's method of the same name, it selects icons from a flag, but
         * this one takes a third icon.
         */
        void balancePaymentMethod(int flag, ImageView mImgPayAli, ImageView mImgPayWx, ImageView mImgPayYlyzf);
    }
}
