/*
 * Binds MineScheduleActivity's radio group, both radio buttons and the content layout from the
 * source view, and sends clicks on the back and bill icons to the activity's single onClick.
 * unbind clears the four stored view fields.
 */
package com.cydania.cydania.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MineScheduleActivity$$ViewBinder<T extends MineScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted description, so a layout without one
    // of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.rg_schedu_rule, "field 'rg_schedu_rule'");
    target.rg_schedu_rule = finder.castView(view, R.id.rg_schedu_rule, "field 'rg_schedu_rule'");
    view = finder.findRequiredView(source, R.id.rb_schedu, "field 'rb_schedu'");
    target.rb_schedu = finder.castView(view, R.id.rb_schedu, "field 'rb_schedu'");
    view = finder.findRequiredView(source, R.id.rb_rule, "field 'rb_rule'");
    target.rb_rule = finder.castView(view, R.id.rb_rule, "field 'rb_rule'");
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linearContent'");
    target.linearContent = finder.castView(view, R.id.linear_content, "field 'linearContent'");
    // The two icons are only looked up to attach listeners and are not stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before handing the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_takebill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rg_schedu_rule = null;
    target.rb_schedu = null;
    target.rb_rule = null;
    target.linearContent = null;
  }
}
