/*
 * Connects the evaluation screen's layout views to the activity's fields and click handler, and
 * releases them again. bind looks up each view by resource id in the source, casts it to the
 * field's type and stores it on the target. The close icon and the submit label also get a
 * debouncing listener that forwards to the activity's onClick. unbind clears the same thirteen
 * fields, so bind has to run before any of them are read and unbind after they are no longer
 * needed.
 */
package com.cydania.cydania.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.example.xlhratingbar_lib.XLHRatingBar;

/**
 * T is bounded by the evaluation activity so the binder can assign that activity's package-private
 * view fields directly.
 */
public class CarEvaluateActivity$$ViewBinder<T extends com.cydania.cydania.ui.CarEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must follow the lookup
    // of the view it belongs to.
    View view;
    // Required lookups fail with the given description instead of leaving the field null, so a
    // layout missing this id is reported by field and method name.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap on close
    // does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on so onClick can tell close from submit by its id.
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
    // These three rating bars are only read back when submit is tapped.
    view = finder.findRequiredView(source, R.id.rating_car_experience, "field 'ratingCarExperience'");
    target.ratingCarExperience = finder.castView(view, R.id.rating_car_experience, "field 'ratingCarExperience'");
    view = finder.findRequiredView(source, R.id.rating_car_condition, "field 'ratingCarCondition'");
    target.ratingCarCondition = finder.castView(view, R.id.rating_car_condition, "field 'ratingCarCondition'");
    view = finder.findRequiredView(source, R.id.rating_car_health, "field 'ratingCarHealth'");
    target.ratingCarHealth = finder.castView(view, R.id.rating_car_health, "field 'ratingCarHealth'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Submit shares the close icon's handler; a debounced listener here keeps a double tap from
    // sending the evaluation twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, in the same order, so the activity keeps no
    // reference to the views after unbinding.
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.ivCommmonTitleRight2 = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.ratingCarExperience = null;
    target.ratingCarCondition = null;
    target.ratingCarHealth = null;
    target.etDesc = null;
    target.ivCar = null;
    target.tvSubmit = null;
  }
}
