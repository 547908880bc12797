/*
 * Declares the view/presenter pair for a coupon screen. The presenter loads vouchers given a
 * string flag and a customer code, and the view receives only the DataBean part of the
 * VouchersEntity.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class CouponsContract {
    public interface couponsView extends BaseView {
        void couponsGetDataSuccess(VouchersEntity.DataBean djData);
    }


    public interface couponsPresenter  extends IBasePresenter{
        void couponsGetData(Context mContext, String flag,String customerCode);
    }
}
