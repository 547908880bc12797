/*
 * Connects the views of PersonInformationActivity's layout to its fields and sends their clicks to
 * its single onClick handler. bind looks up each id in source through the finder and casts the
 * view into the matching field. For each clickable id it attaches a listener that passes the
 * clicked View to target.onClick, which then picks the action by view id. unbind clears the same
 * nine fields so the activity keeps no view references after teardown.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class PersonInformationActivity$$ViewBinder<T extends com.cydania.cydania.view.activity.PersonInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description when
    // the id is missing from the layout, so every id used here must exist in
    // activity_person_information.
    View view;
    view = finder.findRequiredView(source, R.id.person_name_tv, "field 'personNameTv'");
    target.personNameTv = finder.castView(view, R.id.person_name_tv, "field 'personNameTv'");
    view = finder.findRequiredView(source, R.id.person_nicheng_tv, "field 'personNichengTv'");
    target.personNichengTv = finder.castView(view, R.id.person_nicheng_tv, "field 'personNichengTv'");
    view = finder.findRequiredView(source, R.id.person_sex_tv, "field 'personSexTv'");
    target.personSexTv = finder.castView(view, R.id.person_sex_tv, "field 'personSexTv'");
    view = finder.findRequiredView(source, R.id.person_shengri_tv, "field 'personShengriTv'");
    target.personShengriTv = finder.castView(view, R.id.person_shengri_tv, "field 'personShengriTv'");
    view = finder.findRequiredView(source, R.id.person_name_iv, "field 'personNameIv'");
    target.personNameIv = finder.castView(view, R.id.person_name_iv, "field 'personNameIv'");
    view = finder.findRequiredView(source, R.id.person_photo_tv, "field 'personPhotoTv'");
    target.personPhotoTv = finder.castView(view, R.id.person_photo_tv, "field 'personPhotoTv'");
    view = finder.findRequiredView(source, R.id.person_real_name_tv, "field 'personRealNameTv'");
    target.personRealNameTv = finder.castView(view, R.id.person_real_name_tv, "field 'personRealNameTv'");
    // login_out_bt is both stored in a field and given a click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.login_out_bt, "field 'loginOutBt' and method 'onClick'");
    target.loginOutBt = finder.castView(view, R.id.login_out_bt, "field 'loginOutBt'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, and it forwards the rest through doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view with id person_name_rel, the name row, is stored in the field named
    // personRealNameRel. The activity enables and disables that row through this field.
    view = finder.findRequiredView(source, R.id.person_name_rel, "field 'personRealNameRel' and method 'onClick'");
    target.personRealNameRel = finder.castView(view, R.id.person_name_rel, "field 'personRealNameRel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining rows only need a click handler, so they are looked up but not kept in any
    // field.
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_nicheng_rel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_sex_rel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_shengri_rel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_real_name_rel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the nine fields that bind assigned. The click listeners stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.personNameTv = null;
    target.personNichengTv = null;
    target.personSexTv = null;
    target.personShengriTv = null;
    target.personNameIv = null;
    target.personPhotoTv = null;
    target.personRealNameTv = null;
    target.loginOutBt = null;
    target.personRealNameRel = null;
  }
}
