/*
 * Connects the booking screen's view fields to their layout views by resource id and sends clicks
 * from six of those views to the activity's single onClick method. The layout must already be
 * inflated when bind runs, because every lookup is required. unbind sets each field back to null,
 * so the activity must not touch these views after it.
 */
package com.cydania.cydania.ui.longRent;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * T may be the activity or any subclass of it, so one binder serves both.
 */
public class LongRentReserveActivity$$ViewBinder<T extends LongRentReserveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when the id is absent from
    // source, and its message uses the description string, which is why each description names the
    // field and, for clickable views, the onClick method.
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    // castView converts the found view to the field's declared type. A layout view of an
    // incompatible type fails here with the same field description.
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view is forwarded to the same target.onClick with the clicked view as
        // argument. onClick tells them apart by getId, so each id wired here needs a matching case
        // there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    // The id and field keep the spelling used in the layout and the activity. All three must stay
    // identical or the lookup fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    target.ivCommmonTitleRight2 = finder.castView(view, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.tv_life, "field 'tvLife'");
    target.tvLife = finder.castView(view, R.id.tv_life, "field 'tvLife'");
    view = finder.findRequiredView(source, R.id.tv_seatNumber, "field 'tvSeatNumber'");
    target.tvSeatNumber = finder.castView(view, R.id.tv_seatNumber, "field 'tvSeatNumber'");
    view = finder.findRequiredView(source, R.id.tv_modelName, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.tv_modelName, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    // Only the reference is bound here. The activity sets the layout manager and adapter later in
    // initData.
    view = finder.findRequiredView(source, R.id.rv_package, "field 'rvPackage'");
    target.rvPackage = finder.castView(view, R.id.rv_package, "field 'rvPackage'");
    view = finder.findRequiredView(source, R.id.tv_cost_title, "field 'tvCostTitle'");
    target.tvCostTitle = finder.castView(view, R.id.tv_cost_title, "field 'tvCostTitle'");
    // The cost-calendar text is clickable. onClick opens the calendar dialog only once the
    // calendar list has been built.
    view = finder.findRequiredView(source, R.id.tv_cost_calendar, "field 'tvCostCalendar' and method 'onClick'");
    target.tvCostCalendar = finder.castView(view, R.id.tv_cost_calendar, "field 'tvCostCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cost_price, "field 'tvCostPrice'");
    target.tvCostPrice = finder.castView(view, R.id.tv_cost_price, "field 'tvCostPrice'");
    view = finder.findRequiredView(source, R.id.tv_cost_price_invalid, "field 'tvCostPriceInvalid'");
    target.tvCostPriceInvalid = finder.castView(view, R.id.tv_cost_price_invalid, "field 'tvCostPriceInvalid'");
    view = finder.findRequiredView(source, R.id.tv_offer_description, "field 'tvOfferDescription'");
    target.tvOfferDescription = finder.castView(view, R.id.tv_offer_description, "field 'tvOfferDescription'");
    // Clicking this row opens the pickup-time picker. The activity disables it while its calendars
    // are being rebuilt, and then a click does nothing.
    view = finder.findRequiredView(source, R.id.rl_pick_up_date, "field 'rlPickUpDate' and method 'onClick'");
    target.rlPickUpDate = finder.castView(view, R.id.rl_pick_up_date, "field 'rlPickUpDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicking this row opens the rent-length picker. The activity disables it when branch
    // information is missing for the pickup mode.
    view = finder.findRequiredView(source, R.id.rl_select_lease, "field 'rlSelectLease' and method 'onClick'");
    target.rlSelectLease = finder.castView(view, R.id.rl_select_lease, "field 'rlSelectLease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step view starts disabled in the activity and is enabled only after a successful
    // price estimate.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These arrow images are bound for their references only and get no listener.
    view = finder.findRequiredView(source, R.id.iv_to, "field 'ivTo'");
    target.ivTo = finder.castView(view, R.id.iv_to, "field 'ivTo'");
    view = finder.findRequiredView(source, R.id.iv_to1, "field 'ivTo1'");
    target.ivTo1 = finder.castView(view, R.id.iv_to1, "field 'ivTo1'");
    view = finder.findRequiredView(source, R.id.tv_pick_up_date, "field 'tvPickUpDate'");
    target.tvPickUpDate = finder.castView(view, R.id.tv_pick_up_date, "field 'tvPickUpDate'");
    view = finder.findRequiredView(source, R.id.tv_select_lease, "field 'tvSelectLease'");
    target.tvSelectLease = finder.castView(view, R.id.tv_select_lease, "field 'tvSelectLease'");
    view = finder.findRequiredView(source, R.id.ll_offer_description, "field 'llOfferDescription'");
    target.llOfferDescription = finder.castView(view, R.id.ll_offer_description, "field 'llOfferDescription'");
    view = finder.findRequiredView(source, R.id.tv_longrent_addess, "field 'tvLongrentAddess'");
    target.tvLongrentAddess = finder.castView(view, R.id.tv_longrent_addess, "field 'tvLongrentAddess'");
    view = finder.findRequiredView(source, R.id.iv_to3, "field 'ivTo3'");
    target.ivTo3 = finder.castView(view, R.id.iv_to3, "field 'ivTo3'");
    // The address row's listener is always attached, but the activity disables the row in
    // branch-pickup mode, so clicks reach onClick only in delivery mode.
    view = finder.findRequiredView(source, R.id.rl_longrent_adress, "field 'rlLongrentAdress' and method 'onClick'");
    target.rlLongrentAdress = finder.castView(view, R.id.rl_longrent_adress, "field 'rlLongrentAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_longrent_addess_title, "field 'tvLongrentAddessTitle'");
    target.tvLongrentAddessTitle = finder.castView(view, R.id.tv_longrent_addess_title, "field 'tvLongrentAddessTitle'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is cleared here. A field added to bind also needs a line here, or
    // the activity keeps a reference to a view after unbind.
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.ivCommmonTitleRight2 = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.tvLife = null;
    target.tvSeatNumber = null;
    target.tvModelName = null;
    target.ivCar = null;
    target.rvPackage = null;
    target.tvCostTitle = null;
    target.tvCostCalendar = null;
    target.tvCostPrice = null;
    target.tvCostPriceInvalid = null;
    target.tvOfferDescription = null;
    target.rlPickUpDate = null;
    target.rlSelectLease = null;
    target.tvNext = null;
    target.ivTo = null;
    target.ivTo1 = null;
    target.tvPickUpDate = null;
    target.tvSelectLease = null;
    target.llOfferDescription = null;
    target.tvLongrentAddess = null;
    target.ivTo3 = null;
    target.rlLongrentAdress = null;
    target.tvLongrentAddessTitle = null;
  }
}
