/*
 * Binds SystemMessageFragment's list and refresh layout by id into its fields, failing with the
 * field named if either is missing, and nulls both on unbind.
 */
package com.cydania.cydania.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_detail, "field 'rcDetail'");
    target.rcDetail = finder.castView(view, R.id.rc_detail, "field 'rcDetail'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rcDetail = null;
    target.swipeLayout = null;
  }
}
