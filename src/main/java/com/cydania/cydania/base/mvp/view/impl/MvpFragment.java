/*
 * onCreateView inflates bindLayout without attaching it, binds ButterKnife to that root, attaches
 * the presenter and calls initData, all before the view is returned. onDestroyView detaches the
 * presenter and unbinds the views, so neither outlives the view hierarchy when the fragment's view
 * is recreated.
 */
package com.cydania.cydania.base.mvp.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.mvp.view.MvpView;
import com.cydania.cydania.ui.customView.dialogView.LoadingView;

/**
 * MVP 碎片的基类，与 MvpActivity 相同：加载布局、绑定控件、关联 Presenter、调用 initData。
 * 加载框由子类（base.view.BaseFragment）实现。
 */
public abstract class MvpFragment<T extends MvpBasePresenter> extends Fragment implements MvpView {

    // 碎片根布局
    protected View mContextView;
    // 加载框
    protected LoadingView mLoading;

    private T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContextView = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, mContextView);
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // getView() still returns null at this point, so initData must use mContextView for view
        // access.
        initData(savedInstanceState);
        return mContextView;
    }

    protected abstract int bindLayout();

    // 没有 Presenter 的碎片返回 null
    public abstract T bindPresenter();

    public void initData(Bundle savedInstanceState) {
    }

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
