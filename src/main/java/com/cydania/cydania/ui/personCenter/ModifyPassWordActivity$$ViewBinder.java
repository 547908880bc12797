/*
 * Connects ModifyPassWordActivity to its layout. bind stores four required views in activity
 * fields and sends taps on the code button, the next button and the title back icon to the
 * activity's onClick through debouncing listeners. The back icon gets a listener but no field,
 * which is why unbind clears only four references.
 */
package com.cydania.cydania.ui.personCenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.VerifyCodeView;

public class ModifyPassWordActivity$$ViewBinder<T extends ModifyPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sendcode_phone, "field 'tv_sendcode_phone'");
    target.tv_sendcode_phone = finder.castView(view, R.id.tv_sendcode_phone, "field 'tv_sendcode_phone'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_code_view, "field 'verify_code_view'");
    target.verify_code_view = finder.castView(view, R.id.verify_code_view, "field 'verify_code_view'");
    // This lookup is required only so a listener can be attached; the view is not kept on the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.tv_sendcode_phone = null;
    target.tv_getcode = null;
    target.tv_next = null;
    target.verify_code_view = null;
  }
}
