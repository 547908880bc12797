/*
 * Wires the coupon fragment's list, empty-state container, image and text views from the inflated
 * layout into its fields in bind. unbind sets the same four fields back to null.
 */
package com.cydania.cydania.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class UselessCouponsFragment$$ViewBinder<T extends UselessCouponsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, and castView turns the found view into the field's declared type; each following
        // pair repeats this for one field.
        view = finder.findRequiredView(source, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
        target.listiviewYouhuijuan = finder.castView(view, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
        view = finder.findRequiredView(source, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
        target.layoutCouponsNodata = finder.castView(view, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
        target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
        target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind set, so the fragment keeps no references to the old view
        // tree.
        target.listiviewYouhuijuan = null;
        target.layoutCouponsNodata = null;
        target.ivNodata = null;
        target.tvNodata = null;
    }
}
