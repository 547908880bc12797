/*
 * Abstract model base that keeps the Context given at construction in mContext for subclasses.
 */
package com.cydania.cydania.base.mvp.model;

import android.content.Context;

public abstract class BaseModel implements MvpModel {

    public Context mContext;

    public BaseModel(Context context) {

        mContext = context;
    }
}
