/*
 * Declares the view/presenter pair for a real-name step. The presenter submits a mobile and a
 * password, and the view receives the resulting customer entity through RealNameSuccess.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class RealNameContract {
    public interface realNameView extends BaseView{
        void RealNameSuccess(CustomersEntity customersEntity);
    }

    public interface realNamepresenter extends IBasePresenter{
        void RealNameSubmit(Context mContext, String mobile, String password);
    }
}
