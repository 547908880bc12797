/*
 * Binds the activity's layout views to its fields and sends taps on four of them to the activity's
 * single onClick method. bind looks up each required view by resource id, casts it to the field's
 * type and stores it on the target. The close, menu, end-use and target-layout views also get a
 * click listener that forwards to target.onClick, which branches on the view id. unbind sets the
 * same ten fields back to null, so the activity no longer holds the views afterwards.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;

public class UseCarActivity$$ViewBinder<T extends UseCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error and uses the quoted text to name the field.
    // Every id bound here must therefore exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.carControlView, "field 'carControlView'");
    target.carControlView = finder.castView(view, R.id.carControlView, "field 'carControlView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_licence, "field 'tvLicence'");
    target.tvLicence = finder.castView(view, R.id.tv_licence, "field 'tvLicence'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_address_right, "field 'ivAddressRight'");
    target.ivAddressRight = finder.castView(view, R.id.iv_address_right, "field 'ivAddressRight'");
    view = finder.findRequiredView(source, R.id.tv_life, "field 'tvLife'");
    target.tvLife = finder.castView(view, R.id.tv_life, "field 'tvLife'");
    view = finder.findRequiredView(source, R.id.batteryView, "field 'batteryView'");
    target.batteryView = finder.castView(view, R.id.batteryView, "field 'batteryView'");
    view = finder.findRequiredView(source, R.id.tv_end_use, "field 'tvEndUse' and method 'onClick'");
    target.tvEndUse = finder.castView(view, R.id.tv_end_use, "field 'tvEndUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_layout, "field 'llTargetLayout' and method 'onClick'");
    target.llTargetLayout = finder.castView(view, R.id.ll_target_layout, "field 'llTargetLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind assigned. The click listeners set in bind are not
   * removed from the views here.
   */
  @Override public void unbind(T target) {
    target.carControlView = null;
    target.ivClose = null;
    target.ivMenu = null;
    target.tvLicence = null;
    target.tvAddress = null;
    target.ivAddressRight = null;
    target.tvLife = null;
    target.batteryView = null;
    target.tvEndUse = null;
    target.llTargetLayout = null;
  }
}
