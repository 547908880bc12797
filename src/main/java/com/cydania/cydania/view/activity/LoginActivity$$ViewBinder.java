/*
 * Wires LoginActivity's layout: eight views are stored in the activity's fields, and four of them
 * send clicks to its single onClick, where the view id picks the action. Each lookup uses
 * findRequiredView, so every id must exist in the source, and DebouncingOnClickListener drops
 * rapid repeat taps.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_keyboard, "field 'messageKeyboard'");
    target.messageKeyboard = finder.castView(view, R.id.message_keyboard, "field 'messageKeyboard'");
    // loginIvBack is bound as a field and also gets the shared onClick listener; login_out_bt and
    // login_get_code_number below follow the same pattern.
    view = finder.findRequiredView(source, R.id.login_iv_back, "field 'loginIvBack' and method 'onClick'");
    target.loginIvBack = finder.castView(view, R.id.login_iv_back, "field 'loginIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.login_input_phone_number, "field 'loginInputPhoneNumber'");
    target.loginInputPhoneNumber = finder.castView(view, R.id.login_input_phone_number, "field 'loginInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.login_input_code_number, "field 'loginInputCodeNumber'");
    target.loginInputCodeNumber = finder.castView(view, R.id.login_input_code_number, "field 'loginInputCodeNumber'");
    view = finder.findRequiredView(source, R.id.login_tv_get_code, "field 'loginGetCode'");
    target.loginGetCode = finder.castView(view, R.id.login_tv_get_code, "field 'loginGetCode'");
    view = finder.findRequiredView(source, R.id.login_out_bt, "field 'loginSubmitBt' and method 'onClick'");
    target.loginSubmitBt = finder.castView(view, R.id.login_out_bt, "field 'loginSubmitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_get_code_number, "field 'loginGetCodeNumber' and method 'onClick'");
    target.loginGetCodeNumber = finder.castView(view, R.id.login_get_code_number, "field 'loginGetCodeNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_get_about_app has no field, so it only gets the click listener.
    view = finder.findRequiredView(source, R.id.login_get_about_app, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all eight stored view references; the four click listeners are not removed here.
    target.messageKeyboard = null;
    target.loginIvBack = null;
    target.imageHead = null;
    target.loginInputPhoneNumber = null;
    target.loginInputCodeNumber = null;
    target.loginGetCode = null;
    target.loginSubmitBt = null;
    target.loginGetCodeNumber = null;
  }
}
