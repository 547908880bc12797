/*
 * Adds a loading-dialog implementation to MvpActivity. showProgressDialog replaces any dialog that
 * is showing with a new LoadingView, and hideProgressDialog hides it.
 */
package com.cydania.cydania.base.view;

import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.mvp.view.impl.MvpActivity;
import com.cydania.cydania.ui.customView.dialogView.LoadingView;

/**
 * 实现MvpActivity
 */
public abstract class BaseActivity<P extends MvpBasePresenter> extends MvpActivity<P> {

    @Override
    public void showProgressDialog(boolean cancleable) {
        // Hides the current dialog first, so that the field is not reassigned while the old dialog
        // is still on screen.
        hideProgressDialog();
        mLoading = new LoadingView(this);
        mLoading.setCancelable(cancleable);
        mLoading.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog has been created yet or the dialog is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hide();
        }
    }
}
