/*
 * Binds LongRentActivity's back icon, car list and banner by resource id into its fields, and
 * forwards back-icon clicks to its onClick. unbind sets the same three fields back to null.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.NestedListView;
import com.youth.banner.Banner;

public class LongRentActivity$$ViewBinder<T extends LongRentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, so the layout must hold all three
    // ids. The back view also gets a debouncing listener that calls onClick.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.lvList = null;
    target.banner = null;
  }
}
