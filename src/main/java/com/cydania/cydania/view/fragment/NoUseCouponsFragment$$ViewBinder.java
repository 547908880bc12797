/*
 * Binds the list, the empty-state layout, its image and its text onto a NoUseCouponsFragment by
 * id, failing if any id is missing, and unbind sets those four fields back to null.
 */
package com.cydania.cydania.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class NoUseCouponsFragment$$ViewBinder<T extends NoUseCouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the required view and casts it to the field's type; the quoted text only
    // names the field in errors.
    view = finder.findRequiredView(source, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    target.listiviewYouhuijuan = finder.castView(view, R.id.listiview_youhuijuan, "field 'listiviewYouhuijuan'");
    view = finder.findRequiredView(source, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    target.layoutCouponsNodata = finder.castView(view, R.id.layout_coupons_nodata, "field 'layoutCouponsNodata'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
  }

  /**
   * Clears the fields; the fragment calls this through ButterKnife.unbind in its onDestroyView.
   */
  @Override public void unbind(T target) {
    target.listiviewYouhuijuan = null;
    target.layoutCouponsNodata = null;
    target.ivNodata = null;
    target.tvNodata = null;
  }
}
