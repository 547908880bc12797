/*
 * Callback that hands a view either a typed result or an error message, each tagged with an int
 * aim.
 */
package com.cydania.cydania.base.mvp;

public interface OnUIListener<T> {

    void onSuccess(T result,int aim);
    void onError(String message, int aim);
}
