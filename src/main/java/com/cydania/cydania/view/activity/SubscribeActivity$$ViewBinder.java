/*
 * Connects SubscribeActivity's view fields to the views of a source and sends taps on five of
 * those views to the activity's single onClick. bind looks up each required view by id through the
 * finder and casts it to the type of the field it is stored in. For clickable views it also
 * attaches a debouncing listener. unbind clears the same eighteen fields, so those fields are only
 * usable between a bind and the matching unbind.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

public class SubscribeActivity$$ViewBinder<T extends com.cydania.cydania.view.activity.SubscribeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another through the reused local view. If a required view is missing
   * from the source, the finder throws, so fields assigned earlier in this method stay set and all
   * later ones stay null. The quoted text is only the description used in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296724, "field 'subCarMessage'");
    // castView casts to the field's declared type, so a layout that puts a different widget under
    // this id fails here at bind time instead of at first use.
    target.subCarMessage = finder.castView(view, 2131296724, "field 'subCarMessage'");
    view = finder.findRequiredView(source, 2131296727, "field 'subCarMessageKm'");
    target.subCarMessageKm = finder.castView(view, 2131296727, "field 'subCarMessageKm'");
    view = finder.findRequiredView(source, 2131296723, "field 'subCarMessageIv'");
    target.subCarMessageIv = finder.castView(view, 2131296723, "field 'subCarMessageIv'");
    view = finder.findRequiredView(source, 2131296722, "field 'subCarMessageChepai'");
    target.subCarMessageChepai = finder.castView(view, 2131296722, "field 'subCarMessageChepai'");
    view = finder.findRequiredView(source, 2131296711, "field 'subCarFenshiTvOne'");
    target.subCarFenshiTvOne = finder.castView(view, 2131296711, "field 'subCarFenshiTvOne'");
    view = finder.findRequiredView(source, 2131296705, "field 'subCarNoFenshiTvTwo'");
    target.subCarNoFenshiTvTwo = finder.castView(view, 2131296705, "field 'subCarNoFenshiTvTwo'");
    view = finder.findRequiredView(source, 2131296717, "field 'subCarRizuTvOne'");
    target.subCarRizuTvOne = finder.castView(view, 2131296717, "field 'subCarRizuTvOne'");
    view = finder.findRequiredView(source, 2131296703, "field 'subCarNoPaixianIv'");
    target.subCarNoPaixianIv = finder.castView(view, 2131296703, "field 'subCarNoPaixianIv'");
    view = finder.findRequiredView(source, 2131296709, "field 'subCarFenshiIv'");
    target.subCarFenshiIv = finder.castView(view, 2131296709, "field 'subCarFenshiIv'");
    view = finder.findRequiredView(source, 2131296713, "field 'subCarRizuIv'");
    target.subCarRizuIv = finder.castView(view, 2131296713, "field 'subCarRizuIv'");
    // This view is both stored and clickable, so the description names both the field and the
    // handler.
    view = finder.findRequiredView(source, 2131296715, "field 'subNoPeixianSubmitBt' and method 'onClick'");
    target.subNoPeixianSubmitBt = finder.castView(view, 2131296715, "field 'subNoPeixianSubmitBt'");
    // The debouncing listener ignores taps on any debounced view until the click being handled has
    // finished, so a fast double tap on the submit button calls onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296704, "field 'subCarNoPaixianTv'");
    target.subCarNoPaixianTv = finder.castView(view, 2131296704, "field 'subCarNoPaixianTv'");
    view = finder.findRequiredView(source, 2131296516, "field 'llSubCarNoPaixianMoney' and method 'onClick'");
    target.llSubCarNoPaixianMoney = finder.castView(view, 2131296516, "field 'llSubCarNoPaixianMoney'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296518, "field 'llSubCarRizuIv' and method 'onClick'");
    target.llSubCarRizuIv = finder.castView(view, 2131296518, "field 'llSubCarRizuIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296726, "field 'subCarMessageDianliang'");
    target.subCarMessageDianliang = finder.castView(view, 2131296726, "field 'subCarMessageDianliang'");
    view = finder.findRequiredView(source, 2131296699, "field 'relSubCarNoPaixianMoney'");
    target.relSubCarNoPaixianMoney = finder.castView(view, 2131296699, "field 'relSubCarNoPaixianMoney'");
    view = finder.findRequiredView(source, 2131296718, "field 'subCarRizuTvTwo'");
    target.subCarRizuTvTwo = finder.castView(view, 2131296718, "field 'subCarRizuTvTwo'");
    view = finder.findRequiredView(source, 2131296719, "field 'subCarRizuTvThree'");
    target.subCarRizuTvThree = finder.castView(view, 2131296719, "field 'subCarRizuTvThree'");
    // This view is looked up only to attach the handler and no field keeps it, which is why unbind
    // has nothing to clear for it or for the next one.
    view = finder.findRequiredView(source, 2131296708, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296517, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Dropping these references lets the views be released once the layout goes. The listeners set
   * in bind stay attached to the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.subCarMessage = null;
    target.subCarMessageKm = null;
    target.subCarMessageIv = null;
    target.subCarMessageChepai = null;
    target.subCarFenshiTvOne = null;
    target.subCarNoFenshiTvTwo = null;
    target.subCarRizuTvOne = null;
    target.subCarNoPaixianIv = null;
    target.subCarFenshiIv = null;
    target.subCarRizuIv = null;
    target.subNoPeixianSubmitBt = null;
    target.subCarNoPaixianTv = null;
    target.llSubCarNoPaixianMoney = null;
    target.llSubCarRizuIv = null;
    target.subCarMessageDianliang = null;
    target.relSubCarNoPaixianMoney = null;
    target.subCarRizuTvTwo = null;
    target.subCarRizuTvThree = null;
  }
}
