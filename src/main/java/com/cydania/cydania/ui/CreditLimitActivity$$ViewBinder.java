/*
 * Binds the five views CreditLimitActivity reads to its annotated fields and clears them again.
 * bind looks each id up in the source as a required view and casts it to the field's declared
 * type, and unbind sets every one of those fields back to null.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class CreditLimitActivity$$ViewBinder<T extends CreditLimitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id names the field the view is meant for. Each lookup
   * is followed by a cast into that field, so the layout has to contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_credit_money, "field 'tvCreditMoney'");
    target.tvCreditMoney = finder.castView(view, R.id.tv_credit_money, "field 'tvCreditMoney'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_should_credit_money, "field 'tvShouldCreditMoney'");
    target.tvShouldCreditMoney = finder.castView(view, R.id.tv_should_credit_money, "field 'tvShouldCreditMoney'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.tv_should_open_credit, "field 'tvShouldOpenCredit'");
    target.tvShouldOpenCredit = finder.castView(view, R.id.tv_should_open_credit, "field 'tvShouldOpenCredit'");
  }

  /**
   * Only the fields set in bind are cleared, leaving the activity holding no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCreditMoney = null;
    target.tvDesc = null;
    target.tvShouldCreditMoney = null;
    target.ivCall = null;
    target.tvShouldOpenCredit = null;
  }
}
