/*
 * Keeps a lazily created data source and the screen's LifecycleOwner; finish drops the owner and
 * onCleared calls it, so a cleared ViewModel holds no screen reference.
 */
package com.cydania.cydania.viewmodel.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModel;

/**
 * ViewModel 基类：持有数据源和界面的 LifecycleOwner
 */
public abstract class BaseViewModel<DS> extends ViewModel {

    private DS mDataSource;

    private LifecycleOwner mLifecycleOwner;

    public abstract DS initDataSource();

    /**
     * initDataSource runs only on the first call; later calls return that same instance.
     */
    public DS getDataSource() {
        if (mDataSource == null) {
            mDataSource = initDataSource();
        }
        return mDataSource;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * 界面销毁时调用，释放对界面的引用
     */
    public void finish() {
        mLifecycleOwner = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        finish();
    }
}
