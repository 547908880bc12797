/*
 * Declares the two loading-dialog calls a presenter makes on its attached view.
 */
package com.cydania.cydania.base.mvp.view;

/**
 * MVP 的 View：Presenter 通过它显示和隐藏加载框
 */
public interface MvpView {

    void showProgressDialog(boolean cancleable);

    void hideProgressDialog();
}
