/*
 * Binds CarBreakdownActivity's layout to its fields: bind looks up each view by id through the
 * ButterKnife finder, casts it to the field's type and stores it on the target. Four of those
 * views also get a click listener that forwards to the target's single onClick method. bind has to
 * run after the activity's content view exists, or the required lookups fail. unbind later nulls
 * the same thirteen fields that bind filled.
 */
package com.cydania.cydania.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The generic bound lets one binder serve CarBreakdownActivity and any subclass, since every field
 * and onClick it touches are declared there.
 */
public class CarBreakdownActivity$$ViewBinder<T extends CarBreakdownActivity> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails with an error naming the description string when the id is not in the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
    target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs; the four
    // bound views share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight' and method 'onClick'");
    target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
    target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
    view = finder.findRequiredView(source, R.id.gridview_question_type, "field 'gridviewQuestionType'");
    target.gridviewQuestionType = finder.castView(view, R.id.gridview_question_type, "field 'gridviewQuestionType'");
    view = finder.findRequiredView(source, R.id.gridview_picture, "field 'gridviewPicture'");
    target.gridviewPicture = finder.castView(view, R.id.gridview_picture, "field 'gridviewPicture'");
    view = finder.findRequiredView(source, R.id.et_question_desc, "field 'etQuestionDesc'");
    target.etQuestionDesc = finder.castView(view, R.id.et_question_desc, "field 'etQuestionDesc'");
    // btnSubmit is declared as a TextView, so the cast must match that type rather than a Button.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tvProvince is both a field and a click target, because tapping it opens the plate prefix
    // picker in onClick.
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_car_number, "field 'etCarNumber'");
    target.etCarNumber = finder.castView(view, R.id.et_car_number, "field 'etCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_picture_number, "field 'tvPictureNumber'");
    target.tvPictureNumber = finder.castView(view, R.id.tv_picture_number, "field 'tvPictureNumber'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views, which
    // still point at target.
    target.ivCommonTitleLeft = null;
    target.tvCommonTitleCenter = null;
    target.tvCommonTitleRight = null;
    target.ivCommonTitleRight = null;
    target.commonCollapsingToolbar = null;
    target.commonAppbar = null;
    target.gridviewQuestionType = null;
    target.gridviewPicture = null;
    target.etQuestionDesc = null;
    target.btnSubmit = null;
    target.tvProvince = null;
    target.etCarNumber = null;
    target.tvPictureNumber = null;
  }
}
