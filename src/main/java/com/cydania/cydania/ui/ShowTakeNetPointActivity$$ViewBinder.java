/*
 * Binds the activity's annotated view fields to views in its inflated layout and sends clicks on
 * three of them to the activity's single onClick method, which tells them apart by view id. bind
 * must run before the activity reads these fields, and unbind clears them afterwards.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.NetPointView;

@SuppressWarnings("all")
public class ShowTakeNetPointActivity$$ViewBinder<T extends com.cydania.cydania.ui.ShowTakeNetPointActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // every id used here must exist in the activity's layout.
        view = (android.view.View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // The debouncing listener ignores a click that comes before the previous one has been
        // handled, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // netPointView and carPointView get no listener; only the return, right-hand label and
        // tips views are wired to onClick.
        view = (android.view.View) finder.findRequiredView(source, R.id.netPointView, "field 'netPointView'");
        target.netPointView = (NetPointView) finder.castView(view, R.id.netPointView, "field 'netPointView'");
        view = (android.view.View) finder.findRequiredView(source, R.id.carPointView, "field 'carPointView'");
        target.carPointView = (TextView) finder.castView(view, R.id.carPointView, "field 'carPointView'");
        view = (android.view.View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
        target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All five fields set in bind are cleared here, so the activity stops referencing the
        // views.
        target.ivReturn = null;
        target.netPointView = null;
        target.carPointView = null;
        target.tvRight = null;
        target.tvTips = null;
    }
}
