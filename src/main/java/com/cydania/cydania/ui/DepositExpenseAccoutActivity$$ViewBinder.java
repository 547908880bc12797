/*
 * Binds DepositExpenseAccoutActivity's four fields and wires its click handling. Each required
 * view is looked up and cast into its field, and both the submit view and the title-left view get
 * a DebouncingOnClickListener that forwards the click to target.onClick. unbind nulls the four
 * fields. The title-left view has no field, so unbind leaves nothing to clear for it.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class DepositExpenseAccoutActivity$$ViewBinder<T extends DepositExpenseAccoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hasPay_money, "field 'tvHasPayMoney'");
    target.tvHasPayMoney = finder.castView(view, R.id.tv_hasPay_money, "field 'tvHasPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // The submit view is both stored in a field and given a listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ali_account, "field 'etAliAccount'");
    target.etAliAccount = finder.castView(view, R.id.et_ali_account, "field 'etAliAccount'");
    // This view is looked up only to attach the click listener. The activity's onClick tells it
    // apart from submit by view id.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHasPayMoney = null;
    target.tvTip = null;
    target.tvSubmit = null;
    target.etAliAccount = null;
  }
}
