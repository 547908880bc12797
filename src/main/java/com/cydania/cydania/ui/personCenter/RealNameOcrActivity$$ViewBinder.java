/*
 * Looks up each view of RealNameOcrActivity by resource id, stores it in the matching activity
 * field and attaches click handlers, then clears those fields again in unbind. Every lookup is
 * required, so bind fails when the layout set on the activity lacks any of these ids. All six
 * clickable views route to the single onClick(View) of the activity, which then switches on the
 * view id.
 */
package com.cydania.cydania.ui.personCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * Typed on T so the same binder also serves subclasses of RealNameOcrActivity; the activity
 * reaches it through the ButterKnife.bind(this) call in initData.
 */
public class RealNameOcrActivity$$ViewBinder<T extends RealNameOcrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onClick so a missing-view error says which binding
    // needed it; the same view is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tv_common_title_right' and method 'onClick'");
    target.tv_common_title_right = finder.castView(view, R.id.tv_common_title_right, "field 'tv_common_title_right'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on this or
    // any other bound view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_driver_license_no, "field 'etDriverLicenseNo'");
    target.etDriverLicenseNo = finder.castView(view, R.id.et_driver_license_no, "field 'etDriverLicenseNo'");
    view = finder.findRequiredView(source, R.id.et_record_no, "field 'etRecordNo'");
    target.etRecordNo = finder.castView(view, R.id.et_record_no, "field 'etRecordNo'");
    view = finder.findRequiredView(source, R.id.tv_driver_type, "field 'tvDriverType'");
    target.tvDriverType = finder.castView(view, R.id.tv_driver_type, "field 'tvDriverType'");
    view = finder.findRequiredView(source, R.id.ll_driver_type, "field 'llDriverType' and method 'onClick'");
    target.llDriverType = finder.castView(view, R.id.ll_driver_type, "field 'llDriverType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_certification_date, "field 'tvCertificationDate'");
    target.tvCertificationDate = finder.castView(view, R.id.tv_certification_date, "field 'tvCertificationDate'");
    view = finder.findRequiredView(source, R.id.ll_certification_date, "field 'llCertificationDate' and method 'onClick'");
    target.llCertificationDate = finder.castView(view, R.id.ll_certification_date, "field 'llCertificationDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.ll_valid_date, "field 'llValidDate' and method 'onClick'");
    target.llValidDate = finder.castView(view, R.id.ll_valid_date, "field 'llValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow has no field in the activity, so it is looked up only to receive its click
    // listener and has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eleven fields assigned in bind; the click listeners set on the views are
    // not removed here.
    target.tv_common_title_right = null;
    target.etName = null;
    target.etDriverLicenseNo = null;
    target.etRecordNo = null;
    target.tvDriverType = null;
    target.llDriverType = null;
    target.tvCertificationDate = null;
    target.llCertificationDate = null;
    target.tvValidDate = null;
    target.llValidDate = null;
    target.btnSubmit = null;
  }
}
