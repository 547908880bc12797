/*
 * Wires ThemeH5Activity's title bar, web view and URL label fields to views found in source, and
 * sends clicks on the four title-bar image views to the activity's single onClick. bind has to run
 * before the activity touches any of these fields. unbind clears the same eight fields afterwards.
 */
package com.cydania.cydania.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ThemeH5Activity$$ViewBinder<T extends com.cydania.cydania.ui.ThemeH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error raised when this required
    // view is missing points at both uses of it.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // All four listeners forward to target.onClick, which tells the icons apart by view ID. The
    // debouncing base class drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text views, the web view and the URL label get no listener; only the four image
    // views react to clicks.
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight' and method 'onClick'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2' and method 'onClick'");
    target.ivCommmonTitleRight2 = finder.castView(view, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_title_left2, "field 'ivCommonTitleLeft2' and method 'onClick'");
    target.ivCommonTitleLeft2 = finder.castView(view, R.id.iv_common_title_left2, "field 'ivCommonTitleLeft2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_load_url, "field 'tvLoadUrl'");
    target.tvLoadUrl = finder.castView(view, R.id.tv_load_url, "field 'tvLoadUrl'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.ivCommmonTitleRight2 = null;
    target.ivCommonTitleLeft2 = null;
    target.webView = null;
    target.tvLoadUrl = null;
  }
}
