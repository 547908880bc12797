/*
 * Tells ButterKnife how to fill the five view fields of DiscountAdapter.ViewHolder from one row
 * view and how to clear them again. bind finds each required view by its resource id and casts it
 * to the field's type. unbind sets the same fields back to null. The ids and fields here must stay
 * in step with the @Bind annotations in ViewHolder and with the views in the row layout.
 */
package com.cydania.cydania.model.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class DiscountAdapter$ViewHolder$$ViewBinder<T extends DiscountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The pairs run in field order. findRequiredView fails with an exception whose text names the
   * field when the id is not found in source, so a layout missing any of these ids breaks binding
   * of that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discount_money, "field 'discountMoney'");
    target.discountMoney = finder.castView(view, R.id.discount_money, "field 'discountMoney'");
    view = finder.findRequiredView(source, R.id.iv_discount_mianshu, "field 'ivDiscountMianshu'");
    target.ivDiscountMianshu = finder.castView(view, R.id.iv_discount_mianshu, "field 'ivDiscountMianshu'");
    view = finder.findRequiredView(source, R.id.iv_discount_chouse, "field 'ivDiscountChouse'");
    target.ivDiscountChouse = finder.castView(view, R.id.iv_discount_chouse, "field 'ivDiscountChouse'");
    view = finder.findRequiredView(source, R.id.rr_discount_chouse, "field 'rrDiscountChouse'");
    target.rrDiscountChouse = finder.castView(view, R.id.rr_discount_chouse, "field 'rrDiscountChouse'");
    view = finder.findRequiredView(source, R.id.ll_discount_chouse_bg, "field 'llDiscountChouseBg'");
    target.llDiscountChouseBg = finder.castView(view, R.id.ll_discount_chouse_bg, "field 'llDiscountChouseBg'");
  }

  /**
   * Clears exactly the five fields that bind set, so the holder no longer keeps those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.discountMoney = null;
    target.ivDiscountMianshu = null;
    target.ivDiscountChouse = null;
    target.rrDiscountChouse = null;
    target.llDiscountChouseBg = null;
  }
}
