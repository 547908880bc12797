/*
 * Wires the end-of-use screen's views into the activity: bind finds the required summary view and
 * close icon, casts them into the target's fields and sends close-icon taps through a debouncing
 * listener to the activity's onClick, while unbind nulls both fields.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.EndCarView;

public class EndUseCarActivity$$ViewBinder<T extends EndUseCarActivity> implements ButterKnife.ViewBinder<T> {
 @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.endCarView, "field 'endCarView'");
    target.endCarView = finder.castView(view, R.id.endCarView, "field 'endCarView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.endCarView = null;
    target.ivClose = null;
  }
}
