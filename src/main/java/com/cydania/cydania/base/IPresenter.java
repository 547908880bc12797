/*
 * Declares the teardown hook that each contract presenter implements.
 */
package com.cydania.cydania.base;

/**
 * model/contral 各 Contract.Presenter 的公共部分：页面销毁时释放 View
 */
public interface IPresenter {

    void onDestroyView();
}
