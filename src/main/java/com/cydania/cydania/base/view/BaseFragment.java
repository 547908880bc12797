/*
 * Adds a loading-dialog implementation to MvpFragment. Each show builds a new LoadingView, and
 * hide acts only on a dialog that is on screen.
 */
package com.cydania.cydania.base.view;

import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.mvp.view.impl.MvpFragment;
import com.cydania.cydania.ui.customView.dialogView.LoadingView;

public abstract class BaseFragment<T extends MvpBasePresenter> extends MvpFragment<T> {

    @Override
    public void showProgressDialog(boolean cancleable) {
        hideProgressDialog();

        // The dialog is tied to the host activity. This call expects the fragment to be attached,
        // because getActivity would otherwise be null.
        mLoading = new LoadingView(getActivity());
        mLoading.setCancelable(cancleable);
        mLoading.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hide();
        }
    }
}
