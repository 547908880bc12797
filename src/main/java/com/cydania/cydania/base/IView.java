/*
 * Declares the loading and error callbacks that each contract view implements.
 */
package com.cydania.cydania.base;

/**
 * model/contral 各 Contract.View 的公共部分：加载框与错误提示
 */
public interface IView {

    void showLoading();

    void dissLoading();

    void doErrorCodeMsg(String errcode, String errmsg);
}
