/*
 * Connects MessageActivity's views through ButterKnife. bind finds each required view by id in the
 * source, casts it to its field's type and stores it in the activity's package-visible field.
 * unbind clears the same eight fields. The back button, the close icon and the open link also get
 * a click listener that forwards to the activity's single onClick, which tells them apart by view
 * id.
 */
package com.cydania.cydania.ui.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails with an error naming the
    // described field, so a renamed id breaks at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that follows another too closely, so one tap cannot
    // finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ac_system_message, "field 'rbAcSystemMessage'");
    target.rbAcSystemMessage = finder.castView(view, R.id.rb_ac_system_message, "field 'rbAcSystemMessage'");
    view = finder.findRequiredView(source, R.id.rb_ac_activity_choiceness, "field 'rbAcActivityChoiceness'");
    target.rbAcActivityChoiceness = finder.castView(view, R.id.rb_ac_activity_choiceness, "field 'rbAcActivityChoiceness'");
    view = finder.findRequiredView(source, R.id.rg_ac_message, "field 'rgAcMessage'");
    target.rgAcMessage = finder.castView(view, R.id.rg_ac_message, "field 'rgAcMessage'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.iv_push_state_close, "field 'ivPushStateClose' and method 'onClick'");
    target.ivPushStateClose = finder.castView(view, R.id.iv_push_state_close, "field 'ivPushStateClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push_state_open, "field 'tvPushStateOpen' and method 'onClick'");
    target.tvPushStateOpen = finder.castView(view, R.id.tv_push_state_open, "field 'tvPushStateOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push_state_layout, "field 'rlPushStateLayout'");
    target.rlPushStateLayout = finder.castView(view, R.id.rl_push_state_layout, "field 'rlPushStateLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this, any late callback that still reads these fields sees null.
    target.ivBack = null;
    target.rbAcSystemMessage = null;
    target.rbAcActivityChoiceness = null;
    target.rgAcMessage = null;
    target.flContent = null;
    target.ivPushStateClose = null;
    target.tvPushStateOpen = null;
    target.rlPushStateLayout = null;
  }
}
