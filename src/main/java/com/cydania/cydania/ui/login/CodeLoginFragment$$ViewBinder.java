/*
 * Attaches the phone field, code grid and send-code text of a CodeLoginFragment to its fields.
 * bind looks each one up by required id, casts it to the declared type and sets a debouncing click
 * listener on the send-code view that forwards to target.onClick. unbind nulls all three fields.
 */
package com.cydania.cydania.ui.login;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.PhoneEditText;

public class CodeLoginFragment$$ViewBinder<T extends CodeLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.<PhoneEditText>castView(view, R.id.tv_phoneNumber, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<GridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = finder.<TextView>castView(view, R.id.tv_sendCode, "field 'tvSendCode'");
    // The listener is set on the tv_sendCode view just assigned, and onClick checks that id before
    // sending a code.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvPhoneNumber = null;
    target.gridView = null;
    target.tvSendCode = null;
  }
}
