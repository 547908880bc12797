/*
 * Presenter for login, with two requests that share one loading indicator. LoginGetCode asks for a
 * message code, and its reply is tagged 17. LoginSubmit sends the phone and code, and its reply is
 * tagged 16. A success reply hides the indicator and calls GetCodeSuccess or LoginSuccess by tag.
 * Errors and failures hide the indicator and show a toast. An error may also be handled by
 * Common.checkLogin, and the call returns true when checkLogin returns true.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.LoginContract;
import com.lidroid.xutils.exception.HttpException;

public class LoginPresenter extends BasePresenter implements LoginContract.loginpresenter {
    private LoginContract.loginView loginView;
    private Context context;
    public LoginPresenter(LoginContract.loginView loginView, Context context) {
        super(context);
        this.loginView = loginView;
        this.context = context;

    }

    @Override
    public void onDestroyView() {

        loginView = null;
    }

    @Override
    public void LoginGetCode(Context mContext, String phone) {
        // No null check; the request must be started while loginView is attached.
        loginView.showLoading();
        HttpRequestUtils.GetMessageCode(mContext,phone,this);
    }

    @Override
    public void LoginSubmit(Context mContext, String phone, String code) {
        loginView.showLoading();
        HttpRequestUtils.UserLogin(mContext,phone,code,this);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            // Has no null guard, so a reply after onDestroyView throws here and is swallowed by
            // the catch.
            loginView.dissLoading();
            // 17: verification code request, 16: login request
            if(tag.equals(17)){
                loginView.GetCodeSuccess();
            }else if (tag.equals(16)){
                // The result must already be a CustomersEntity; a tag other than 16 or 17 only
                // hides the indicator.
                loginView.LoginSuccess((CustomersEntity) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (loginView != null) {
            loginView.dissLoading();
        }
        showNormalErrorToast(errmsg);
        // The toast above is shown first; when checkLogin returns true the method returns true and
        // skips BasePresenter.
        if(Common.checkLogin(context,errcode,errmsg)) return true;
        return super.onRequestError(tag, errcode, errmsg);
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException exception, String errormessage) {
        if (loginView != null) {
            loginView.dissLoading();
        }
        showNormalErrorToast(errormessage);
        return super.onRequestFailure(tag,exception,errormessage);
    }
}
