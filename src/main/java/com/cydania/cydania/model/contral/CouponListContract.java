/*
 * Pairs a view interface and a presenter interface for a paged coupon list and for exchanging a
 * coupon code. The presenter's methods take the request inputs, and each result comes back through
 * the matching view show method.
 */
package com.cydania.cydania.model.contral;

import com.cydania.cydania.base.IPresenter;
import com.cydania.cydania.base.IView;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.coupon.CouponBean;

public class CouponListContract {

    public interface View extends IView {
        void showCouponListData(RowsEntity<CouponBean> couponBeanRowsEntity);
        void showCouponExchangeData(String couponId);
    }
    public interface Presenter extends IPresenter {
        void getCouponListData(int currentPageIndex, int pageSize, int couponPageType);
        void getCouponExchangeData(String exchangeCode);
    }
}
