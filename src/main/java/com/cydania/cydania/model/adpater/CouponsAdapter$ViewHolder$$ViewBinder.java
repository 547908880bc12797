/*
 * Fills each view field of CouponsAdapter.ViewHolder from a coupon item layout when the holder's
 * constructor calls ButterKnife.bind. bind looks up each id in the source view with
 * findRequiredView and assigns the result through castView. The string passed with each call names
 * the field in any failure message. unbind sets the same sixteen fields back to null.
 */
package com.cydania.cydania.model.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

/**
 * T is bounded by ViewHolder, so every field assignment is type-checked and needs the holder's
 * fields to be visible within the package.
 */
public class CouponsAdapter$ViewHolder$$ViewBinder<T extends CouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated item view given to the ViewHolder constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks the id, so
    // renaming an id in the layout breaks binding right away.
    view = finder.findRequiredView(source, R.id.my_coupon_yuan, "field 'myCouponYuan'");
    // castView converts the view to the declared field type, so a layout view of the wrong class
    // fails here with the same description.
    target.myCouponYuan = finder.castView(view, R.id.my_coupon_yuan, "field 'myCouponYuan'");
    view = finder.findRequiredView(source, R.id.my_coupon_zhe, "field 'myCouponZhe'");
    target.myCouponZhe = finder.castView(view, R.id.my_coupon_zhe, "field 'myCouponZhe'");
    view = finder.findRequiredView(source, R.id.my_coupon_money, "field 'myCouponMoney'");
    target.myCouponMoney = finder.castView(view, R.id.my_coupon_money, "field 'myCouponMoney'");
    view = finder.findRequiredView(source, R.id.my_coupon_manduoshao, "field 'myCouponManduoshao'");
    target.myCouponManduoshao = finder.castView(view, R.id.my_coupon_manduoshao, "field 'myCouponManduoshao'");
    view = finder.findRequiredView(source, R.id.my_coupon_desrcible, "field 'myCouponDesrcible'");
    target.myCouponDesrcible = finder.castView(view, R.id.my_coupon_desrcible, "field 'myCouponDesrcible'");
    view = finder.findRequiredView(source, R.id.my_coupon_iv_chouse, "field 'myCouponIvChouse'");
    target.myCouponIvChouse = finder.castView(view, R.id.my_coupon_iv_chouse, "field 'myCouponIvChouse'");
    view = finder.findRequiredView(source, R.id.ll_new_coupon_chouse, "field 'llNewCouponChouse'");
    target.llNewCouponChouse = finder.castView(view, R.id.ll_new_coupon_chouse, "field 'llNewCouponChouse'");
    view = finder.findRequiredView(source, R.id.my_coupon_iv_if_use, "field 'myCouponIvIfUse'");
    target.myCouponIvIfUse = finder.castView(view, R.id.my_coupon_iv_if_use, "field 'myCouponIvIfUse'");
    view = finder.findRequiredView(source, R.id.my_coupon_time, "field 'myCouponTime'");
    target.myCouponTime = finder.castView(view, R.id.my_coupon_time, "field 'myCouponTime'");
    view = finder.findRequiredView(source, R.id.my_coupon_detal, "field 'myCouponDetal'");
    target.myCouponDetal = finder.castView(view, R.id.my_coupon_detal, "field 'myCouponDetal'");
    // This row gets the click listener that opens and closes the detail panel in
    // CouponsAdapter.getView.
    view = finder.findRequiredView(source, R.id.real_new_coupon_detal_clele, "field 'realNewCouponDetalClele'");
    target.realNewCouponDetalClele = finder.castView(view, R.id.real_new_coupon_detal_clele, "field 'realNewCouponDetalClele'");
    view = finder.findRequiredView(source, R.id.my_coupon_detal_one, "field 'myCouponDetalOne'");
    target.myCouponDetalOne = finder.castView(view, R.id.my_coupon_detal_one, "field 'myCouponDetalOne'");
    view = finder.findRequiredView(source, R.id.ll_my_coupon_detal_open, "field 'llMyCouponDetalOpen'");
    target.llMyCouponDetalOpen = finder.castView(view, R.id.ll_my_coupon_detal_open, "field 'llMyCouponDetalOpen'");
    view = finder.findRequiredView(source, R.id.my_coupon_tv_one, "field 'myCouponTvOne'");
    target.myCouponTvOne = finder.castView(view, R.id.my_coupon_tv_one, "field 'myCouponTvOne'");
    view = finder.findRequiredView(source, R.id.my_coupon_tv_two, "field 'myCouponTvTwo'");
    target.myCouponTvTwo = finder.castView(view, R.id.my_coupon_tv_two, "field 'myCouponTvTwo'");
    view = finder.findRequiredView(source, R.id.my_coupon_tv_three, "field 'myCouponTvThree'");
    target.myCouponTvThree = finder.castView(view, R.id.my_coupon_tv_three, "field 'myCouponTvThree'");
  }

  /**
   * Only clears references, so it needs no source view and does no lookups.
   */
  @Override public void unbind(T target) {
    target.myCouponYuan = null;
    target.myCouponZhe = null;
    target.myCouponMoney = null;
    target.myCouponManduoshao = null;
    target.myCouponDesrcible = null;
    target.myCouponIvChouse = null;
    target.llNewCouponChouse = null;
    target.myCouponIvIfUse = null;
    target.myCouponTime = null;
    target.myCouponDetal = null;
    target.realNewCouponDetalClele = null;
    target.myCouponDetalOne = null;
    target.llMyCouponDetalOpen = null;
    target.myCouponTvOne = null;
    target.myCouponTvTwo = null;
    target.myCouponTvThree = null;
  }
}
