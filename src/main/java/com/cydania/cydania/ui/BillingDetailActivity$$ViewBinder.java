/*
 * Connects three views of the billing detail layout to the activity: bind finds the list, the
 * refresh layout and the title back icon by id and stores each in the target's field, and unbind
 * sets the same three fields back to null.
 */
package com.cydania.cydania.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;

public class BillingDetailActivity$$ViewBinder<T extends BillingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The quoted text names the field in the error raised when this id is absent from the
      // layout.
      view = finder.findRequiredView(source, R.id.rc_detail, "field 'rcDetail'");
      target.rcDetail = finder.castView(view, R.id.rc_detail, "field 'rcDetail'");
      view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
      target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
      view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
      target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
    }

    @Override public void unbind(T target) {
      target.rcDetail = null;
      target.swipeLayout = null;
      target.ivCommonTitleLeft = null;
    }
  }
