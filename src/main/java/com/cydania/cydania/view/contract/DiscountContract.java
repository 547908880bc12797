/*
 * Declares the view/presenter pair for a discount screen. The presenter fetches data for a
 * customer code, the view receives it as a single string, and the view has loading show and hide
 * hooks.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class DiscountContract {
    public interface discountView extends BaseView{
        void discountShowYuerData(String zhekou);
        void showLoading();
        void dissLoading();
    }

    public interface discountPresenter extends IBasePresenter{
        void discountgetYuerData(Context mContext,String customerCode);
    }

}
