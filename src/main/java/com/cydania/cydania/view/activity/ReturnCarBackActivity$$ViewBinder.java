/*
 * Binds the return-car screen's views to the activity's fields and wires its three clickable views
 * to one click method. bind looks up each view by its resource id in the source, casts it to the
 * field's type and stores it on the target, in a fixed order. The commit button and the left and
 * right arrows also get a click listener that forwards to the target's onViewClicked. unbind sets
 * every field that bind fills back to null, so the activity no longer holds its views.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * T is bounded by ReturnCarBackActivity, so the binder can write that activity's package-private
 * view fields directly.
 */
public class ReturnCarBackActivity$$ViewBinder<T extends ReturnCarBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed view shows up as an error naming the field rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    // castView casts the found view to the declared field type; a layout that uses another widget
    // type for this id fails here with the same field description.
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "field 'toolbarReturnIv'");
    target.toolbarReturnIv = finder.castView(view, R.id.toolbar_return_iv, "field 'toolbarReturnIv'");
    view = finder.findRequiredView(source, R.id.toolbar_close_iv, "field 'toolbarCloseIv'");
    target.toolbarCloseIv = finder.castView(view, R.id.toolbar_close_iv, "field 'toolbarCloseIv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    target.layoutHead = finder.castView(view, R.id.layout_head, "field 'layoutHead'");
    view = finder.findRequiredView(source, R.id.tv_activity_return_car_1, "field 'tvActivityReturnCar1'");
    target.tvActivityReturnCar1 = finder.castView(view, R.id.tv_activity_return_car_1, "field 'tvActivityReturnCar1'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_arrow1, "field 'ivActivityReturnCarArrow1'");
    target.ivActivityReturnCarArrow1 = finder.castView(view, R.id.iv_activity_return_car_arrow1, "field 'ivActivityReturnCarArrow1'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_2, "field 'ivActivityReturnCar2'");
    target.ivActivityReturnCar2 = finder.castView(view, R.id.iv_activity_return_car_2, "field 'ivActivityReturnCar2'");
    view = finder.findRequiredView(source, R.id.tv_activity_return_car_2, "field 'tvActivityReturnCar2'");
    target.tvActivityReturnCar2 = finder.castView(view, R.id.tv_activity_return_car_2, "field 'tvActivityReturnCar2'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_arrow2, "field 'ivActivityReturnCarArrow2'");
    target.ivActivityReturnCarArrow2 = finder.castView(view, R.id.iv_activity_return_car_arrow2, "field 'ivActivityReturnCarArrow2'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_3, "field 'ivActivityReturnCar3'");
    target.ivActivityReturnCar3 = finder.castView(view, R.id.iv_activity_return_car_3, "field 'ivActivityReturnCar3'");
    view = finder.findRequiredView(source, R.id.tv_activity_return_car_3, "field 'tvActivityReturnCar3'");
    target.tvActivityReturnCar3 = finder.castView(view, R.id.tv_activity_return_car_3, "field 'tvActivityReturnCar3'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_arrow3, "field 'ivActivityReturnCarArrow3'");
    target.ivActivityReturnCarArrow3 = finder.castView(view, R.id.iv_activity_return_car_arrow3, "field 'ivActivityReturnCarArrow3'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_4, "field 'ivActivityReturnCar4'");
    target.ivActivityReturnCar4 = finder.castView(view, R.id.iv_activity_return_car_4, "field 'ivActivityReturnCar4'");
    view = finder.findRequiredView(source, R.id.tv_activity_return_car_4, "field 'tvActivityReturnCar4'");
    target.tvActivityReturnCar4 = finder.castView(view, R.id.tv_activity_return_car_4, "field 'tvActivityReturnCar4'");
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_model, "field 'ivActivityReturnCarModel'");
    target.ivActivityReturnCarModel = finder.castView(view, R.id.iv_activity_return_car_model, "field 'ivActivityReturnCarModel'");
    // The description names both the field and onViewClicked, so a lookup error also shows that
    // the click handler depends on this view.
    view = finder.findRequiredView(source, R.id.btn_activity_return_car_commit, "field 'btnActivityReturnCarCommit' and method 'onViewClicked'");
    target.btnActivityReturnCarCommit = finder.castView(view, R.id.btn_activity_return_car_commit, "field 'btnActivityReturnCarCommit'");
    // The DebouncingOnClickListener forwards the clicked view to onViewClicked, which tells the
    // three sources apart by view id; a second click arriving before the debounce resets is
    // dropped, which stops a quick double tap on commit from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left arrow is wired to the same onViewClicked as the commit button; the activity steps
    // back on this id.
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_left, "field 'ivActivityReturnCarLeft' and method 'onViewClicked'");
    target.ivActivityReturnCarLeft = finder.castView(view, R.id.iv_activity_return_car_left, "field 'ivActivityReturnCarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right arrow goes to onViewClicked too, where this id moves the checklist forward.
    view = finder.findRequiredView(source, R.id.iv_activity_return_car_right, "field 'ivActivityReturnCarRight' and method 'onViewClicked'");
    target.ivActivityReturnCarRight = finder.castView(view, R.id.iv_activity_return_car_right, "field 'ivActivityReturnCarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // frlCar is only bound here; its touch listener for swipe detection is attached by the
    // activity.
    view = finder.findRequiredView(source, R.id.frl_car, "field 'frlCar'");
    target.frlCar = finder.castView(view, R.id.frl_car, "field 'frlCar'");
  }

  /**
   * Clears the same 22 fields that bind sets, listed in the same order. The click listeners set on
   * the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.toolbarRightTv = null;
    target.toolbarRightIv = null;
    target.toolbarTitle = null;
    target.toolbarReturnIv = null;
    target.toolbarCloseIv = null;
    target.toolbar = null;
    target.layoutHead = null;
    target.tvActivityReturnCar1 = null;
    target.ivActivityReturnCarArrow1 = null;
    target.ivActivityReturnCar2 = null;
    target.tvActivityReturnCar2 = null;
    target.ivActivityReturnCarArrow2 = null;
    target.ivActivityReturnCar3 = null;
    target.tvActivityReturnCar3 = null;
    target.ivActivityReturnCarArrow3 = null;
    target.ivActivityReturnCar4 = null;
    target.tvActivityReturnCar4 = null;
    target.ivActivityReturnCarModel = null;
    target.btnActivityReturnCarCommit = null;
    target.ivActivityReturnCarLeft = null;
    target.ivActivityReturnCarRight = null;
    target.frlCar = null;
  }
}
