/*
 * Declares the view/presenter pair in which the presenter requests money data with only a Context,
 * and the view receives it as a DepositAmountEntity through WalleSuccess.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class WalleContract {
    public interface walleView extends BaseView {
        void WalleSuccess(DepositAmountEntity customersEntity);

    }

    public interface Wallepresenter extends IBasePresenter {
        void WalleGetMoneyData(Context mContext);
    }
}
