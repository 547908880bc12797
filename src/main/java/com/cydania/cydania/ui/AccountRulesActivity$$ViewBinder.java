/*
 * Wires the views of an AccountRulesActivity into its fields and sends their clicks back to it.
 * bind finds each required view by id under the given source through the ButterKnife Finder, casts
 * it to the field's type and stores it. Four views (title-left icon, submit text, service check
 * icon and question icon) also get a DebouncingOnClickListener that forwards to the activity's
 * single onClick. unbind clears the same eleven fields, and bind must run before the activity
 * reads any of them.
 */
package com.cydania.cydania.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.NestedListView;

public class AccountRulesActivity$$ViewBinder<T extends AccountRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // lacking any of these ids cannot be bound; the text names both the field and the onClick
    // method that depend on the view.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // The debouncing listener filters rapid repeated clicks, then hands the clicked view to
    // target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_service, "field 'ivCheckService' and method 'onClick'");
    target.ivCheckService = finder.castView(view, R.id.iv_check_service, "field 'ivCheckService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_money, "field 'tvServiceMoney'");
    target.tvServiceMoney = finder.castView(view, R.id.tv_service_money, "field 'tvServiceMoney'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
    target.ivQuestion = finder.castView(view, R.id.iv_question, "field 'ivQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_layout, "field 'llServiceLayout'");
    target.llServiceLayout = finder.castView(view, R.id.ll_service_layout, "field 'llServiceLayout'");
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no reference to the views after
   * unbind; the click listeners set in bind stay on the views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.lvList = null;
    target.tvSubmit = null;
    target.ivCheckService = null;
    target.tvServiceMoney = null;
    target.ivQuestion = null;
    target.llServiceLayout = null;
  }
}
