/*
 * Binds the back icon (also sending its clicks to onClick), the two radio buttons and their group
 * for PassOrCodeFragment; unbind clears all four fields.
 */
package com.cydania.cydania.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class PassOrCodeFragment$$ViewBinder<T extends PassOrCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivBack is both stored and given the click listener from this one lookup.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_password, "field 'rbPassword'");
    target.rbPassword = finder.castView(view, R.id.rb_password, "field 'rbPassword'");
    view = finder.findRequiredView(source, R.id.rb_code, "field 'rbCode'");
    target.rbCode = finder.castView(view, R.id.rb_code, "field 'rbCode'");
    view = finder.findRequiredView(source, R.id.rg_pass_code, "field 'rgPassCode'");
    target.rgPassCode = finder.castView(view, R.id.rg_pass_code, "field 'rgPassCode'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.rbPassword = null;
    target.rbCode = null;
    target.rgPassCode = null;
  }
}
