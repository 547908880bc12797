/*
 * Binds each view field of ChooseYouhuiquanActivity to the view with the matching layout id, and
 * wires the left title icon so that clicking it calls the activity's onClick. unbind clears those
 * fields again.
 */
package com.cydania.cydania.ui.pay;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.NestedListView;

/**
 * T is ChooseYouhuiquanActivity or a subclass; the fields assigned are package-private, so this
 * class must share the activity's package.
 */
public class ChooseYouhuiquanActivity$$ViewBinder<T extends ChooseYouhuiquanActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent from source, so the
        // layout must provide every id bound below.
        view = finder.findRequiredView(source, R.id.iv_common_title_left,
                "field 'ivCommonTitleLeft' and method 'onClick'");
        target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left,
                "field 'ivCommonTitleLeft'");
        // DebouncingOnClickListener ignores a click that follows another one immediately, so a
        // double tap runs onClick once and setResult and finish are not repeated.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passing the clicked view lets the activity's onClick match it by id.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_title_center,
                "field 'tvCommonTitleCenter'");
        target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center,
                "field 'tvCommonTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_common_title_right,
                "field 'tvCommonTitleRight'");
        target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right,
                "field 'tvCommonTitleRight'");
        view = finder.findRequiredView(source, R.id.iv_common_title_right,
                "field 'ivCommonTitleRight'");
        target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right,
                "field 'ivCommonTitleRight'");
        view = finder.findRequiredView(source, R.id.common_collapsing_toolbar,
                "field 'commonCollapsingToolbar'");
        target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar,
                "field 'commonCollapsingToolbar'");
        view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
        target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled, so no view references remain on the activity after
        // unbinding.
        target.ivCommonTitleLeft = null;
        target.tvCommonTitleCenter = null;
        target.tvCommonTitleRight = null;
        target.ivCommonTitleRight = null;
        target.commonCollapsingToolbar = null;
        target.commonAppbar = null;
        target.lvList = null;
    }
}
