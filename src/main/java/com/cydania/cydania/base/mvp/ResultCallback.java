/*
 * Model-to-presenter callback: a typed result or an error message, each with an int aim.
 */
package com.cydania.cydania.base.mvp;

public interface ResultCallback<T> {

    void onSuccess(T result, int aim);

    void onError(String message, int aim);
}
