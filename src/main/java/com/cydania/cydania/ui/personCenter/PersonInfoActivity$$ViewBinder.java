/*
 * Wires PersonInfoActivity's views. bind looks up each view id in the given source, casts seven of
 * them into the activity's fields, and attaches click listeners on six ids that all forward to the
 * activity's single onClick. unbind clears the same seven fields. bind must run after the
 * activity's layout is set, and the fields are package-private so this class can assign them
 * directly.
 */
package com.cydania.cydania.ui.personCenter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding throw
   * rather than leave a null field. The description string is what appears in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_push, "field 'sc_push'");
    target.sc_push = finder.castView(view, R.id.sc_push, "field 'sc_push'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.modifypass_tiplinear, "field 'modifypass_tiplinear'");
    target.modifypass_tiplinear = finder.castView(view, R.id.modifypass_tiplinear, "field 'modifypass_tiplinear'");
    view = finder.findRequiredView(source, R.id.modifypass_tiptv, "field 'modifypass_tiptv'");
    target.modifypass_tiptv = finder.castView(view, R.id.modifypass_tiptv, "field 'modifypass_tiptv'");
    view = finder.findRequiredView(source, R.id.tv_person_phone, "field 'tv_person_phone'");
    target.tv_person_phone = finder.castView(view, R.id.tv_person_phone, "field 'tv_person_phone'");
    view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tv_register_time'");
    target.tv_register_time = finder.castView(view, R.id.tv_register_time, "field 'tv_register_time'");
    // tv_auth is the only view that is both stored in a field and given a click handler, so its
    // lookup message names both.
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'tv_auth' and method 'onClick'");
    target.tv_auth = finder.castView(view, R.id.tv_auth, "field 'tv_auth'");
    // The debouncing listener ignores a click that arrives right after one it has just accepted,
    // so a double tap does not open two screens or dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
    // The remaining five ids are only clickable. They get no field, so the activity cannot reach
    // these views directly.
    view = finder.findRequiredView(source, R.id.personinfo_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
    view = finder.findRequiredView(source, R.id.modifypass_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
    view = finder.findRequiredView(source, R.id.modifyphone_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
    view = finder.findRequiredView(source, R.id.login_out_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
    view = finder.findRequiredView(source, R.id.login_off, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
      });
  }

  /**
   * Only the seven fields are nulled; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.sc_push = null;
    target.tv_username = null;
    target.modifypass_tiplinear = null;
    target.modifypass_tiptv = null;
    target.tv_person_phone = null;
    target.tv_register_time = null;
    target.tv_auth = null;
  }
}
