/*
 * Connects ShowReturnNetPointActivity's three view fields to the views found in the given source.
 * Clicks on the return and menu icons are routed to the activity's onClick. unbind sets the same
 * three fields back to null, so the activity stops referencing those views.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.ReturnNetPointView;

public class ShowReturnNetPointActivity$$ViewBinder<T extends ShowReturnNetPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error when the id is absent, and the description string names
    // the field and method in that report.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.netPointView, "field 'netPointView'");
    target.netPointView = finder.castView(view, R.id.netPointView, "field 'netPointView'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.netPointView = null;
    target.ivMenu = null;
  }
}
