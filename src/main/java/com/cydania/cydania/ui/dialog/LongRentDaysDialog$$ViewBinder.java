/*
 * Connects a LongRentDaysDialog's four view fields to views found by resource id, and clears them
 * again. bind looks up each required view in source and casts it to the field's type; the quoted
 * field name is only used in the error raised when a view is missing. unbind nulls the same four
 * fields, so the dialog holds no views once unbound.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.wheelwidget.WheelView;

public class LongRentDaysDialog$$ViewBinder<T extends LongRentDaysDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.wheelTime, "field 'wheelTime'");
    target.wheelTime = finder.castView(view, R.id.wheelTime, "field 'wheelTime'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
  }

  /**
   * Sets exactly the fields that bind assigned back to null; ButterKnife.unbind in the dialog's
   * onDestroyView leads here.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvCommit = null;
    target.wheelTime = null;
    target.rlLayout = null;
  }
}
