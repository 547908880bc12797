/*
 * Looks up each view the activity needs in the given source by resource id, casts it to the
 * field's declared type and stores it in the matching TransportPlanActivity field, then clears
 * those same fields again on unbind. Three of the views, the left title icon, the submit text and
 * the rule link, also get a click listener that forwards to the activity's single onClick, which
 * tells them apart by view id. bind must run before the activity touches any of these fields.
 * After unbind, every field listed here is null, so no callback should read them after that.
 */
package com.cydania.cydania.ui.longRent;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.ChooseDate;

public class TransportPlanActivity$$ViewBinder<T extends TransportPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence and fills every bound field. Each lookup is a required
   * one, so a layout that lacks any of these ids stops binding with an exception whose message
   * carries the quoted field description, rather than leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it, so a listener must stay directly after its own lookup.
    View view;
    // The description names both the field and the method, so an error reports both uses of this
    // id.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView, and
    // reports a mismatch with the given description.
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // The debouncing listener ignores a click that comes again right after one has been accepted,
    // which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the clicked view to the activity, whose onClick switches on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    target.ivCommmonTitleRight2 = finder.castView(view, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.take_date, "field 'takeDate'");
    target.takeDate = finder.castView(view, R.id.take_date, "field 'takeDate'");
    view = finder.findRequiredView(source, R.id.tv_validDayNumber, "field 'tvValidDayNumber'");
    target.tvValidDayNumber = finder.castView(view, R.id.tv_validDayNumber, "field 'tvValidDayNumber'");
    view = finder.findRequiredView(source, R.id.return_date, "field 'returnDate'");
    target.returnDate = finder.castView(view, R.id.return_date, "field 'returnDate'");
    view = finder.findRequiredView(source, R.id.tv_take_space, "field 'tvTakeSpace'");
    target.tvTakeSpace = finder.castView(view, R.id.tv_take_space, "field 'tvTakeSpace'");
    view = finder.findRequiredView(source, R.id.tv_life, "field 'tvLife'");
    target.tvLife = finder.castView(view, R.id.tv_life, "field 'tvLife'");
    view = finder.findRequiredView(source, R.id.tv_seatNumber, "field 'tvSeatNumber'");
    target.tvSeatNumber = finder.castView(view, R.id.tv_seatNumber, "field 'tvSeatNumber'");
    view = finder.findRequiredView(source, R.id.tv_modelName, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.tv_modelName, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.tv_total_money_value, "field 'tvTotalMoneyValue'");
    target.tvTotalMoneyValue = finder.castView(view, R.id.tv_total_money_value, "field 'tvTotalMoneyValue'");
    view = finder.findRequiredView(source, R.id.total_recyclerView, "field 'totalRecyclerView'");
    target.totalRecyclerView = finder.castView(view, R.id.total_recyclerView, "field 'totalRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_youhuiquan_money_value, "field 'tvYouhuiquanMoneyValue'");
    target.tvYouhuiquanMoneyValue = finder.castView(view, R.id.tv_youhuiquan_money_value, "field 'tvYouhuiquanMoneyValue'");
    view = finder.findRequiredView(source, R.id.youhuiquan_recyclerView, "field 'youhuiquanRecyclerView'");
    target.youhuiquanRecyclerView = finder.castView(view, R.id.youhuiquan_recyclerView, "field 'youhuiquanRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_yajin_money_value, "field 'tvYajinMoneyValue'");
    target.tvYajinMoneyValue = finder.castView(view, R.id.tv_yajin_money_value, "field 'tvYajinMoneyValue'");
    view = finder.findRequiredView(source, R.id.sc_charge_line, "field 'scChargeLine'");
    target.scChargeLine = finder.castView(view, R.id.sc_charge_line, "field 'scChargeLine'");
    // The submit control gets the same forwarding listener; onClick then adds its own
    // fast-double-click check on top of this debounce before placing an order.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rule link also forwards to onClick, where it opens the notice page.
    view = finder.findRequiredView(source, R.id.tv_link_rule, "field 'tvLinkRule' and method 'onClick'");
    target.tvLinkRule = finder.castView(view, R.id.tv_link_rule, "field 'tvLinkRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // Only the radio group itself is bound here; its checked-change listener is attached by the
    // activity while it initializes its data.
    view = finder.findRequiredView(source, R.id.rg_yajing, "field 'rgYajing'");
    target.rgYajing = finder.castView(view, R.id.rg_yajing, "field 'rgYajing'");
    view = finder.findRequiredView(source, R.id.tv_take_space_title, "field 'tvTakeSpaceTitle'");
    target.tvTakeSpaceTitle = finder.castView(view, R.id.tv_take_space_title, "field 'tvTakeSpaceTitle'");
  }

  /**
   * Nulls each field that bind set, one line per field, so the activity holds no view references
   * after unbinding; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.ivCommmonTitleRight2 = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.takeDate = null;
    target.tvValidDayNumber = null;
    target.returnDate = null;
    target.tvTakeSpace = null;
    target.tvLife = null;
    target.tvSeatNumber = null;
    target.tvModelName = null;
    target.ivCar = null;
    target.tvTotalMoneyValue = null;
    target.totalRecyclerView = null;
    target.tvYouhuiquanMoneyValue = null;
    target.youhuiquanRecyclerView = null;
    target.tvYajinMoneyValue = null;
    target.scChargeLine = null;
    target.tvSubmit = null;
    target.tvLinkRule = null;
    target.tvMoney = null;
    target.rgYajing = null;
    target.tvTakeSpaceTitle = null;
  }
}
