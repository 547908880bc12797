/*
 * Marker interface with no methods; MainPresenter implements it.
 */
package com.cydania.cydania.view.presenter;

public interface IMainPresenter {
}
