/*
 * Contract for views that show and dismiss a loading indicator.
 */
package com.cydania.cydania.view.base;

public interface BaseView {
    void showLoading();

    void dissLoading();
}
