/*
 * Wires LongRentStartActivity's annotated view fields and its click handler to an inflated layout,
 * and releases them again. bind finds each required view by ID in the source, casts it to the
 * field's type and stores it on the target. The four clickable views also get a debouncing
 * listener that forwards to the target's single onClick. unbind nulls every field that bind set,
 * so the activity holds no view references after it.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;

public class LongRentStartActivity$$ViewBinder<T extends LongRentStartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the ID is absent, and the quoted
        // description names the field, so the failure points at the binding that broke. The same
        // view variable is reused for every lookup.
        view = finder.findRequiredView(source, R.id.carControlView, "field 'carControlView'");
        target.carControlView = finder.castView(view, R.id.carControlView, "field 'carControlView'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        // Each listener is attached to the view just found, before view is reassigned.
        // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view so
        // onClick can switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = finder.findRequiredView(source, R.id.tv_start_use, "field 'tvStartUse' and method 'onClick'");
        target.tvStartUse = finder.castView(view, R.id.tv_start_use, "field 'tvStartUse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_target_layout, "field 'llTargetLayout' and method 'onClick'");
        target.llTargetLayout = finder.castView(view, R.id.ll_target_layout, "field 'llTargetLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.carControlView = null;
        target.ivClose = null;
        target.ivMenu = null;
        target.tvLicence = null;
        target.tvAddress = null;
        target.ivAddressRight = null;
        target.tvLife = null;
        target.batteryView = null;
        target.tvStartUse = null;
        target.llTargetLayout = null;
    }
}
