/*
 * Binds SearchPointActivity's four view fields to views looked up by id in the given source, and
 * clears them again. bind finds each required view, casts it into its field, and gives the back
 * button a debounced click listener that forwards to the activity's onClick. unbind nulls the same
 * four fields, so the activity no longer holds the views.
 */
package com.cydania.cydania.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class SearchPointActivity$$ViewBinder<T extends com.cydania.cydania.ui.SearchPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_query, "field 'editQuery'");
    target.editQuery = finder.castView(view, R.id.edit_query, "field 'editQuery'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener goes on the back button view just found, so its clicks reach target.onClick
    // only through the debouncing wrapper, which filters repeated rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_empty_content, "field 'rlEmptyContent'");
    target.rlEmptyContent = finder.castView(view, R.id.rl_empty_content, "field 'rlEmptyContent'");
  }

  @Override public void unbind(T target) {
    target.editQuery = null;
    target.lvList = null;
    target.ivBack = null;
    target.rlEmptyContent = null;
  }
}
