/*
 * Binds the views of ElectronDriveImgDialog for ButterKnife: bind looks up the close and image
 * views in source, assigns them to the target's fields and routes close clicks to target.onClick,
 * and unbind clears both fields.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ElectronDriveImgDialog$$ViewBinder<T extends com.cydania.cydania.ui.dialog.ElectronDriveImgDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_point_close, "field 'ivPointClose' and method 'onClick'");
    target.ivPointClose = finder.castView(view, R.id.iv_point_close, "field 'ivPointClose'");
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_electron, "field 'ivElectron'");
    target.ivElectron = finder.castView(view, R.id.iv_electron, "field 'ivElectron'");
  }

  @Override public void unbind(T target) {
    target.ivPointClose = null;
    target.ivElectron = null;
  }
}
