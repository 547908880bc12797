/*
 * Binds NavigationDialog's three TextView fields to views looked up by id through ButterKnife's
 * Finder, and clears them again in unbind.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class NavigationDialog$$ViewBinder<T extends com.cydania.cydania.ui.dialog.NavigationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source;
    // castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_gd_map, "field 'tvGdMap'");
    target.tvGdMap = finder.castView(view, R.id.tv_gd_map, "field 'tvGdMap'");
    view = finder.findRequiredView(source, R.id.tv_bd_map, "field 'tvBdMap'");
    target.tvBdMap = finder.castView(view, R.id.tv_bd_map, "field 'tvBdMap'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields leaves the target with no references to the destroyed views.
    target.tvCancel = null;
    target.tvGdMap = null;
    target.tvBdMap = null;
  }
}
