/*
 * Binds ShareDialog's annotated fields to views in the layout and sends clicks on four of them to
 * ShareDialog.onClick. Every lookup is required, so a missing id makes bind fail, and the given
 * description appears in the error message. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which drops a click that follows another one too closely. unbind
 * clears all five fields, so the dialog keeps no view references once its view is destroyed.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onClick'");
    target.llShareWx = finder.castView(view, R.id.ll_share_wx, "field 'llShareWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_wx_circle_of_friends, "field 'llShareWxCircleOfFriends' and method 'onClick'");
    target.llShareWxCircleOfFriends = finder.castView(view, R.id.ll_share_wx_circle_of_friends, "field 'llShareWxCircleOfFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onClick'");
    target.llShareQq = finder.castView(view, R.id.ll_share_qq, "field 'llShareQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panel is bound only as a field and is given no click listener here.
    view = finder.findRequiredView(source, R.id.ll_normal_layout, "field 'llNormalLayout'");
    target.llNormalLayout = finder.castView(view, R.id.ll_normal_layout, "field 'llNormalLayout'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClick'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * ShareDialog.onDestroyView reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.llShareWx = null;
    target.llShareWxCircleOfFriends = null;
    target.llShareQq = null;
    target.llNormalLayout = null;
    target.rlLayout = null;
  }
}
