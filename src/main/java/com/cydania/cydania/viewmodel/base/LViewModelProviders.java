/*
 * Gets a view model from the platform ViewModelProviders for an activity or fragment and gives it
 * that owner as its lifecycle owner before returning it.
 */
package com.cydania.cydania.viewmodel.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class LViewModelProviders {

    public static <T extends BaseViewModel> T of(FragmentActivity activity, Class<T> modelClass) {
        T model = ViewModelProviders.of(activity).get(modelClass);
        // Runs on every call, even when get returns an instance that already exists.
        model.setLifecycleOwner(activity);
        return model;
    }

    public static <T extends BaseViewModel> T of(Fragment activity, Class<T> modelClass) {
        T model = ViewModelProviders.of(activity).get(modelClass);
        model.setLifecycleOwner(activity);
        return model;
    }
}
