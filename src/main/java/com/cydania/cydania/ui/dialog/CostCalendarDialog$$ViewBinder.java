/*
 * Links CostCalendarDialog's four view fields to the views in its layout when ButterKnife.bind
 * runs. It also routes iv_close clicks to the dialog's onClick and clears the fields again on
 * unbind.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class CostCalendarDialog$$ViewBinder<T extends CostCalendarDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source view, and the text names the
    // field for that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_calendar, "field 'gvCalendar'");
    target.gvCalendar = finder.castView(view, R.id.gv_calendar, "field 'gvCalendar'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
  }

  @Override
  public void unbind(T target) {
    // Reached from ButterKnife.unbind in onDestroyView. Clearing the fields releases the views of
    // the destroyed layout.
    target.tvTitle = null;
    target.ivClose = null;
    target.gvCalendar = null;
    target.rlLayout = null;
  }
}
