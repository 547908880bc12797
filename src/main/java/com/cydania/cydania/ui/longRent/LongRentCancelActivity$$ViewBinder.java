/*
 * Binds all thirteen views of LongRentCancelActivity by resource id into its fields, and forwards
 * clicks on the left title icon and the refund text to its onClick. unbind sets every one of those
 * fields back to null.
 */
package com.cydania.cydania.ui.longRent;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class LongRentCancelActivity$$ViewBinder<T extends LongRentCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so any id missing from the layout fails the whole bind.
    // The description string names the field and, where a listener is attached, the click method.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // The debouncing listener filters rapid repeat clicks before calling onClick, which simply
    // finishes the activity for this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title views other than the left icon are bound but get no click listener.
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
    // tvMessageTip, tvMessage, tvDedit, tvCanRefund, tvHasPayMoney and tvDetailDesc are the views
    // refreshUI fills from the rule info.
    view = finder.findRequiredView(source, R.id.tv_message_tip, "field 'tvMessageTip'");
    target.tvMessageTip = finder.castView(view, R.id.tv_message_tip, "field 'tvMessageTip'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_dedit, "field 'tvDedit'");
    target.tvDedit = finder.castView(view, R.id.tv_dedit, "field 'tvDedit'");
    // Refund clicks go to the same onClick, which tells the two views apart by id and starts the
    // long-rent cancellation.
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onClick'");
    target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_refund, "field 'tvCanRefund'");
    target.tvCanRefund = finder.castView(view, R.id.tv_can_refund, "field 'tvCanRefund'");
    view = finder.findRequiredView(source, R.id.tv_has_pay_money, "field 'tvHasPayMoney'");
    target.tvHasPayMoney = finder.castView(view, R.id.tv_has_pay_money, "field 'tvHasPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_detail_desc, "field 'tvDetailDesc'");
    target.tvDetailDesc = finder.castView(view, R.id.tv_detail_desc, "field 'tvDetailDesc'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code in the activity that still touches these views gets null.
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.tvMessageTip = null;
    target.tvMessage = null;
    target.tvDedit = null;
    target.tvRefund = null;
    target.tvCanRefund = null;
    target.tvHasPayMoney = null;
    target.tvDetailDesc = null;
  }
}
