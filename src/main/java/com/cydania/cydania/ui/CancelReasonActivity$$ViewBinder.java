/*
 * Connects the cancel-reason layout's title bar, collapsing toolbar, app bar, reason list and
 * submit button to the activity's fields. The back icon and the submit button also get a click
 * listener that forwards to the target's single onClick, which tells them apart by view id. unbind
 * nulls all eight fields but leaves those listeners on the views.
 */
package com.cydania.cydania.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.NestedListView;

public class CancelReasonActivity$$ViewBinder<T extends CancelReasonActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so that the anonymous listeners below can still call it after bind returns.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
      target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
      // The listener goes on the view just found, before the variable is reused for the next
      // lookup.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
      target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
      view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
      target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
      view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
      target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
      // Each required lookup reports the quoted field description if its id is missing from the
      // layout.
      view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
      target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
      view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
      target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
      view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
      target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
      view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
      target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
      // The debouncing listener drops clicks arriving right after one it has just handled, which
      // guards the submit against repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views and still reference
     * the target.
     */
    @Override public void unbind(T target) {
      target.ivCommonTitleLeft = null;
      target.tvCommonTitleCenter = null;
      target.tvCommonTitleRight = null;
      target.ivCommonTitleRight = null;
      target.commonCollapsingToolbar = null;
      target.commonAppbar = null;
      target.lvList = null;
      target.tvCommit = null;
    }
  }
