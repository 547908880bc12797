/*
 * Declares the view/presenter pair for returning a car. The presenter submits order codes, billing
 * ids, a card id, an amount and an image address, all as strings. The view gets either a success
 * or a failure callback.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;

import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class ReturnCarBackContract {
    public interface returnCarBackView extends BaseView {
        void returnCarSuccess();
        void returnCarFail();
    }


    public interface returnCarBackPresenter  extends IBasePresenter{
        void returnCarBack(Context mContext, String orderCodes, String billingOid,String cardId, String billingItemOid, String Money, String imageAddresss);
    }
}
