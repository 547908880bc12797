/*
 * Binds an OrderDetailsActivity's layout views to its fields and routes their clicks. bind looks
 * up each required view by id in source and casts it into the matching target field. For the four
 * clickable views it also installs a DebouncingOnClickListener that forwards to the activity's
 * shared onClick. unbind nulls the same five fields that bind filled.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.OrderDetailsView;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from source, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.endCarView, "field 'endCarView'");
    target.endCarView = finder.castView(view, R.id.endCarView, "field 'endCarView'");
    view = finder.findRequiredView(source, R.id.iv_title_left_calliv, "field 'iv_title_left_calliv' and method 'onClick'");
    target.iv_title_left_calliv = finder.castView(view, R.id.iv_title_left_calliv, "field 'iv_title_left_calliv'");
    // Each listener only forwards to target.onClick, which tells the views apart by id, so the
    // same listener shape repeats for every clickable view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_expense, "field 'tvExpense' and method 'onClick'");
    target.tvExpense = finder.castView(view, R.id.tv_expense, "field 'tvExpense'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tv_deposit' and method 'onClick'");
    target.tv_deposit = finder.castView(view, R.id.tv_deposit, "field 'tv_deposit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.endCarView = null;
    target.iv_title_left_calliv = null;
    target.ivClose = null;
    target.tvExpense = null;
    target.tv_deposit = null;
  }
}
