/*
 * Declares the view/presenter pair for a personal information screen. The presenter loads the
 * customer entity, submits edited fields, and opens the sex, Shengri and logout dialogs from an
 * Activity. The view gets callbacks for loaded data, edit success or failure, and logout success;
 * the logout callback is given a Context.
 */
package com.cydania.cydania.view.contract;

import android.app.Activity;
import android.content.Context;

import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class PersionInformatinContract {
    public interface persionInformatinView extends BaseView{
        void persionInformatinDataShow(CustomersEntity customersEntity);
        void persionChangeMessageSuccess();
        void persionChangeMessagefail();
        void persionLoginOutSuccess(Context mContext);
    }
    public interface persionInformatinPresenter extends IBasePresenter{
        void persionInformatinGetData(Context mContext);
        void persionChangeMessage(Context mContext, String nickName, String sex, String birth, String nickname, String mobile, String ZfbNumber);

        void persionSexDialogShow(Activity mActivity);

        void persionShengriDialogShow(Activity mActivity);

        void persionLoginOutShow(Activity mActivity);
    }
}
