/*
 * Connects MainFragment to its inflated layout. bind looks up each required view by resource id,
 * casts it to the field's type and stores it on the fragment. It also hooks four of those views to
 * the fragment's single onClick method. unbind drops every view reference again, so bind must run
 * before the fragment touches these fields and unbind only after the views are gone.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CustomRedBagView;
import com.cydania.cydania.ui.customView.MainTopView;
import com.cydania.cydania.ui.customView.needcarlayout.NeedCarLayout;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes findRequiredView fail
   * during binding rather than leave a field null; the quoted description names the field in that
   * failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_map_content, "field 'rlMapContent'");
    target.rlMapContent = finder.castView(view, R.id.rl_map_content, "field 'rlMapContent'");
    view = finder.findRequiredView(source, R.id.robotView, "field 'mMainTopView'");
    target.mMainTopView = finder.castView(view, R.id.robotView, "field 'mMainTopView'");
    view = finder.findRequiredView(source, R.id.cus_redbag, "field 'cusRedBagView'");
    target.cusRedBagView = finder.castView(view, R.id.cus_redbag, "field 'cusRedBagView'");
    view = finder.findRequiredView(source, R.id.cus_nopay, "field 'cusNoPayView'");
    target.cusNoPayView = finder.castView(view, R.id.cus_nopay, "field 'cusNoPayView'");
    view = finder.findRequiredView(source, R.id.cus_long_rent, "field 'cusLongRent'");
    target.cusLongRent = finder.castView(view, R.id.cus_long_rent, "field 'cusLongRent'");
    // The description names both the field and the onClick method because this one view serves
    // both, so a missing id is reported against both bindings.
    view = finder.findRequiredView(source, R.id.iv_my_location, "field 'ivMyLocation' and method 'onClick'");
    target.ivMyLocation = finder.castView(view, R.id.iv_my_location, "field 'ivMyLocation'");
    // A debouncing listener filters repeated clicks arriving in quick succession, then forwards
    // the clicked view so onClick can switch on its id; the robot, rent-now and long-rent buttons
    // below repeat this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.iv_robot, "field 'ivRobot' and method 'onClick'");
    target.ivRobot = finder.castView(view, R.id.iv_robot, "field 'ivRobot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_needrent, "field 'ivNeedrent' and method 'onClick'");
    target.ivNeedrent = finder.castView(view, R.id.iv_needrent, "field 'ivNeedrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_longrent, "field 'ivLongrent' and method 'onClick'");
    target.ivLongrent = finder.castView(view, R.id.iv_longrent, "field 'ivLongrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The panel and the bottom bar are bound last but are plain field bindings with no click
    // handling.
    view = finder.findRequiredView(source, R.id.needCarLayout, "field 'needCarLayout'");
    target.needCarLayout = finder.castView(view, R.id.needCarLayout, "field 'needCarLayout'");
    view = finder.findRequiredView(source, R.id.ll_main_bottom, "field 'llMainBottom'");
    target.llMainBottom = finder.castView(view, R.id.ll_main_bottom, "field 'llMainBottom'");
  }

  /**
   * Clears every bound field so the fragment keeps no reference to views from a destroyed layout;
   * MainFragment reaches this through ButterKnife.unbind in onDestroyView, and its animation
   * listeners null-check these fields for that reason.
   */
  @Override public void unbind(T target) {
    target.rlMapContent = null;
    target.mMainTopView = null;
    target.cusRedBagView = null;
    target.cusNoPayView = null;
    target.cusLongRent = null;
    target.ivMyLocation = null;
    target.map = null;
    target.ivRobot = null;
    target.ivNeedrent = null;
    target.ivLongrent = null;
    target.needCarLayout = null;
    target.llMainBottom = null;
  }
}
