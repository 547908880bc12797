/*
 * Connects the coupon list screen's header and container views to the activity, routing taps on
 * the return icon and on both tab labels to onViewClicked. bind looks up each view by id, casts it
 * to the field's type and, for the three tappable views, attaches a debouncing listener. unbind
 * nulls all five fields again.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class CouponListActivity$$ViewBinder<T extends com.cydania.cydania.ui.CouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description if the layout lacks the view, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.coupon_list_head_return_iv, "field 'couponListHeadReturnIv' and method 'onViewClicked'");
    target.couponListHeadReturnIv = finder.castView(view, R.id.coupon_list_head_return_iv, "field 'couponListHeadReturnIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Both tab labels share the handler with the return icon; onViewClicked chooses the tab by
    // view id.
    view = finder.findRequiredView(source, R.id.coupon_list_head_tv_nouse, "field 'couponListHeadTvNouse' and method 'onViewClicked'");
    target.couponListHeadTvNouse = finder.castView(view, R.id.coupon_list_head_tv_nouse, "field 'couponListHeadTvNouse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_list_head_tv_hasuse, "field 'couponListHeadTvHasuse' and method 'onViewClicked'");
    target.couponListHeadTvHasuse = finder.castView(view, R.id.coupon_list_head_tv_hasuse, "field 'couponListHeadTvHasuse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The two layouts get no listener; linear_content is the container the activity adds coupon
    // fragments to.
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linearContent'");
    target.linearContent = finder.castView(view, R.id.linear_content, "field 'linearContent'");
    view = finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
    target.linearTab = finder.castView(view, R.id.linear_tab, "field 'linearTab'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared, so the activity holds no view references after
    // unbinding.
    target.couponListHeadReturnIv = null;
    target.couponListHeadTvNouse = null;
    target.couponListHeadTvHasuse = null;
    target.linearContent = null;
    target.linearTab = null;
  }
}
