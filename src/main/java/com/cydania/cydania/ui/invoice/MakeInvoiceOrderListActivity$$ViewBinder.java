/*
 * Looks up each view the activity needs in the inflated layout, stores seven of them in the
 * activity's fields, and sends clicks from four views to the activity's single onViewClicked
 * method. bind has to run after the layout exists, because every lookup is required. unbind clears
 * the seven fields again.
 */
package com.cydania.cydania.ui.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MakeInvoiceOrderListActivity$$ViewBinder<T extends MakeInvoiceOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted description only names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.make_invoic_chouse_number, "field 'makeInvoicChouseNumber'");
    target.makeInvoicChouseNumber = finder.castView(view, R.id.make_invoic_chouse_number, "field 'makeInvoicChouseNumber'");
    view = finder.findRequiredView(source, R.id.make_invoic_chouse_all, "field 'messageQuanxuanIv'");
    target.messageQuanxuanIv = finder.castView(view, R.id.make_invoic_chouse_all, "field 'messageQuanxuanIv'");
    view = finder.findRequiredView(source, R.id.make_invoic_go, "field 'makeInvoicGo' and method 'onViewClicked'");
    target.makeInvoicGo = finder.castView(view, R.id.make_invoic_go, "field 'makeInvoicGo'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on the invoice button
    // does not send two order checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView_list, "field 'recyclerViewList'");
    target.recyclerViewList = finder.castView(view, R.id.recyclerView_list, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.ll_make_invoic_chouse_all, "field 'llMakeInvoicChouseAll' and method 'onViewClicked'");
    target.llMakeInvoicChouseAll = finder.castView(view, R.id.ll_make_invoic_chouse_all, "field 'llMakeInvoicChouseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_activity_make_invoice_bottom, "field 'llActivityMakeInvoiceBottom'");
    target.llActivityMakeInvoiceBottom = finder.castView(view, R.id.ll_activity_make_invoice_bottom, "field 'llActivityMakeInvoiceBottom'");
    // The title-bar back arrow and the right text get only a click handler, with no field, so
    // unbind has nothing to clear for them.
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
   * Only the fields are nulled here. The listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.makeInvoicChouseNumber = null;
    target.messageQuanxuanIv = null;
    target.makeInvoicGo = null;
    target.swipeLayout = null;
    target.recyclerViewList = null;
    target.llMakeInvoicChouseAll = null;
    target.llActivityMakeInvoiceBottom = null;
  }
}
