/*
 * Gives fragments a fixed setup order. onCreateView inflates getLayoutID without attaching it and
 * binds ButterKnife to that root. Then onViewCreated calls initViewModel and initData once the
 * view exists. One LoadingView is kept at a time, and any previous one is hidden first.
 */
package com.cydania.cydania.base;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydania.cydania.ui.customView.dialogView.LoadingView;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、绑定控件、ViewModel 和加载框
 */
public abstract class BaseFragment extends Fragment {

    private LoadingView mLoading;

    protected abstract int getLayoutID();

    protected abstract void initData();

    protected abstract ViewModel initViewModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initData();
    }

    public void showProgressDialog(boolean cancelable) {
        hideProgressDialog();
        // getActivity is used as the context, so this must be called while the fragment is
        // attached to an activity.
        mLoading = new LoadingView(getActivity());
        mLoading.setCancelable(cancelable);
        mLoading.show();
    }

    public void hideProgressDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hide();
        }
    }
}
