/*
 * Declares the view/presenter pair for login by mobile number and validation code. The view has
 * one callback per step: GetCodeSuccess after a code request, and LoginSuccess, carrying the
 * customer entity, after the mobile and code are submitted.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class LoginContract {

    public interface loginView extends BaseView{
        void GetCodeSuccess();
        void LoginSuccess(CustomersEntity customersEntity);

    }

    public interface loginpresenter extends IBasePresenter{
        void LoginGetCode(Context mContext, String mobile);
        void LoginSubmit(Context mContext, String mobile, String validateCode);

    }
}
