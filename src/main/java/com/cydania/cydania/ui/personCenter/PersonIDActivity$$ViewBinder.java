/*
 * Binds the views of PersonIDActivity's layout into the activity's fields and routes clicks on
 * four of them to its single onClick handler. bind must run after the layout exists, because every
 * lookup uses findRequiredView and fails if its id is absent. unbind later clears the view fields
 * so the activity no longer holds those views.
 */
package com.cydania.cydania.ui.personCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The type bound lets subclasses of PersonIDActivity reuse this binder.
 */
public class PersonIDActivity$$ViewBinder<T extends PersonIDActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each clickable view is stored in its field and also given a debouncing listener, so rapid
    // repeated taps reach onClick only once within the debounce window.
    view = finder.findRequiredView(source, R.id.rl_idcard1, "field 'rl_idcard1' and method 'onClick'");
    target.rl_idcard1 = finder.castView(view, R.id.rl_idcard1, "field 'rl_idcard1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_idcard2, "field 'rl_idcard2' and method 'onClick'");
    target.rl_idcard2 = finder.castView(view, R.id.rl_idcard2, "field 'rl_idcard2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The preview images and add icons are only stored in fields; no listener is attached to them
    // here.
    view = finder.findRequiredView(source, R.id.iv_idcard1, "field 'iv_idcard1'");
    target.iv_idcard1 = finder.castView(view, R.id.iv_idcard1, "field 'iv_idcard1'");
    view = finder.findRequiredView(source, R.id.iv_idcard2, "field 'iv_idcard2'");
    target.iv_idcard2 = finder.castView(view, R.id.iv_idcard2, "field 'iv_idcard2'");
    view = finder.findRequiredView(source, R.id.iv_idcard1addbtn, "field 'iv_idcard1addbtn'");
    target.iv_idcard1addbtn = finder.castView(view, R.id.iv_idcard1addbtn, "field 'iv_idcard1addbtn'");
    view = finder.findRequiredView(source, R.id.iv_idcard2addbtn, "field 'iv_idcard2addbtn'");
    target.iv_idcard2addbtn = finder.castView(view, R.id.iv_idcard2addbtn, "field 'iv_idcard2addbtn'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    // The back icon gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind stay attached to the views.
    target.rl_idcard1 = null;
    target.rl_idcard2 = null;
    target.iv_idcard1 = null;
    target.iv_idcard2 = null;
    target.iv_idcard1addbtn = null;
    target.iv_idcard2addbtn = null;
    target.btn_submit = null;
    target.tvCommonTitleCenter = null;
  }
}
