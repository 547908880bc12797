/*
 * Connects WalletActivity's view fields and its one onClick handler to the views of the inflated
 * layout. bind walks the layout ids in a fixed order. Each lookup goes through
 * finder.findRequiredView, whose description string names the field or method in the error raised
 * when an id is absent; castView then assigns the view to the matching field. Eight of the views
 * also get a debouncing listener that forwards the click to target.onClick, which switches on the
 * view id. unbind clears the twenty fields again but leaves the listeners on the views.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * Generic over T so a subclass of WalletActivity gets the same bindings; every field written here
 * must be visible from this package, so none of them can be private on WalletActivity.
 */
public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reference is reused for every lookup, so each setOnClickListener call has to come right
    // after its own findRequiredView, before the next lookup replaces the reference.
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight' and method 'onClick'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them after
    // the current one, so a fast double tap on the title icon reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.ll_total_money_question, "field 'llTotalMoneyQuestion'");
    target.llTotalMoneyQuestion = finder.castView(view, R.id.ll_total_money_question, "field 'llTotalMoneyQuestion'");
    // tv_recharge is both stored in a field and clickable; its click is routed through the same
    // onClick as every other listener here.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_principal_money, "field 'tvPrincipalMoney'");
    target.tvPrincipalMoney = finder.castView(view, R.id.tv_principal_money, "field 'tvPrincipalMoney'");
    view = finder.findRequiredView(source, R.id.tv_give_money, "field 'tvGiveMoney'");
    target.tvGiveMoney = finder.castView(view, R.id.tv_give_money, "field 'tvGiveMoney'");
    view = finder.findRequiredView(source, R.id.tv_rechargeCard_money, "field 'tvRechargeCardMoney'");
    target.tvRechargeCardMoney = finder.castView(view, R.id.tv_rechargeCard_money, "field 'tvRechargeCardMoney'");
    view = finder.findRequiredView(source, R.id.ll_zhiMa_credit_free, "field 'llZhiMaCreditFree'");
    target.llZhiMaCreditFree = finder.castView(view, R.id.ll_zhiMa_credit_free, "field 'llZhiMaCreditFree'");
    view = finder.findRequiredView(source, R.id.ll_deposit_question, "field 'llDepositQuestion'");
    target.llDepositQuestion = finder.castView(view, R.id.ll_deposit_question, "field 'llDepositQuestion'");
    // ll_has_noDeposit and ll_has_deposit both get listeners, although WalletActivity makes only
    // one of them visible at a time once wallet data has arrived.
    view = finder.findRequiredView(source, R.id.ll_has_noDeposit, "field 'llHasNoDeposit' and method 'onClick'");
    target.llHasNoDeposit = finder.castView(view, R.id.ll_has_noDeposit, "field 'llHasNoDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_has_deposit, "field 'tvHasDeposit'");
    target.tvHasDeposit = finder.castView(view, R.id.tv_has_deposit, "field 'tvHasDeposit'");
    view = finder.findRequiredView(source, R.id.ll_has_deposit, "field 'llHasDeposit' and method 'onClick'");
    target.llHasDeposit = finder.castView(view, R.id.ll_has_deposit, "field 'llHasDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_has_noDeposit, "field 'tvHasNoDeposit'");
    target.tvHasNoDeposit = finder.castView(view, R.id.tv_has_noDeposit, "field 'tvHasNoDeposit'");
    view = finder.findRequiredView(source, R.id.lin_freez_money, "field 'linFreezMoney'");
    target.linFreezMoney = finder.castView(view, R.id.lin_freez_money, "field 'linFreezMoney'");
    view = finder.findRequiredView(source, R.id.tv_freez_money, "field 'tvFreezMoney'");
    target.tvFreezMoney = finder.castView(view, R.id.tv_freez_money, "field 'tvFreezMoney'");
    view = finder.findRequiredView(source, R.id.tv_freez_cash, "field 'tvFreezCash'");
    target.tvFreezCash = finder.castView(view, R.id.tv_freez_cash, "field 'tvFreezCash'");
    view = finder.findRequiredView(source, R.id.lin_freez_cash, "field 'linFreezCash'");
    target.linFreezCash = finder.castView(view, R.id.lin_freez_cash, "field 'linFreezCash'");
    view = finder.findRequiredView(source, R.id.tv_deposit_free, "field 'tvDepositFree' and method 'onClick'");
    target.tvDepositFree = finder.castView(view, R.id.tv_deposit_free, "field 'tvDepositFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mianya_success_tip, "field 'llMianYaSuccessTip'");
    target.llMianYaSuccessTip = finder.castView(view, R.id.ll_mianya_success_tip, "field 'llMianYaSuccessTip'");
    // The last three ids are looked up only to attach a listener; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_deposit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind, in the same order; the click listeners stay attached to
   * the views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.tvCommonTitleCenter = null;
    target.ivCommonTitleRight = null;
    target.tvTotalMoney = null;
    target.llTotalMoneyQuestion = null;
    target.tvRecharge = null;
    target.tvPrincipalMoney = null;
    target.tvGiveMoney = null;
    target.tvRechargeCardMoney = null;
    target.llZhiMaCreditFree = null;
    target.llDepositQuestion = null;
    target.llHasNoDeposit = null;
    target.tvHasDeposit = null;
    target.llHasDeposit = null;
    target.tvHasNoDeposit = null;
    target.linFreezMoney = null;
    target.tvFreezMoney = null;
    target.tvFreezCash = null;
    target.linFreezCash = null;
    target.tvDepositFree = null;
    target.llMianYaSuccessTip = null;
  }
}
