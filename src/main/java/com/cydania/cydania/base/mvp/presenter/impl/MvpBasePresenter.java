/*
 * Holds the attached view weakly, so the presenter does not keep a destroyed page alive.
 * attachView replaces any earlier reference.
 */
package com.cydania.cydania.base.mvp.presenter.impl;

import com.cydania.cydania.base.mvp.presenter.MvpPresenter;
import com.cydania.cydania.base.mvp.view.MvpView;

import java.lang.ref.WeakReference;

/**
 * 持有 View 的弱引用；mViewRef 为空表示 View 已解绑，子类据此丢弃迟到的结果
 */
public class MvpBasePresenter implements MvpPresenter<MvpView> {

    protected WeakReference<MvpView> mViewRef;

    @Override
    public void attachView(MvpView view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        // The null check makes a second detach do nothing.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
