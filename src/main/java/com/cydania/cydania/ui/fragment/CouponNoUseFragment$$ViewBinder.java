/*
 * Connects CouponNoUseFragment's code input, exchange button, list and swipe-refresh fields to
 * views in its layout, and clears them when the fragment releases its view.
 */
package com.cydania.cydania.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.CleanableEditText;

public class CouponNoUseFragment$$ViewBinder<T extends CouponNoUseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id fails binding with an error naming the quoted field, and
   * the found view is cast to the field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_et_code, "field 'couponEtCode'");
    target.couponEtCode = finder.castView(view, R.id.coupon_et_code, "field 'couponEtCode'");
    view = finder.findRequiredView(source, R.id.coupon_et_code_exchage, "field 'couponEtCodeExchage'");
    target.couponEtCodeExchage = finder.castView(view, R.id.coupon_et_code_exchage, "field 'couponEtCodeExchage'");
    view = finder.findRequiredView(source, R.id.recyclerView_list, "field 'recyclerViewList'");
    target.recyclerViewList = finder.castView(view, R.id.recyclerView_list, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
  }

  /**
   * Nulling all four fields lets the fragment's null checks detect replies that arrive after its
   * view is gone.
   */
  @Override
  public void unbind(T target) {
    target.couponEtCode = null;
    target.couponEtCodeExchage = null;
    target.recyclerViewList = null;
    target.swipeLayout = null;
  }
}
