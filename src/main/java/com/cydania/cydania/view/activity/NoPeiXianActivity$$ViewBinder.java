/*
 * Binds the layout's WebView, found by the ll_add_webview id, to mWebView, with binding failing if
 * it is absent, and clears the field on unbind.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class NoPeiXianActivity$$ViewBinder<T extends NoPeiXianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.ll_add_webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
