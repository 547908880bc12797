/*
 * Binds the views of the relet screen from a source root into the fields of a
 * LongRentReletActivity and removes those references again. Each bound field is looked up by
 * layout ID with findRequiredView and then cast to the field's declared type. Six of the views
 * also get a click listener that forwards to the target's single onClick method. bind fills the
 * fields and must run before the activity touches any of them; unbind sets the same fields back to
 * null.
 */
package com.cydania.cydania.ui.longRent;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The type parameter lets this binder serve LongRentReletActivity or any subclass, since it only
 * writes fields and calls onClick declared on that class.
 */
public class LongRentReletActivity$$ViewBinder<T extends LongRentReletActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field is assigned here in layout-ID order, and target is final so the anonymous
     * listeners can capture it and call onClick later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the ID is absent from the layout,
        // so each view listed here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
        target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been fully dispatched, so a quick double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        // All three payment icons share target.onClick, which tells them apart by view ID.
        view = finder.findRequiredView(source, R.id.iv_yue, "field 'ivYue' and method 'onClick'");
        target.ivYue = finder.castView(view, R.id.iv_yue, "field 'ivYue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
        target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli' and method 'onClick'");
        target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // payLayout has no listener; it is only bound so the activity can reference the container.
        view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
        target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
        // The layout ID recyclerView maps to the field rentMoneyRecyclerView, so renaming either
        // one means changing both the lookup and the cast description here.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'rentMoneyRecyclerView'");
        target.rentMoneyRecyclerView = finder.castView(view, R.id.recyclerView, "field 'rentMoneyRecyclerView'");
        view = finder.findRequiredView(source, R.id.rv_package, "field 'rvPackage'");
        target.rvPackage = finder.castView(view, R.id.rv_package, "field 'rvPackage'");
        view = finder.findRequiredView(source, R.id.tv_select_lease, "field 'tvSelectLease'");
        target.tvSelectLease = finder.castView(view, R.id.tv_select_lease, "field 'tvSelectLease'");
        // The clickable target for choosing a lease length is the surrounding row rlSelectLease,
        // while tvSelectLease beside it only shows the chosen day count.
        view = finder.findRequiredView(source, R.id.rl_select_lease, "field 'rlSelectLease' and method 'onClick'");
        target.rlSelectLease = finder.castView(view, R.id.rl_select_lease, "field 'rlSelectLease'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cost_title, "field 'tvCostTitle'");
        target.tvCostTitle = finder.castView(view, R.id.tv_cost_title, "field 'tvCostTitle'");
        // tvCostCalendar is both a displayed text and a click target; the activity opens its cost
        // calendar dialog from it.
        view = finder.findRequiredView(source, R.id.tv_cost_calendar, "field 'tvCostCalendar' and method 'onClick'");
        target.tvCostCalendar = finder.castView(view, R.id.tv_cost_calendar, "field 'tvCostCalendar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'tvCostPrice'");
        target.tvCostPrice = finder.castView(view, R.id.tv_cost_price, "field 'tvCostPrice'");
        view = finder.findRequiredView(source, R.id.tv_cost_price_invalid, "field 'tvCostPriceInvalid'");
        target.tvCostPriceInvalid = finder.castView(view, R.id.tv_cost_price_invalid, "field 'tvCostPriceInvalid'");
        view = finder.findRequiredView(source, R.id.tv_offer_description, "field 'tvOfferDescription'");
        target.tvOfferDescription = finder.castView(view, R.id.tv_offer_description, "field 'tvOfferDescription'");
        view = finder.findRequiredView(source, R.id.ll_offer_description, "field 'llOfferDescription'");
        target.llOfferDescription = finder.castView(view, R.id.ll_offer_description, "field 'llOfferDescription'");
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay attached to
     * the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivCommonTitleLeft = null;
        target.tvCommonTitleCenter = null;
        target.tvCommonTitleRight = null;
        target.ivCommonTitleRight = null;
        target.commonCollapsingToolbar = null;
        target.commonAppbar = null;
        target.tvMoney = null;
        target.ivYue = null;
        target.ivWx = null;
        target.ivAli = null;
        target.payLayout = null;
        target.rentMoneyRecyclerView = null;
        target.rvPackage = null;
        target.tvSelectLease = null;
        target.rlSelectLease = null;
        target.tvCostTitle = null;
        target.tvCostCalendar = null;
        target.tvCostPrice = null;
        target.tvCostPriceInvalid = null;
        target.tvOfferDescription = null;
        target.llOfferDescription = null;
    }
}
