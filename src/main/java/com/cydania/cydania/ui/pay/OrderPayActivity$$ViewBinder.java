/*
 * Wires the views of the order payment screen for the ButterKnife library. bind runs once per
 * binding: it looks up each required view by id in source, casts it and stores it in the matching
 * field of target. For the title close button and the three payment buttons, it also attaches a
 * listener that forwards the click to target.onClick. unbind reverses this by clearing every field
 * that bind set, so it should run only after bind.
 */
package com.cydania.cydania.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.BillOrderView;

public class OrderPayActivity$$ViewBinder<T extends com.cydania.cydania.ui.pay.OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the whole bind if an id is missing from the inflated layout, so every
   * id listed here must exist in the screen's layout. The description string is what ButterKnife
   * reports in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs, and all four
    // buttons share the one onClick dispatcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.billOrder, "field 'billOrder'");
    target.billOrder = finder.castView(view, R.id.billOrder, "field 'billOrder'");
    view = finder.findRequiredView(source, R.id.iv_yue, "field 'ivYue' and method 'onClick'");
    target.ivYue = finder.castView(view, R.id.iv_yue, "field 'ivYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli' and method 'onClick'");
    target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
  }

  /**
   * Nulling the fields releases the view references, and the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.billOrder = null;
    target.ivYue = null;
    target.ivWx = null;
    target.ivAli = null;
    target.payLayout = null;
  }
}
