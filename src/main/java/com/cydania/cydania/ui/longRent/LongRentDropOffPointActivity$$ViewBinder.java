/*
 * Binds the activity's four views by resource id and sends clicks on the return and my-location
 * images to the activity's single onClick method. bind looks up each required view, casts it and
 * stores it in the matching field. unbind only nulls those fields.
 */
package com.cydania.cydania.ui.longRent;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class LongRentDropOffPointActivity$$ViewBinder<T extends LongRentDropOffPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // Both debounced listeners pass the clicked view straight to onClick, which switches on the
    // view id, so one handler serves both images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_point, "field 'rvPoint'");
    target.rvPoint = finder.castView(view, R.id.rv_point, "field 'rvPoint'");
    view = finder.findRequiredView(source, R.id.iv_my_location, "field 'ivMyLocation' and method 'onClick'");
    target.ivMyLocation = finder.castView(view, R.id.iv_my_location, "field 'ivMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_query, "field 'editQuery'");
    target.editQuery = finder.castView(view, R.id.edit_query, "field 'editQuery'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.ivReturn = null;
    target.rvPoint = null;
    target.ivMyLocation = null;
    target.editQuery = null;
  }
}
