/*
 * Connects a DepositRefundActivity to its views and click handling. bind looks up each required
 * view by resource id in source, casts it to the field's declared type and stores it on the
 * target. Clicks on the title-bar left icon and on the refund button both go to the target's
 * single onClick method, each through a debouncing listener. unbind sets the same eleven fields
 * back to null, so it only makes sense after bind and before the target is discarded.
 */
package com.cydania.cydania.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class DepositRefundActivity$$ViewBinder<T extends com.cydania.cydania.ui.DepositRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used in the error raised when the id is missing from source, since
    // findRequiredView fails instead of returning null; each field is therefore non-null once bind
    // returns.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    // castView converts the found View to the field's type (TextView here), so a layout that uses
    // a different widget class for this id fails at bind time, not later.
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
    target.tvDeposit = finder.castView(view, R.id.tv_deposit, "field 'tvDeposit'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the back icon reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // This description names both the field and the click method, because this view feeds both.
    view = finder.findRequiredView(source, R.id.btn_deposit_refund, "field 'btnDepositRefund' and method 'onClick'");
    target.btnDepositRefund = finder.castView(view, R.id.btn_deposit_refund, "field 'btnDepositRefund'");
    // The same onClick receives this button and the back icon; it tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvDeposit = null;
    target.etAccount = null;
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.iv = null;
    target.btnDepositRefund = null;
  }
}
