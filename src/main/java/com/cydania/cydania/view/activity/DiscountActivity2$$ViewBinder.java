/*
 * Connects DiscountActivity2's layout to the activity: it stores three views in the activity's
 * fields and sends clicks on the two toolbar icons to its onClick. bind looks up every id in the
 * given source with findRequiredView, so each id must exist in the layout. unbind clears only the
 * three stored fields.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class DiscountActivity2$$ViewBinder<T extends DiscountActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    target.listiviewYouhuijuan = finder.castView(view, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    target.layoutCouponsNodata = finder.castView(view, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    // toolbar_right_iv has no matching field, so its view is used only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "method 'onClick'");
    // DebouncingOnClickListener forwards a tap to doClick while dropping rapid repeats, so a quick
    // double tap on an icon reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay on their views; only the field references are released
    // here.
    target.listiviewYouhuijuan = null;
    target.tvNodata = null;
    target.layoutCouponsNodata = null;
  }
}
