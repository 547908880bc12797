/*
 * Contract that lets a view model ask its screen to show or hide loading, show a toast, or close,
 * through one action LiveData.
 */
package com.cydania.cydania.viewmodel.base;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.base.event.BaseActionEvent;

public interface IViewModelAction {

    MutableLiveData<BaseActionEvent> getActionLiveData();

    void startLoading();

    void startLoading(String msg);

    void dismissLoading();

    void showToast(String msg);

    void finish();

    void finishWithResultOk();
}
