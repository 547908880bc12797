/*
 * Connects RealNameTrueActivity to its layout. bind looks up each required view by id in source,
 * casts it into the matching field of target, and attaches click forwarding to onClick for four
 * views; unbind later clears the fields. bind must run after the layout is inflated, since every
 * lookup is required. All four click listeners funnel into the single onClick, which switches on
 * the view id.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class RealNameTrueActivity$$ViewBinder<T extends RealNameTrueActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted description when the id is absent from source, so
      // renaming an id in the layout without changing it here breaks binding at runtime.
      view = finder.findRequiredView(source, R.id.ImageView_zhengmian, "field 'ImageViewZhengmian'");
      target.ImageViewZhengmian = finder.castView(view, R.id.ImageView_zhengmian, "field 'ImageViewZhengmian'");
      view = finder.findRequiredView(source, R.id.ImageView_fanmian, "field 'ImageViewFanmian'");
      target.ImageViewFanmian = finder.castView(view, R.id.ImageView_fanmian, "field 'ImageViewFanmian'");
      view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
      target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
      view = finder.findRequiredView(source, R.id.et_real_id_numbemr, "field 'etRealIdNumbemr'");
      target.etRealIdNumbemr = finder.castView(view, R.id.et_real_id_numbemr, "field 'etRealIdNumbemr'");
      // This view gets both a field and a click listener. The debouncing wrapper drops repeated
      // taps that arrive in quick succession before passing the view to target.onClick.
      view = finder.findRequiredView(source, R.id.ImageView_jiashizheng_zhengmian, "field 'ImageViewJiashizhengZhengmian' and method 'onClick'");
      target.ImageViewJiashizhengZhengmian = finder.castView(view, R.id.ImageView_jiashizheng_zhengmian, "field 'ImageViewJiashizhengZhengmian'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ImageView_jiashizheng_fanmian, "field 'ImageViewJiashizhengFanmian' and method 'onClick'");
      target.ImageViewJiashizhengFanmian = finder.castView(view, R.id.ImageView_jiashizheng_fanmian, "field 'ImageViewJiashizhengFanmian'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.danan_number, "field 'dananNumber'");
      target.dananNumber = finder.castView(view, R.id.danan_number, "field 'dananNumber'");
      view = finder.findRequiredView(source, R.id.TextView_zhengmian, "field 'TextViewZhengmian'");
      target.TextViewZhengmian = finder.castView(view, R.id.TextView_zhengmian, "field 'TextViewZhengmian'");
      // Ids shenfenzheng_fanmian and shenfenzheng_zhengmian are bound only for clicks, with no
      // field, so unbind has nothing to clear for them.
      view = finder.findRequiredView(source, R.id.shenfenzheng_fanmian, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.shenfenzheng_zhengmian, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Nulls exactly the eight fields set in bind; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
      target.ImageViewZhengmian = null;
      target.ImageViewFanmian = null;
      target.etRealName = null;
      target.etRealIdNumbemr = null;
      target.ImageViewJiashizhengZhengmian = null;
      target.ImageViewJiashizhengFanmian = null;
      target.dananNumber = null;
      target.TextViewZhengmian = null;
    }
}
