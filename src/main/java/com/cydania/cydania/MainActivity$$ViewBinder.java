/*
 * Finds seven views in a MainActivity layout, casts them into the activity's fields, and routes
 * clicks on two of them to its onClick method. bind must run before those fields are used, and
 * unbind clears the same seven fields.
 */
package com.cydania.cydania;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.cydania.cydania.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails if an id is absent from source,
    // and the description names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.iv_nav_user_photo, "field 'ivNavUserPhoto'");
    target.ivNavUserPhoto = finder.castView(view, R.id.iv_nav_user_photo, "field 'ivNavUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_nav_user_name, "field 'tvNavUserName'");
    target.tvNavUserName = finder.castView(view, R.id.tv_nav_user_name, "field 'tvNavUserName'");
    view = finder.findRequiredView(source, R.id.tv_nav_user_state, "field 'tvNavUserState'");
    target.tvNavUserState = finder.castView(view, R.id.tv_nav_user_state, "field 'tvNavUserState'");
    view = finder.findRequiredView(source, R.id.lv_menu, "field 'lvMenu'");
    target.lvMenu = finder.castView(view, R.id.lv_menu, "field 'lvMenu'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = finder.castView(view, R.id.nav_view, "field 'navView'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.iv_invitation, "field 'ivInvitation' and method 'onClick'");
    target.ivInvitation = finder.castView(view, R.id.iv_invitation, "field 'ivInvitation'");
    // The debouncing listener drops rapid repeat clicks before forwarding to the shared onClick,
    // which must tell the views apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The header layout gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.nav_head_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the fields, while the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivNavUserPhoto = null;
    target.tvNavUserName = null;
    target.tvNavUserState = null;
    target.lvMenu = null;
    target.navView = null;
    target.drawerLayout = null;
    target.ivInvitation = null;
  }
}
