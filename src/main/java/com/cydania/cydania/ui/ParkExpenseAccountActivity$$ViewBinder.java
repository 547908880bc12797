/*
 * Connects ParkExpenseAccountActivity's annotated view fields to the views in its layout and sends
 * clicks on the back icon and the submit button to its onClick. bind looks up each id with
 * findRequiredView, casts the view into the matching field, and attaches a
 * DebouncingOnClickListener where a click handler is declared. unbind sets the same ten fields
 * back to null so the activity no longer holds the views.
 */
package com.cydania.cydania.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ParkExpenseAccountActivity$$ViewBinder<T extends ParkExpenseAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed this view.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest through doClick;
    // target.onClick tells the two clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.et_expense_account, "field 'etExpenseAccount'");
    target.etExpenseAccount = finder.castView(view, R.id.et_expense_account, "field 'etExpenseAccount'");
    view = finder.findRequiredView(source, R.id.tv_pictureNumber, "field 'tvPictureNumber'");
    target.tvPictureNumber = finder.castView(view, R.id.tv_pictureNumber, "field 'tvPictureNumber'");
    view = finder.findRequiredView(source, R.id.gridview_picture, "field 'gridviewPicture'");
    target.gridviewPicture = finder.castView(view, R.id.gridview_picture, "field 'gridviewPicture'");
    // btnSubmit is declared as a TextView in the activity, so the cast yields a TextView; its
    // enabled state is later set from the view model's submit-state LiveData.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so views of a torn-down layout are not reached through the
    // activity.
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.etExpenseAccount = null;
    target.tvPictureNumber = null;
    target.gridviewPicture = null;
    target.btnSubmit = null;
  }
}
