/*
 * Contract for presenters that attach and detach an MvpView.
 */
package com.cydania.cydania.base.mvp.presenter;

import com.cydania.cydania.base.mvp.view.MvpView;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
