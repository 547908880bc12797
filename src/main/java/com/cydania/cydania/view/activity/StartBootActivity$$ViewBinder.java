/*
 * Finds the staboot view in the source, failing with the field description if it is missing or of
 * another type, and stores it on the target. unbind clears that reference.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class StartBootActivity$$ViewBinder<T extends StartBootActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.staboot, "field 'staboot'");
    target.staboot = finder.castView(view, R.id.staboot, "field 'staboot'");
  }

  @Override
  public void unbind(T target) {
    target.staboot = null;
  }
}
