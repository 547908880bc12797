/*
 * Binds the ShowPointDialog layout's views to the dialog's fields, hooks the close icon to the
 * dialog's click handler, and clears those fields again on unbind. For each field, bind finds a
 * required view by id in source, casts it to the field's type and assigns it. The quoted
 * description names the field in the error raised when the view is missing.
 */
package com.cydania.cydania.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ShowPointDialog$$ViewBinder<T extends ShowPointDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each find/cast pair must stay together before
        // the next find overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.rv_pointimg, "field 'rvPointImg'");
        target.rvPointImg = finder.castView(view, R.id.rv_pointimg, "field 'rvPointImg'");
        view = finder.findRequiredView(source, R.id.tv_point_name, "field 'tvPointName'");
        target.tvPointName = finder.castView(view, R.id.tv_point_name, "field 'tvPointName'");
        view = finder.findRequiredView(source, R.id.tv_point_adress, "field 'tvPointAdress'");
        target.tvPointAdress = finder.castView(view, R.id.tv_point_adress, "field 'tvPointAdress'");
        view = finder.findRequiredView(source, R.id.tv_point_price, "field 'tvPointPrice'");
        target.tvPointPrice = finder.castView(view, R.id.tv_point_price, "field 'tvPointPrice'");
        view = finder.findRequiredView(source, R.id.tv_point_nums, "field 'tvPointNums'");
        target.tvPointNums = finder.castView(view, R.id.tv_point_nums, "field 'tvPointNums'");
        // The close icon both fills a field and gets a click handler, so its description names the
        // field and the method.
        view = finder.findRequiredView(source, R.id.iv_point_close, "field 'ivPointClose' and method 'onClick'");
        target.ivPointClose = finder.castView(view, R.id.iv_point_close, "field 'ivPointClose'");
        // The debouncing listener drops rapid repeat clicks and forwards the rest to
        // target.onClick, which dismisses the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, so the target holds no views once its view
        // is gone.
        target.rvPointImg = null;
        target.tvPointName = null;
        target.tvPointAdress = null;
        target.tvPointPrice = null;
        target.tvPointNums = null;
        target.ivPointClose = null;
    }
}
