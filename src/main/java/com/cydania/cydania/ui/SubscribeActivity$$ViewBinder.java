/*
 * Binds the subscribe screen's views into a SubscribeActivity and clears them again. bind looks up
 * each of twelve views in source by resource ID, casts it to the field's type and stores it in the
 * matching field of target. Six of those views (close, menu, cancel, start use, target layout and
 * change address) also get a debouncing click listener that forwards to target.onClick, where the
 * view ID picks the action. unbind sets the same twelve fields back to null, so it belongs after
 * bind, once the views are no longer used.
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

/**
 * The type bound is T extends SubscribeActivity, so target's package-visible view fields can be
 * assigned directly without reflection.
 */
public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description naming the field and, where wired, the
   * method; ButterKnife puts it in the error it throws if the layout lacks that ID. Because
   * findRequiredView throws, every field is non-null once this method returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carControlView, "field 'carControlView'");
    target.carControlView = finder.castView(view, R.id.carControlView, "field 'carControlView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The same view instance is used for both the field and the listener, so a click always
    // reaches onClick with a view whose getId() is the bound ID.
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
    view = finder.findRequiredView(source, R.id.tv_cancel_subscribe, "field 'tvCancelSubscribe' and method 'onClick'");
    target.tvCancelSubscribe = finder.castView(view, R.id.tv_cancel_subscribe, "field 'tvCancelSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_use, "field 'tvStartUse' and method 'onClick'");
    target.tvStartUse = finder.castView(view, R.id.tv_start_use, "field 'tvStartUse'");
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
    view = finder.findRequiredView(source, R.id.iv_change_address, "field 'ivChangeAddress' and method 'onClick'");
    target.ivChangeAddress = finder.castView(view, R.id.iv_change_address, "field 'ivChangeAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference assigned in bind, including those that only received a listener,
   * so the activity stops holding the view tree.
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
    target.tvCancelSubscribe = null;
    target.tvStartUse = null;
    target.llTargetLayout = null;
    target.ivChangeAddress = null;
  }
}
