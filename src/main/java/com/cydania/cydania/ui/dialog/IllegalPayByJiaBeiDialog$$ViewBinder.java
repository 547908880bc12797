/*
 * Binds the payment dialog's eight views by resource id into the target's fields. Four of them
 * (the close icon, the WeChat and Alipay icons, and the outer layout) are routed to the target's
 * single onClick through a debouncing listener. unbind clears the same eight fields so the target
 * keeps no views after teardown. Each lookup is required, so an absent id is reported with the
 * quoted description instead of leaving a field null.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class IllegalPayByJiaBeiDialog$$ViewBinder<T extends IllegalPayByJiaBeiDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener ignores taps until the next frame, so two quick taps on a pay icon
    // reach onClick once rather than starting two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_fine_money, "field 'tvFineMoney'");
    target.tvFineMoney = finder.castView(view, R.id.tv_fine_money, "field 'tvFineMoney'");
    view = finder.findRequiredView(source, R.id.tv_service_money, "field 'tvServiceMoney'");
    target.tvServiceMoney = finder.castView(view, R.id.tv_service_money, "field 'tvServiceMoney'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx' and method 'onClick'");
    target.iv_wx = finder.castView(view, R.id.iv_wx, "field 'iv_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'iv_ali' and method 'onClick'");
    target.iv_ali = finder.castView(view, R.id.iv_ali, "field 'iv_ali'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content layout has no listener; only the outer layout and the icons react to taps.
    view = finder.findRequiredView(source, R.id.ll_normal_layout, "field 'llNormalLayout'");
    target.llNormalLayout = finder.castView(view, R.id.ll_normal_layout, "field 'llNormalLayout'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClick'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.tvTotalMoney = null;
    target.tvFineMoney = null;
    target.tvServiceMoney = null;
    target.iv_wx = null;
    target.iv_ali = null;
    target.llNormalLayout = null;
    target.rlLayout = null;
  }
}
