/*
 * Looks up the fragment's list view and swipe-refresh layout by id, casts each to its field type
 * and stores it on the target. A layout missing either id fails to bind. unbind sets both fields
 * back to null so the fragment keeps no views afterwards.
 */
package com.cydania.cydania.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class ScheduleOrderFragment$$ViewBinder<T extends ScheduleOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_list, "field 'recyclerViewList'");
    target.recyclerViewList = finder.castView(view, R.id.recyclerView_list, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewList = null;
    target.swipeLayout = null;
  }
}
