/*
 * Fetches the account deposit amount and hands it to a wallet view: WalleGetMoneyData starts the
 * request with this presenter as the callback, and onRequestSuccess passes on results tagged 23.
 * onDestroyView drops the view reference.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.WalleContract;

public class WallePresenter extends BasePresenter implements WalleContract.Wallepresenter {

    private WalleContract.walleView walleView;
    public WallePresenter(WalleContract.walleView walleView, Context mContext) {
        super(mContext);
        this.walleView = walleView;
    }
    @Override
    public void onDestroyView() {
     if (walleView !=null){
         walleView = null;
     }
    }

    @Override
    public void WalleGetMoneyData(Context context) {
        HttpRequestUtils.GetMyAccount(context,this,null);
    }


    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            // 23 is the request tag whose result is the account deposit amount
            if (tag.equals(23)) {
                // A result that is not a DepositAmountEntity throws here, and the exception is
                // caught and printed below.
                walleView.WalleSuccess((DepositAmountEntity) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not the tag matched.
        return false;
    }
}
