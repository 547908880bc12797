/*
 * Binds the four views that ZhiFuBaoH5Activity declares with @Bind, and routes clicks on two of
 * them to its onClick. bind looks each id up in source, casts it into the matching target field
 * and attaches click listeners. unbind clears the same fields.
 */
package com.cydania.cydania.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class ZhiFuBaoH5Activity$$ViewBinder<T extends ZhiFuBaoH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so the text names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onClick'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick, which then branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2' and method 'onClick'");
    target.ivCommmonTitleRight2 = finder.castView(view, R.id.iv_commmon_title_right2, "field 'ivCommmonTitleRight2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every reference bind set, so views held by the target can be released after
    // unbinding.
    target.mWebView = null;
    target.btnCall = null;
    target.tv_tip = null;
    target.ivCommmonTitleRight2 = null;
  }
}
