/*
 * Connects CouponsListActivity to its views: binds the tab strip and the pager into its fields and
 * sends clicks on the toolbar's right-hand text to onClick. All three views must exist in the
 * inflated hierarchy, since findRequiredView fails otherwise; unbind nulls only the two fields.
 */
package com.cydania.cydania.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class CouponsListActivity$$ViewBinder<T extends CouponsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Mymessage_center_tablayout, "field 'MyOrderTablayout'");
    target.MyOrderTablayout = (TabLayout) finder.castView(view, R.id.Mymessage_center_tablayout, "field 'MyOrderTablayout'");
    view = finder.findRequiredView(source, R.id.Mymessage_center_viewpager, "field 'MymessageCenterViewpager'");
    target.MymessageCenterViewpager = (ViewPager) finder.castView(view, R.id.Mymessage_center_viewpager, "field 'MymessageCenterViewpager'");
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    // Debounced, so a second tap queued before the first has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.MyOrderTablayout = null;
    target.MymessageCenterViewpager = null;
  }
}
