/*
 * Binds the long-rent payment screen's views into the activity's fields for Butter Knife. bind
 * looks up each required view in the source by its id and casts it into the matching field of the
 * activity. For the title back icon and the three payment icons it also attaches a click listener
 * that forwards to the activity's onClick. unbind nulls the same seven fields, so the activity
 * holds no view references after release. bind must run before the activity reads any of these
 * fields.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.BillOrderView;

public class LongRentPayActivity$$ViewBinder<T extends LongRentPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // everything that depends on this id.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // The debouncing listener drops a click that arrives right after one it already handled,
        // so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right title icon, the bill view and the pay layout are bound as fields only; they
        // get no click handling.
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.billOrder, "field 'billOrder'");
        target.billOrder = finder.castView(view, R.id.billOrder, "field 'billOrder'");
        view = finder.findRequiredView(source, R.id.iv_yue, "field 'ivYue' and method 'onClick'");
        target.ivYue = finder.castView(view, R.id.iv_yue, "field 'ivYue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
        target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli' and method 'onClick'");
        target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
        target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    }

    @Override
    public void unbind(T target) {
        // The field order matches bind, and every field bound there is cleared here.
        target.ivTitleLeft = null;
        target.ivTitleRight = null;
        target.billOrder = null;
        target.ivYue = null;
        target.ivWx = null;
        target.ivAli = null;
        target.payLayout = null;
    }
}
