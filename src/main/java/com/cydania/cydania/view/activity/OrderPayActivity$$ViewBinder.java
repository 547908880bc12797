/*
 * Connects OrderPayActivity's views to its fields and click handler through ButterKnife's
 * ViewBinder contract. bind looks up each id under source, casts the result into the matching
 * activity field, and gives eight views a DebouncingOnClickListener that forwards to the single
 * target.onClick method. Three of those views, the toolbar's right text and the WeChat and Alipay
 * rows, only get a listener and are not stored in a field. unbind reverses the field assignments,
 * so it should run only after bind has run on the same target.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * T is bounded by OrderPayActivity, so every assignment below writes the activity's fields
 * directly; those fields therefore need package or wider visibility, not private.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before view is
        // reassigned to the next id.
        View view;
        // findRequiredView throws with the quoted description when the id is missing under source,
        // so a layout lacking any of these ids fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.rel_order_money, "field 'relOrderMoney'");
        // castView checks the found view against the field's declared type and reports a mismatch
        // using the same description, so the layout's widget type must match the field.
        target.relOrderMoney = finder.castView(view, R.id.rel_order_money, "field 'relOrderMoney'");
        view = finder.findRequiredView(source, R.id.tv_order_banlance_youhuijuan, "field 'tvOrderBanlanceYouhuijuan'");
        target.tvOrderBanlanceYouhuijuan = finder.castView(view, R.id.tv_order_banlance_youhuijuan, "field 'tvOrderBanlanceYouhuijuan'");
        view = finder.findRequiredView(source, R.id.tv_order_banlance, "field 'tvOrderBanlance'");
        target.tvOrderBanlance = finder.castView(view, R.id.tv_order_banlance, "field 'tvOrderBanlance'");
        view = finder.findRequiredView(source, R.id.tv_order_no_banlance, "field 'tvOrderNoBanlance'");
        target.tvOrderNoBanlance = finder.castView(view, R.id.tv_order_no_banlance, "field 'tvOrderNoBanlance'");
        view = finder.findRequiredView(source, R.id.iv_order_yuyer, "field 'ivOrderYuyer'");
        target.ivOrderYuyer = finder.castView(view, R.id.iv_order_yuyer, "field 'ivOrderYuyer'");
        view = finder.findRequiredView(source, R.id.iv_order_weixin, "field 'ivOrderWeixin'");
        target.ivOrderWeixin = finder.castView(view, R.id.iv_order_weixin, "field 'ivOrderWeixin'");
        view = finder.findRequiredView(source, R.id.iv_order_zhifubao, "field 'ivOrderZhifubao'");
        target.ivOrderZhifubao = finder.castView(view, R.id.iv_order_zhifubao, "field 'ivOrderZhifubao'");
        // The description names both the field and onClick because this one view is stored and
        // also gets a listener.
        view = finder.findRequiredView(source, R.id.relativeLayout_order_youhuijuan_pay, "field 'relativeLayoutOrderYouhuijuanPay' and method 'onClick'");
        target.relativeLayoutOrderYouhuijuanPay = finder.castView(view, R.id.relativeLayout_order_youhuijuan_pay, "field 'relativeLayoutOrderYouhuijuanPay'");
        // Each listener sends the clicked view to the same target.onClick, which branches on view
        // id, so any click id added here needs a matching case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The DebouncingOnClickListener base class calls doClick only when it is not
                // suppressing rapid repeat clicks, which guards against double submission, for
                // example on the pay button.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relativeLayout_order_banlance_pay, "field 'relativeLayoutOrderBanlancePay' and method 'onClick'");
        target.relativeLayoutOrderBanlancePay = finder.castView(view, R.id.relativeLayout_order_banlance_pay, "field 'relativeLayoutOrderBanlancePay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relativeLayout_order_banlance_go_chognzhi, "field 'relativeLayoutOrderBanlanceGoChong' and method 'onClick'");
        target.relativeLayoutOrderBanlanceGoChong = finder.castView(view, R.id.relativeLayout_order_banlance_go_chognzhi, "field 'relativeLayoutOrderBanlanceGoChong'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_order_changer_bt, "field 'loginOrderChangerBt' and method 'onClick'");
        target.loginOrderChangerBt = finder.castView(view, R.id.login_order_changer_bt, "field 'loginOrderChangerBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_banlance_huodong, "field 'tvOrderBanlanceHuodong'");
        target.tvOrderBanlanceHuodong = finder.castView(view, R.id.tv_order_banlance_huodong, "field 'tvOrderBanlanceHuodong'");
        view = finder.findRequiredView(source, R.id.relativeLayout_order_huodong_pay, "field 'relativeLayoutOrderHuodongPay' and method 'onClick'");
        target.relativeLayoutOrderHuodongPay = finder.castView(view, R.id.relativeLayout_order_huodong_pay, "field 'relativeLayoutOrderHuodongPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_order_huodong, "field 'ivOrderHuodong'");
        target.ivOrderHuodong = finder.castView(view, R.id.iv_order_huodong, "field 'ivOrderHuodong'");
        view = finder.findRequiredView(source, R.id.iv_order_youhuijuan, "field 'ivOrderYouhuijuan'");
        target.ivOrderYouhuijuan = finder.castView(view, R.id.iv_order_youhuijuan, "field 'ivOrderYouhuijuan'");
        // The toolbar's right text and the two pay rows below are looked up only to attach
        // listeners; no field keeps them, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_order_weixin_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relativeLayout_order_zhifubao_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fifteen fields assigned in bind so the activity stops holding those views; the
     * listeners themselves stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.relOrderMoney = null;
        target.tvOrderBanlanceYouhuijuan = null;
        target.tvOrderBanlance = null;
        target.tvOrderNoBanlance = null;
        target.ivOrderYuyer = null;
        target.ivOrderWeixin = null;
        target.ivOrderZhifubao = null;
        target.relativeLayoutOrderYouhuijuanPay = null;
        target.relativeLayoutOrderBanlancePay = null;
        target.relativeLayoutOrderBanlanceGoChong = null;
        target.loginOrderChangerBt = null;
        target.tvOrderBanlanceHuodong = null;
        target.relativeLayoutOrderHuodongPay = null;
        target.ivOrderHuodong = null;
        target.ivOrderYouhuijuan = null;
    }
}
