/*
 * Keeps the IMainPresenter passed to its constructor and offers nothing else.
 */
package com.cydania.cydania.view.presenter;

public class MainPresenter implements IMainPresenter {
    private IMainPresenter iMainPresenter;

    public MainPresenter(IMainPresenter iMainPresenter) {
        this.iMainPresenter = iMainPresenter;
    }
}
