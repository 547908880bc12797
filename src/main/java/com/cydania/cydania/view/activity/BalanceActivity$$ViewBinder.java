/*
 * Connects BalanceActivity's annotated view fields and its onClick handler to the inflated layout.
 * bind looks up each required view by ID through the finder and casts it into the matching field
 * of target. For four views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, and the amount input view receives both a field and a listener. unbind later
 * clears the six fields so the activity stops holding those views.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class BalanceActivity$$ViewBinder<T extends com.cydania.cydania.view.activity.BalanceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted text if the ID is absent from
        // source, so every ID here must exist in the layout.
        view = finder.findRequiredView(source, R.id.gridview_money, "field 'gridviewMoney'");
        target.gridviewMoney = finder.castView(view, R.id.gridview_money, "field 'gridviewMoney'");
        view = finder.findRequiredView(source, R.id.iv_balance_weixin, "field 'ivBalanceWeixin'");
        target.ivBalanceWeixin = finder.castView(view, R.id.iv_balance_weixin, "field 'ivBalanceWeixin'");
        view = finder.findRequiredView(source, R.id.iv_balance_zhifubao, "field 'ivBalanceZhifubao'");
        target.ivBalanceZhifubao = finder.castView(view, R.id.iv_balance_zhifubao, "field 'ivBalanceZhifubao'");
        view = finder.findRequiredView(source, R.id.balance_should_pay_money, "field 'balanceShouldPayMoney'");
        target.balanceShouldPayMoney = finder.castView(view, R.id.balance_should_pay_money, "field 'balanceShouldPayMoney'");
        view = finder.findRequiredView(source, R.id.tv_has_blance_money, "field 'tvHasBlanceMoney'");
        target.tvHasBlanceMoney = finder.castView(view, R.id.tv_has_blance_money, "field 'tvHasBlanceMoney'");
        // The same looked-up view is stored in etInputNumberBlanceMoney and then given the click
        // listener below, so both steps depend on this one lookup.
        view = finder.findRequiredView(source, R.id.et_input_car_number, "field 'etInputNumberBlanceMoney' and method 'onClick'");
        target.etInputNumberBlanceMoney = finder.castView(view, R.id.et_input_car_number, "field 'etInputNumberBlanceMoney'");
        // The debouncing listener suppresses rapid repeat clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are not kept in fields; they are looked up only to attach listeners,
        // so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rel_balance_weixin_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relativeLayout_balance_zhifubao_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_balance_money, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind stay attached to their views.
        target.gridviewMoney = null;
        target.ivBalanceWeixin = null;
        target.ivBalanceZhifubao = null;
        target.balanceShouldPayMoney = null;
        target.tvHasBlanceMoney = null;
        target.etInputNumberBlanceMoney = null;
    }
}
