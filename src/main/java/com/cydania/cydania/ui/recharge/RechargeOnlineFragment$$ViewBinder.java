/*
 * Connects the online-recharge fragment to its layout by filling the grid, amount input,
 * explanation text, explanation row and activity-label fields. Taps on the explanation row go to
 * OnClick. Taps on both payment icons go to onViewClicked, which gets the tapped view so the
 * target can tell the icons apart. Unbinding nulls the fields but leaves the listeners on the
 * views.
 */
package com.cydania.cydania.ui.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class RechargeOnlineFragment$$ViewBinder<T extends RechargeOnlineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_recharge_input, "field 'etRechargeInput'");
    target.etRechargeInput = finder.castView(view, R.id.et_recharge_input, "field 'etRechargeInput'");
    view = finder.findRequiredView(source, R.id.tv_recharge_explain, "field 'tvRechargeExplain'");
    target.tvRechargeExplain = finder.castView(view, R.id.tv_recharge_explain, "field 'tvRechargeExplain'");
    // This view is both stored as a field and given a click listener, so its description names
    // both. A missing id fails with that text.
    view = finder.findRequiredView(source, R.id.rl_recharge_explain, "field 'rlRechargeExplain' and method 'OnClick'");
    target.rlRechargeExplain = finder.castView(view, R.id.rl_recharge_explain, "field 'rlRechargeExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_has_act, "field 'tvHasAct'");
    target.tvHasAct = finder.castView(view, R.id.tv_has_act, "field 'tvHasAct'");
    // The WeChat and Alipay icons share one handler and are not stored as fields.
    view = finder.findRequiredView(source, R.id.iv_recharge_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_recharge_alipay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.etRechargeInput = null;
    target.tvRechargeExplain = null;
    target.rlRechargeExplain = null;
    target.tvHasAct = null;
  }
}
