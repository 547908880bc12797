/*
 * Connects SetCodeActivity's annotated fields to views found in the source by id. It sends clicks
 * on the get-code, next and title-left views to the activity's single onClick, which tells them
 * apart by view id. bind has to run before those fields are read, and unbind clears the four
 * fields afterwards.
 */
package com.cydania.cydania.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class SetCodeActivity$$ViewBinder<T extends SetCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sendcode_phone, "field 'tv_sendcode_phone'");
    target.tv_sendcode_phone = finder.castView(view, R.id.tv_sendcode_phone, "field 'tv_sendcode_phone'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // dispatched, which limits duplicate send-code requests from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code_view, "field 'verify_code_view'");
    target.verify_code_view = finder.castView(view, R.id.verify_code_view, "field 'verify_code_view'");
    // The title-left view only gets a click handler and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_sendcode_phone = null;
    target.tv_getcode = null;
    target.tv_next = null;
    target.verify_code_view = null;
  }
}
