/*
 * Binds the authorization-failure screen's views with ButterKnife. bind looks up each required id
 * in source, casts it into the matching DepositFailActivity field, and sends taps on the toolbar
 * back icon and the action text to target.onClick through a debouncing listener. unbind clears
 * every field that bind set. Each id must exist in activity_deposit_fail or the lookup fails with
 * the quoted field description.
 */
package com.cydania.cydania.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * Bound to any DepositFailActivity subtype T and stateless between calls, so the same instance can
 * bind and unbind repeatedly.
 */
public class DepositFailActivity$$ViewBinder<T extends DepositFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar views are bound as fields here too, so their ids must be present in this
    // screen's layout as well.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // This view is stored and also made clickable; the listener goes on the same local view before
    // the variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "field 'toolbarReturnIv' and method 'onClick'");
    target.toolbarReturnIv = finder.castView(view, R.id.toolbar_return_iv, "field 'toolbarReturnIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_activity_deposit_free, "field 'ivActivityDepositFree'");
    target.ivActivityDepositFree = finder.castView(view, R.id.iv_activity_deposit_free, "field 'ivActivityDepositFree'");
    view = finder.findRequiredView(source, R.id.tv_activity_deposit_free_title, "field 'tvActivityDepositFreeTitle'");
    target.tvActivityDepositFreeTitle = finder.castView(view, R.id.tv_activity_deposit_free_title, "field 'tvActivityDepositFreeTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_deposit_free_text, "field 'tvActivityDepositFreeText'");
    target.tvActivityDepositFreeText = finder.castView(view, R.id.tv_activity_deposit_free_text, "field 'tvActivityDepositFreeText'");
    // The action text is the second clickable view; both listeners call the same onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_activity_deposit_free_btn, "field 'tvActivityDepositFreeBtn' and method 'onClick'");
    target.tvActivityDepositFreeBtn = finder.castView(view, R.id.tv_activity_deposit_free_btn, "field 'tvActivityDepositFreeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The surrounding layout is only stored, not made clickable, so a tap outside the text itself
    // does nothing.
    view = finder.findRequiredView(source, R.id.rl_activity_deposit_free_btn, "field 'rlActivityDepositFreeBtn'");
    target.rlActivityDepositFreeBtn = finder.castView(view, R.id.rl_activity_deposit_free_btn, "field 'rlActivityDepositFreeBtn'");
  }

  /**
   * Clears all ten stored fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbarRightTv = null;
    target.toolbarRightIv = null;
    target.toolbarTitle = null;
    target.toolbarReturnIv = null;
    target.toolbar = null;
    target.ivActivityDepositFree = null;
    target.tvActivityDepositFreeTitle = null;
    target.tvActivityDepositFreeText = null;
    target.tvActivityDepositFreeBtn = null;
    target.rlActivityDepositFreeBtn = null;
  }
}
