/*
 * Fills the four text view fields of an UpdateVersionDialog from a view tree and clears them
 * again; ButterKnife.bind calls bind with the inflated view, and unbind drops the references once
 * that view is gone.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class UpdateVersionDialog$$ViewBinder<T extends UpdateVersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the tree, and the quoted field name is
    // what its error message reports.
    view = finder.findRequiredView(source, R.id.tv_versionCode, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_versionCode, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.tv_versionMsg, "field 'tvVersionMsg'");
    target.tvVersionMsg = finder.castView(view, R.id.tv_versionMsg, "field 'tvVersionMsg'");
    view = finder.findRequiredView(source, R.id.tv_refused, "field 'tvRefused'");
    target.tvRefused = finder.castView(view, R.id.tv_refused, "field 'tvRefused'");
    view = finder.findRequiredView(source, R.id.tv_update_now, "field 'tvUpdateNow'");
    target.tvUpdateNow = finder.castView(view, R.id.tv_update_now, "field 'tvUpdateNow'");
  }

  /**
   * Only nulls the fields; click listeners already set on those views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.tvVersionCode = null;
    target.tvVersionMsg = null;
    target.tvRefused = null;
    target.tvUpdateNow = null;
  }
}
