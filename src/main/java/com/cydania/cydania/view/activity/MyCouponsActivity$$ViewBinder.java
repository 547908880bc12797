/*
 * Binds three fields of MyCouponsActivity to views found by id in the source and attaches click
 * handlers to three toolbar views. Each lookup uses ButterKnife's findRequiredView, which throws
 * if the id is absent, so bind must run on a hierarchy that already holds the activity_my_coupons
 * views. Clicks go through DebouncingOnClickListener, which drops a repeat click that arrives
 * before the previous one has been handled. unbind reverses only the field assignments.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MyCouponsActivity$$ViewBinder<T extends MyCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    target.listiviewYouhuijuan = finder.castView(view, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    view = finder.findRequiredView(source, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    target.layoutCouponsNodata = finder.castView(view, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    // The return and right icons both call onClick(View), which switches on the view id to decide
    // between leaving and opening the exchange screen.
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
    // The text button is routed to the no-argument onClick overload, so no view is passed on.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.listiviewYouhuijuan = null;
    target.layoutCouponsNodata = null;
    target.tvNodata = null;
  }
}
