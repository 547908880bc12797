/*
 * Binds the return-car photo screen's views to the fields of a ReturnCameraActivity and wires its
 * clickable views to the activity's single onClick handler. bind looks up each view by resource id
 * in the given source, casts it to the field's type and stores it on the target; unbind clears
 * those fields again. bind must run after the layout is inflated, because every lookup is
 * required. The activity's onClick then tells the six clickable views apart by getId.
 */
package com.cydania.cydania.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The type parameter lets subclasses of ReturnCameraActivity reuse the same binder, since every
 * field and the onClick method are reached through T.
 */
public class ReturnCameraActivity$$ViewBinder<T extends ReturnCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup so that a click listener can be attached to the found
    // view before the next lookup replaces it.
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure; castView does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "field 'toolbarReturnIv' and method 'onClick'");
    target.toolbarReturnIv = finder.castView(view, R.id.toolbar_return_iv, "field 'toolbarReturnIv'");
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the previous one has been handled; the five other click bindings below follow the
    // same pattern and all call the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
    target.etSuggest = finder.castView(view, R.id.et_suggest, "field 'etSuggest'");
    // The submit button is bound like the back arrow, and the activity adds its own
    // fast-double-click check on top of this debouncing.
    view = finder.findRequiredView(source, R.id.tv_nextStep, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = finder.castView(view, R.id.tv_nextStep, "field 'tvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_one_car_bg, "field 'ivOneCarBg'");
    target.ivOneCarBg = finder.castView(view, R.id.iv_one_car_bg, "field 'ivOneCarBg'");
    view = finder.findRequiredView(source, R.id.iv_one_car_submit, "field 'ivOneCarSubmit' and method 'onClick'");
    target.ivOneCarSubmit = finder.castView(view, R.id.iv_one_car_submit, "field 'ivOneCarSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_two_car_bg, "field 'ivTwoCarBg'");
    target.ivTwoCarBg = finder.castView(view, R.id.iv_two_car_bg, "field 'ivTwoCarBg'");
    view = finder.findRequiredView(source, R.id.iv_two_car_submit, "field 'ivTwoCarSubmit' and method 'onClick'");
    target.ivTwoCarSubmit = finder.castView(view, R.id.iv_two_car_submit, "field 'ivTwoCarSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_three_car_bg, "field 'ivThreeCarBg'");
    target.ivThreeCarBg = finder.castView(view, R.id.iv_three_car_bg, "field 'ivThreeCarBg'");
    view = finder.findRequiredView(source, R.id.iv_three_car_submit, "field 'ivThreeCarSubmit' and method 'onClick'");
    target.ivThreeCarSubmit = finder.castView(view, R.id.iv_three_car_submit, "field 'ivThreeCarSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * keep a reference to the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.toolbarRightTv = null;
    target.toolbarRightIv = null;
    target.toolbarTitle = null;
    target.toolbarReturnIv = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.etSuggest = null;
    target.tvNextStep = null;
    target.ivOneCarBg = null;
    target.ivOneCarSubmit = null;
    target.ivTwoCarBg = null;
    target.ivTwoCarSubmit = null;
    target.ivThreeCarBg = null;
    target.ivThreeCarSubmit = null;
    target.tvJump = null;
  }
}
