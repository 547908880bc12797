/*
 * Connects LoginActivity's keyboard view and linear layout to the views with matching ids when
 * ButterKnife binds the activity, and sets both fields back to null on unbind so the activity no
 * longer holds those views.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CustomKeyBoardView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyBoardView, "field 'keyBoardView'");
    target.keyBoardView = finder.castView(view, R.id.keyBoardView, "field 'keyBoardView'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override
  public void unbind(T target) {
    target.keyBoardView = null;
    target.llLayout = null;
  }
}
