/*
 * Binds the activity's views after its layout is inflated. Each required view is looked up by ID
 * in the source, cast to the field's type and stored on the target. The submit button and five
 * other clickable views get debounced listeners, and all of them forward to the target's single
 * onClick. unbind clears only the eight stored fields and leaves the click listeners on the views.
 */
package com.cydania.cydania.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each description string goes to
    // findRequiredView so that a missing ID fails with a message naming the field or method that
    // needed it.
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_real_id_numbemr, "field 'etRealIdNumbemr'");
    target.etRealIdNumbemr = finder.castView(view, R.id.et_real_id_numbemr, "field 'etRealIdNumbemr'");
    view = finder.findRequiredView(source, R.id.danan_number, "field 'dananNumber'");
    target.dananNumber = finder.castView(view, R.id.danan_number, "field 'dananNumber'");
    // The submit button is both stored and wired for clicks, so its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.et_real_name_submit_bt, "field 'etRealNameSubmitBt' and method 'onClick'");
    target.etRealNameSubmitBt = finder.castView(view, R.id.et_real_name_submit_bt, "field 'etRealNameSubmitBt'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's dispatch
    // has finished resetting it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ImageView_zhengmian, "field 'ImageViewZhengmian'");
    target.ImageViewZhengmian = finder.castView(view, R.id.ImageView_zhengmian, "field 'ImageViewZhengmian'");
    view = finder.findRequiredView(source, R.id.ImageView_fanmian, "field 'ImageViewFanmian'");
    target.ImageViewFanmian = finder.castView(view, R.id.ImageView_fanmian, "field 'ImageViewFanmian'");
    view = finder.findRequiredView(source, R.id.ImageView_jiashizheng_zhengmian, "field 'ImageViewJiashizhengZhengmian'");
    target.ImageViewJiashizhengZhengmian = finder.castView(view, R.id.ImageView_jiashizheng_zhengmian, "field 'ImageViewJiashizhengZhengmian'");
    view = finder.findRequiredView(source, R.id.ImageView_jiashizheng_fanmian, "field 'ImageViewJiashizhengFanmian'");
    target.ImageViewJiashizhengFanmian = finder.castView(view, R.id.ImageView_jiashizheng_fanmian, "field 'ImageViewJiashizhengFanmian'");
    // These five views are wired for clicks but not stored on the target, so unbind has nothing of
    // theirs to clear. onClick tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.toolbar_return_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenfenzheng_zhengmian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenfenzheng_fanmian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiashizheng_fanmian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiashizheng_zhengmian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the target from holding these views after unbinding.
    target.etRealName = null;
    target.etRealIdNumbemr = null;
    target.dananNumber = null;
    target.etRealNameSubmitBt = null;
    target.ImageViewZhengmian = null;
    target.ImageViewFanmian = null;
    target.ImageViewJiashizhengZhengmian = null;
    target.ImageViewJiashizhengFanmian = null;
  }
}
