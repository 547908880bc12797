/*
 * Connects the electronic invoice screen's layout to its activity. bind looks up each required
 * view by resource id, casts it to the field's widget type and stores it on the target activity.
 * Every clickable view gets a debouncing listener that forwards to the single onViewClicked
 * handler, which then switches on the view id. unbind only clears the stored view fields, so the
 * activity stops holding views after teardown; it does not detach the click listeners.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The type bound T lets the binder write the activity's package-private view fields directly. This
 * only works because the binder and the activity share a package.
 */
public class ElectronicInvoiceActivity$$ViewBinder<T extends ElectronicInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each value is stored on the target, or given
    // a listener, before the next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. The quoted description
    // names the field in that error, and in any cast error from castView.
    view = finder.findRequiredView(source, R.id.electronc_invoice_business_type_iv, "field 'electroncInvoiceBusinessTypeIv'");
    target.electroncInvoiceBusinessTypeIv = finder.castView(view, R.id.electronc_invoice_business_type_iv, "field 'electroncInvoiceBusinessTypeIv'");
    // For clickable views, the description also names the handler method, so a missing view
    // reports both the field and the method.
    view = finder.findRequiredView(source, R.id.electronc_invoice_business_type, "field 'electroncInvoiceBusinessType' and method 'onViewClicked'");
    target.electroncInvoiceBusinessType = finder.castView(view, R.id.electronc_invoice_business_type, "field 'electroncInvoiceBusinessType'");
    // DebouncingOnClickListener ignores further clicks until the current click has been
    // dispatched, which stops a double tap from, for example, submitting twice. Every listener
    // passes the clicked view on, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.electronc_invoice_person_type_iv, "field 'electroncInvoicePersonTypeIv'");
    target.electroncInvoicePersonTypeIv = finder.castView(view, R.id.electronc_invoice_person_type_iv, "field 'electroncInvoicePersonTypeIv'");
    view = finder.findRequiredView(source, R.id.electronc_invoice_person_type, "field 'electroncInvoicePersonType' and method 'onViewClicked'");
    target.electroncInvoicePersonType = finder.castView(view, R.id.electronc_invoice_person_type, "field 'electroncInvoicePersonType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.electronc_invoice_tv_head_name, "field 'electroncInvoiceTvHeadName'");
    target.electroncInvoiceTvHeadName = finder.castView(view, R.id.electronc_invoice_tv_head_name, "field 'electroncInvoiceTvHeadName'");
    view = finder.findRequiredView(source, R.id.electronc_invoice_ll_head, "field 'electroncInvoiceLlHead'");
    target.electroncInvoiceLlHead = finder.castView(view, R.id.electronc_invoice_ll_head, "field 'electroncInvoiceLlHead'");
    view = finder.findRequiredView(source, R.id.electronc_invoice_tv_neirong, "field 'electroncInvoiceTvNeirong'");
    target.electroncInvoiceTvNeirong = finder.castView(view, R.id.electronc_invoice_tv_neirong, "field 'electroncInvoiceTvNeirong'");
    view = finder.findRequiredView(source, R.id.make_invoice_head_money, "field 'makeInvoiceHeadMoney'");
    target.makeInvoiceHeadMoney = finder.castView(view, R.id.make_invoice_head_money, "field 'makeInvoiceHeadMoney'");
    view = finder.findRequiredView(source, R.id.make_invoice_open_money_detal, "field 'makeInvoiceOpenMoneyDetal' and method 'onViewClicked'");
    target.makeInvoiceOpenMoneyDetal = finder.castView(view, R.id.make_invoice_open_money_detal, "field 'makeInvoiceOpenMoneyDetal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.electronc_invoice_tv_email, "field 'electroncInvoiceTvEmail'");
    target.electroncInvoiceTvEmail = finder.castView(view, R.id.electronc_invoice_tv_email, "field 'electroncInvoiceTvEmail'");
    view = finder.findRequiredView(source, R.id.electronc_invoice_tv_head_number, "field 'electroncInvoiceTvHeadNumber'");
    target.electroncInvoiceTvHeadNumber = finder.castView(view, R.id.electronc_invoice_tv_head_number, "field 'electroncInvoiceTvHeadNumber'");
    view = finder.findRequiredView(source, R.id.make_invoice_bt_commit_compny, "field 'makeInvoiceBtCommitCompny' and method 'onViewClicked'");
    target.makeInvoiceBtCommitCompny = finder.castView(view, R.id.make_invoice_bt_commit_compny, "field 'makeInvoiceBtCommitCompny'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.make_invoice_bt_commit_preseon, "field 'makeInvoiceBtCommitPreseon' and method 'onViewClicked'");
    target.makeInvoiceBtCommitPreseon = finder.castView(view, R.id.make_invoice_bt_commit_preseon, "field 'makeInvoiceBtCommitPreseon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar's back icon and right-hand text are only wired for clicks and are not stored
    // in fields. That is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the 13 fields that bind assigned. Any field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.electroncInvoiceBusinessTypeIv = null;
    target.electroncInvoiceBusinessType = null;
    target.electroncInvoicePersonTypeIv = null;
    target.electroncInvoicePersonType = null;
    target.electroncInvoiceTvHeadName = null;
    target.electroncInvoiceLlHead = null;
    target.electroncInvoiceTvNeirong = null;
    target.makeInvoiceHeadMoney = null;
    target.makeInvoiceOpenMoneyDetal = null;
    target.electroncInvoiceTvEmail = null;
    target.electroncInvoiceTvHeadNumber = null;
    target.makeInvoiceBtCommitCompny = null;
    target.makeInvoiceBtCommitPreseon = null;
  }
}
