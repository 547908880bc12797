/*
 * Binds the eight views of the long-rent subscribe layout onto a LongRentSubscribeActivity and
 * detaches them again. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. Four of the views also get a click listener that forwards to
 * target.onClick. unbind nulls every field that bind set.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CusLongRentProccessView;

/**
 * The bound type T lets bind write straight into the activity's fields, which have no access
 * modifier, so this binder has to sit in the same package.
 */
public class LongRentSubscribeActivity$$ViewBinder<T extends com.cydania.cydania.ui.longRent.LongRentSubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is missing from the
    // layout, so a missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.proccessView, "field 'proccessView'");
    target.proccessView = (CusLongRentProccessView) finder.castView(view, R.id.proccessView, "field 'proccessView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener drops repeat clicks that arrive right after an accepted one, so
    // one tap runs onClick only once. The view passed on lets onClick tell the four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = (TextView) finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_player, "field 'ivPlayer'");
    target.ivPlayer = (ImageView) finder.castView(view, R.id.iv_player, "field 'ivPlayer'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.proccessView = null;
    target.ivClose = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvSubmit = null;
    target.tvCall = null;
    target.ivPlayer = null;
  }
}
