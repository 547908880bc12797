/*
 * Binds MyWalleActivity's annotated fields to their views and routes clicks on five views to its
 * onClick. bind looks up each id with findRequiredView, which fails with the quoted field or
 * method description when the view is missing, and castView then casts the view to the field's
 * type. Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, and each
 * one calls target.onClick with the clicked view. unbind clears only the fields, so the click
 * listeners stay on their views.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MyWalleActivity$$ViewBinder<T extends com.cydania.cydania.view.activity.MyWalleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_waller_my_all_money, "field 'ivWallerMyAllMoney'");
    target.ivWallerMyAllMoney = (TextView) finder.castView(view, R.id.iv_waller_my_all_money, "field 'ivWallerMyAllMoney'");
    view = finder.findRequiredView(source, R.id.iv_waller_my_benjin_money, "field 'ivWallerMyBenjinMoney'");
    target.ivWallerMyBenjinMoney = (TextView) finder.castView(view, R.id.iv_waller_my_benjin_money, "field 'ivWallerMyBenjinMoney'");
    view = finder.findRequiredView(source, R.id.iv_waller_my_zensong_money, "field 'ivWallerMyZensongMoney'");
    target.ivWallerMyZensongMoney = (TextView) finder.castView(view, R.id.iv_waller_my_zensong_money, "field 'ivWallerMyZensongMoney'");
    view = finder.findRequiredView(source, R.id.tv_waller_weijiaonai, "field 'tvWallerWeijiaonai'");
    target.tvWallerWeijiaonai = (TextView) finder.castView(view, R.id.tv_waller_weijiaonai, "field 'tvWallerWeijiaonai'");
    view = finder.findRequiredView(source, R.id.iv_waller_weijiaonai, "field 'ivWallerWeijiaonai'");
    target.ivWallerWeijiaonai = (ImageView) finder.castView(view, R.id.iv_waller_weijiaonai, "field 'ivWallerWeijiaonai'");
    // The deposit row is both a bound field and a click target, so the same view is cast to a
    // field and given a listener.
    view = finder.findRequiredView(source, R.id.ll_waller_weijiaonai, "field 'llWallerWeijiaonai' and method 'onClick'");
    target.llWallerWeijiaonai = (LinearLayout) finder.castView(view, R.id.ll_waller_weijiaonai, "field 'llWallerWeijiaonai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This phone text is bound without a click handler; the separate ll_get_customer_phone view
    // handles the call click.
    view = finder.findRequiredView(source, R.id.ll_get_customer_phone1, "field 'llGetCustomerPhone1'");
    target.llGetCustomerPhone1 = (TextView) finder.castView(view, R.id.ll_get_customer_phone1, "field 'llGetCustomerPhone1'");
    // The views from here on are only click targets and have no field in the activity.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_waller_detal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_waller_chongzhi_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_get_customer_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivWallerMyAllMoney = null;
    target.ivWallerMyBenjinMoney = null;
    target.ivWallerMyZensongMoney = null;
    target.tvWallerWeijiaonai = null;
    target.ivWallerWeijiaonai = null;
    target.llWallerWeijiaonai = null;
    target.llGetCustomerPhone1 = null;
  }
}
