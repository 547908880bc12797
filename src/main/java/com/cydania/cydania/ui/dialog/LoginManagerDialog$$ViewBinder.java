/*
 * Binds LoginManagerDialog's custom keyboard view and content layout by id, and unbind sets both
 * back to null; no click listeners are attached.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class LoginManagerDialog$$ViewBinder<T extends LoginManagerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyBoardView, "field 'keyBoardView'");
    target.keyBoardView = finder.castView(view, R.id.keyBoardView, "field 'keyBoardView'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override public void unbind(T target) {
    target.keyBoardView = null;
    target.llLayout = null;
  }
}
