/*
 * Looks up the three views the return-car screen needs by resource id, casts each one to its
 * field's type and assigns it; unbind clears the same fields.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CustomReturnCarView;

public class ReturnCarActivity$$ViewBinder<T extends ReturnCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing view fails the lookup with the quoted field name as its description, before
        // any later field is assigned.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.v_submit, "field 'vSubmit'");
        target.vSubmit = finder.castView(view, R.id.v_submit, "field 'vSubmit'");
    }

    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.ivTitleRight = null;
        target.vSubmit = null;
    }
}
