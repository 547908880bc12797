/*
 * Presenter for the real-name view that holds the view and Context, drops the view in
 * onDestroyView, and leaves success handling to BasePresenter.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.RealNameContract;

public class RealNaMePresenter extends BasePresenter implements RealNameContract.realNamepresenter{
    private RealNameContract.realNameView realNameView;
    private Context context;

    public RealNaMePresenter(RealNameContract.realNameView realNameView, Context context) {
        super(context);
        this.realNameView = realNameView;
        this.context = context;
    }


    @Override
    public void onDestroyView() {
        if(realNameView!=null){
            realNameView = null;
        }
    }

    @Override
    public void RealNameSubmit(Context context, String photo, String code) {
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Adds no handling of its own and returns whatever BasePresenter.onRequestSuccess returns.
        return super.onRequestSuccess(tag, result);
    }
}
