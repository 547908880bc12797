/*
 * Connects the six view fields of a LongRentTimeDialog, including its date and time wheels and its
 * title, to views found by resource id, and clears them again. bind looks up each required view in
 * source and casts it to the field's declared type; the quoted field name only appears in the
 * error raised when a view is missing. unbind nulls every field that bind set, so the dialog keeps
 * no views after its onDestroyView.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.wheelwidget.WheelView;

public class LongRentTimeDialog$$ViewBinder<T extends LongRentTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.wheelDate, "field 'wheelDate'");
    target.wheelDate = finder.castView(view, R.id.wheelDate, "field 'wheelDate'");
    view = finder.findRequiredView(source, R.id.wheelTime, "field 'wheelTime'");
    target.wheelTime = finder.castView(view, R.id.wheelTime, "field 'wheelTime'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the six fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvCommit = null;
    target.wheelDate = null;
    target.wheelTime = null;
    target.rlLayout = null;
    target.tvTitle = null;
  }
}
