/*
 * Binds NetSearchActivity's four layout views into its fields and wires the toolbar back icon to
 * onViewClicked, then clears those fields on unbind. Each lookup is required, so a layout missing
 * any of these ids makes binding fail with the quoted field or method name.
 */
package com.cydania.cydania.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class NetSearchActivity$$ViewBinder<T extends NetSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_activity_search_net_none_net, "field 'linActivitySearchNetNoneNet'");
    target.linActivitySearchNetNoneNet = finder.castView(view, R.id.lin_activity_search_net_none_net, "field 'linActivitySearchNetNoneNet'");
    view = finder.findRequiredView(source, R.id.tv_activity_net_search_content, "field 'tvActivityNetSearchContent'");
    target.tvActivityNetSearchContent = finder.castView(view, R.id.tv_activity_net_search_content, "field 'tvActivityNetSearchContent'");
    view = finder.findRequiredView(source, R.id.btn_activity_search_sousuo, "field 'btnSearchSousuo'");
    target.btnSearchSousuo = finder.castView(view, R.id.btn_activity_search_sousuo, "field 'btnSearchSousuo'");
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'lvNetSearchData'");
    target.lvNetSearchData = finder.castView(view, R.id.id_recyclerview, "field 'lvNetSearchData'");
    // The back icon is looked up only to attach a listener, so no field keeps it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the first has been dispatched, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the click listener stays attached to its view.
    target.linActivitySearchNetNoneNet = null;
    target.tvActivityNetSearchContent = null;
    target.btnSearchSousuo = null;
    target.lvNetSearchData = null;
  }
}
