/*
 * Connects MyCouponsForDiscountActivity to the shared activity_my_coupons layout: the list, the
 * empty-state layout and the no-data text are assigned to its fields, and three toolbar views get
 * click handlers. findRequiredView throws when an id is missing, so the layout must be inflated
 * before bind. Debounced listeners ignore a click that comes before the previous one has been
 * dispatched.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MyCouponsForDiscountActivity$$ViewBinder<T extends MyCouponsForDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    target.listiviewYouhuijuan = finder.castView(view, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    view = finder.findRequiredView(source, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    target.layoutCouponsNodata = finder.castView(view, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    // The right icon and the return icon share onClick(View); the handler tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text button calls the overload that takes no view.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clearing these fields drops the activity's references to the views; listeners set in bind are
   * left as they are.
   */
  @Override
  public void unbind(T target) {
    target.listiviewYouhuijuan = null;
    target.layoutCouponsNodata = null;
    target.tvNodata = null;
  }
}
