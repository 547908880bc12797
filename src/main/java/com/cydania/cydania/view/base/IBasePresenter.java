/*
 * Contract for presenters with one callback, onDestroyView, and nothing else.
 */
package com.cydania.cydania.view.base;

public interface IBasePresenter {

    void onDestroyView();
}
