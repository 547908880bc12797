/*
 * Binds the deposit screen's views and click handlers with ButterKnife. bind looks up each
 * required view in source by id, casts it into the matching field of the DepositActivity target,
 * and on five views attaches a DebouncingOnClickListener that forwards to target.onClick, where a
 * switch on the view id picks the action. unbind clears only the fields that bind set. bind must
 * run after the layout is inflated, or the lookups fail.
 */
package com.cydania.cydania.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * Bound to any DepositActivity subtype T, so one instance can serve the activity and its
 * subclasses; it holds no state between calls.
 */
public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every id here must exist in activity_deposit; castView then checks the type
    // against the field's declared widget class.
    view = finder.findRequiredView(source, R.id.tv_deposit_money, "field 'tvDepositMoney'");
    target.tvDepositMoney = finder.castView(view, R.id.tv_deposit_money, "field 'tvDepositMoney'");
    view = finder.findRequiredView(source, R.id.tv_deposit_banlance, "field 'tvDepositBanlance'");
    target.tvDepositBanlance = finder.castView(view, R.id.tv_deposit_banlance, "field 'tvDepositBanlance'");
    view = finder.findRequiredView(source, R.id.iv_yuyer, "field 'ivYuyer'");
    target.ivYuyer = finder.castView(view, R.id.iv_yuyer, "field 'ivYuyer'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao'");
    target.ivZhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    view = finder.findRequiredView(source, R.id.should_pay_money, "field 'shouldPayMoney'");
    target.shouldPayMoney = finder.castView(view, R.id.should_pay_money, "field 'shouldPayMoney'");
    view = finder.findRequiredView(source, R.id.lin_layout_button_submit, "field 'linLayoutButtonSubmit'");
    target.linLayoutButtonSubmit = finder.castView(view, R.id.lin_layout_button_submit, "field 'linLayoutButtonSubmit'");
    view = finder.findRequiredView(source, R.id.lin_activity_deposit_two_zhifu, "field 'linActivityDepositTwoZhifu'");
    target.linActivityDepositTwoZhifu = finder.castView(view, R.id.lin_activity_deposit_two_zhifu, "field 'linActivityDepositTwoZhifu'");
    // This view is both stored in a field and made clickable, so it is cast first and the listener
    // is attached to the same local view before the variable is reused.
    view = finder.findRequiredView(source, R.id.chongzhi_mianyajin, "field 'chongzhi_mianyajin' and method 'onClick'");
    target.chongzhi_mianyajin = finder.castView(view, R.id.chongzhi_mianyajin, "field 'chongzhi_mianyajin'");
    // The debouncing listener drops rapid repeat taps, so a double tap on a pay or authorization
    // button starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi_money, "field 'chongzhi_money' and method 'onClick'");
    target.chongzhi_money = finder.castView(view, R.id.chongzhi_money, "field 'chongzhi_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The two payment-channel rows and the toolbar's right text are looked up only to attach click
    // handlers; they have no field on the target, so nothing for them is stored or later cleared.
    view = finder.findRequiredView(source, R.id.rel_deposit_weixin_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_deposit_zhifubao_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten stored view fields so the target no longer holds them after unbinding;
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.tvDepositMoney = null;
    target.tvDepositBanlance = null;
    target.ivYuyer = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.shouldPayMoney = null;
    target.linLayoutButtonSubmit = null;
    target.linActivityDepositTwoZhifu = null;
    target.chongzhi_mianyajin = null;
    target.chongzhi_money = null;
  }
}
