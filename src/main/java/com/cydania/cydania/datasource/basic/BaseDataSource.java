/*
 * Gives each subclass a Context field set, at construction, to whatever App.getApplication()
 * returns.
 */
package com.cydania.cydania.datasource.basic;

import android.content.Context;

import com.cydania.cydania.base.App;

public abstract class BaseDataSource {
    public Context mContext;
    public BaseDataSource(){
        this.mContext = App.getApplication();
    }
}
