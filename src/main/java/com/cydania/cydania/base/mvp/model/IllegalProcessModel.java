/*
 * Model with no behaviour of its own; it only keeps the Context.
 */
package com.cydania.cydania.base.mvp.model;

import android.content.Context;

public class IllegalProcessModel extends BaseModel {
    public IllegalProcessModel(Context context) {
        super(context);
    }
}
