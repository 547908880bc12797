/*
 * Wires the invoice amount screen's text view and row container to the target's fields by id. It
 * makes the title bar's left icon call onViewClicked through a debouncing click listener, which
 * drops clicks that come right after a handled one. unbind nulls both fields but leaves the
 * listener on the view.
 */
package com.cydania.cydania.ui.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MakeInvoiceAmountDescriptionActivity$$ViewBinder<T extends MakeInvoiceAmountDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.make_invoic_explain_detail, "field 'makeInvoicExplainDetail'");
    target.makeInvoicExplainDetail = finder.castView(view, R.id.make_invoic_explain_detail, "field 'makeInvoicExplainDetail'");
    view = finder.findRequiredView(source, R.id.ll_make_invoice_amount, "field 'llMakeInvoiceAmount'");
    target.llMakeInvoiceAmount = finder.castView(view, R.id.ll_make_invoice_amount, "field 'llMakeInvoiceAmount'");
    // No field keeps this icon, yet it is required; a layout without this id fails to bind.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.makeInvoicExplainDetail = null;
    target.llMakeInvoiceAmount = null;
  }
}
