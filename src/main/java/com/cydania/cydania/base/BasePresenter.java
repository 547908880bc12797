/*
 * Gives every presenter the application Context, read from App when the presenter is constructed.
 */
package com.cydania.cydania.base;

import android.content.Context;

/**
 * model/presenter 下各 Presenter 的基类；请求用应用的 Context，不持有页面
 */
public abstract class BasePresenter implements IPresenter {

    protected Context mContext = App.getApplication();
}
