/*
 * Wires ButtonH5ClickActivity to its layout: finds the web view container and the submit button by
 * id, stores them in the activity's fields, and routes button clicks to onClick. Binding needs the
 * layout already inflated; unbind clears both fields but leaves the click listener on the button.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ButtonH5ClickActivity$$ViewBinder<T extends ButtonH5ClickActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_webview, "field 'llAddWebview'");
    target.llAddWebview = (LinearLayout) finder.castView(view, R.id.ll_add_webview, "field 'llAddWebview'");
    view = finder.findRequiredView(source, R.id.bt_h5click_submit_bt, "field 'btH5clickSubmitBt' and method 'onClick'");
    target.btH5clickSubmitBt = (Button) finder.castView(view, R.id.bt_h5click_submit_bt, "field 'btH5clickSubmitBt'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llAddWebview = null;
    target.btH5clickSubmitBt = null;
  }
}
