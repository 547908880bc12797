/*
 * Connects CouponHasUseFragment's list and swipe-refresh fields to views in its inflated layout,
 * and clears them again when the fragment releases its view.
 */
package com.cydania.cydania.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class CouponHasUseFragment$$ViewBinder<T extends CouponHasUseFragment> implements
    ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to its field's type; the quoted label names the field in the
   * error when an id is missing.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_list, "field 'recyclerViewList'");
    target.recyclerViewList = finder.castView(view, R.id.recyclerView_list, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
  }

  /**
   * Nulling both fields is what the fragment's later null checks detect.
   */
  @Override
  public void unbind(T target) {
    target.recyclerViewList = null;
    target.swipeLayout = null;
  }
}
