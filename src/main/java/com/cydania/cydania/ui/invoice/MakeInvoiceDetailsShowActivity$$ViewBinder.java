/*
 * Connects the invoice-detail screen's layout views to fields on MakeInvoiceDetailsShowActivity
 * and routes four click targets to its single onViewClicked handler. bind looks up each view by id
 * in source, casts it to the field's declared type and assigns it. Each description string is the
 * text reported if the view is missing or has the wrong type. Four views get a debouncing listener
 * that passes the clicked view to onViewClicked, which tells them apart by id. unbind clears the
 * thirteen fields set in bind, so the activity stops holding those views.
 */
package com.cydania.cydania.ui.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MakeInvoiceDetailsShowActivity$$ViewBinder<T extends com.cydania.cydania.ui.invoice.MakeInvoiceDetailsShowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each findRequiredView result must be
        // cast and stored, or given its listener, before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.make_invoice_time, "field 'makeInvoiceTime'");
        target.makeInvoiceTime = finder.castView(view, R.id.make_invoice_time, "field 'makeInvoiceTime'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_type, "field 'makeInvoiceHeadType'");
        target.makeInvoiceHeadType = finder.castView(view, R.id.make_invoice_head_type, "field 'makeInvoiceHeadType'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_name, "field 'makeInvoiceHeadName'");
        target.makeInvoiceHeadName = finder.castView(view, R.id.make_invoice_head_name, "field 'makeInvoiceHeadName'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_number, "field 'makeInvoiceHeadNumber'");
        target.makeInvoiceHeadNumber = finder.castView(view, R.id.make_invoice_head_number, "field 'makeInvoiceHeadNumber'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_neirong, "field 'makeInvoiceHeadNeirong'");
        target.makeInvoiceHeadNeirong = finder.castView(view, R.id.make_invoice_head_neirong, "field 'makeInvoiceHeadNeirong'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_money, "field 'makeInvoiceHeadMoney'");
        target.makeInvoiceHeadMoney = finder.castView(view, R.id.make_invoice_head_money, "field 'makeInvoiceHeadMoney'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_order_number, "field 'makeInvoiceHeadOrderNumber'");
        target.makeInvoiceHeadOrderNumber = finder.castView(view, R.id.make_invoice_head_order_number, "field 'makeInvoiceHeadOrderNumber'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_email, "field 'makeInvoiceHeadEmail'");
        target.makeInvoiceHeadEmail = finder.castView(view, R.id.make_invoice_head_email, "field 'makeInvoiceHeadEmail'");
        view = finder.findRequiredView(source, R.id.make_invoice_head_leixing, "field 'makeInvoiceHeadLeixing'");
        target.makeInvoiceHeadLeixing = finder.castView(view, R.id.make_invoice_head_leixing, "field 'makeInvoiceHeadLeixing'");
        // This view is both stored in a field and made clickable, so its listener is attached to
        // the same instance that was just assigned.
        view = finder.findRequiredView(source, R.id.make_invoice_open_order_detal, "field 'makeInvoiceOpenOrderDetal' and method 'onViewClicked'");
        target.makeInvoiceOpenOrderDetal = finder.castView(view, R.id.make_invoice_open_order_detal, "field 'makeInvoiceOpenOrderDetal'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap does not start the order-detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.make_invoice_creat_time, "field 'makeInvoiceCreatTime'");
        target.makeInvoiceCreatTime = finder.castView(view, R.id.make_invoice_creat_time, "field 'makeInvoiceCreatTime'");
        view = finder.findRequiredView(source, R.id.rel_make_invoice_head_number, "field 'relMakeInvoiceHeadNumber'");
        target.relMakeInvoiceHeadNumber = finder.castView(view, R.id.rel_make_invoice_head_number, "field 'relMakeInvoiceHeadNumber'");
        // The return button is bound here unconditionally, and the activity later decides whether
        // it is visible.
        view = finder.findRequiredView(source, R.id.make_invoice_bt_go_main, "field 'makeInvoiceBtGoMain' and method 'onViewClicked'");
        target.makeInvoiceBtGoMain = finder.castView(view, R.id.make_invoice_bt_go_main, "field 'makeInvoiceBtGoMain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // This view and the next have no field, only a click listener, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.make_invoice_open_money_detal, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only field references are nulled. The click listeners set in bind stay on their views and
     * still hold target.
     */
    @Override
    public void unbind(T target) {
        target.makeInvoiceTime = null;
        target.makeInvoiceHeadType = null;
        target.makeInvoiceHeadName = null;
        target.makeInvoiceHeadNumber = null;
        target.makeInvoiceHeadNeirong = null;
        target.makeInvoiceHeadMoney = null;
        target.makeInvoiceHeadOrderNumber = null;
        target.makeInvoiceHeadEmail = null;
        target.makeInvoiceHeadLeixing = null;
        target.makeInvoiceOpenOrderDetal = null;
        target.makeInvoiceCreatTime = null;
        target.relMakeInvoiceHeadNumber = null;
        target.makeInvoiceBtGoMain = null;
    }
}
