/*
 * Binds the feedback fragment's five views by resource ID, and attaches a debounced click listener
 * to the submit button that calls onClick. unbind sets the bound fields back to null.
 */
package com.cydania.cydania.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.MyGridView;

public class CustomeSugessFragment$$ViewBinder<T extends CustomeSugessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the layout lacks the ID.
    view = finder.findRequiredView(source, R.id.custom_image_number, "field 'customImageNumber'");
    target.customImageNumber = finder.castView(view, R.id.custom_image_number, "field 'customImageNumber'");
    view = finder.findRequiredView(source, R.id.custom_gridview_money, "field 'customGridviewMoney'");
    target.customGridviewMoney = finder.castView(view, R.id.custom_gridview_money, "field 'customGridviewMoney'");
    view = finder.findRequiredView(source, R.id.et_input_mioashu, "field 'etInputMioashu'");
    target.etInputMioashu = finder.castView(view, R.id.et_input_mioashu, "field 'etInputMioashu'");
    view = finder.findRequiredView(source, R.id.tv_input_mioashu_count, "field 'tvInputMioashuCount'");
    target.tvInputMioashuCount = finder.castView(view, R.id.tv_input_mioashu_count, "field 'tvInputMioashuCount'");
    view = finder.findRequiredView(source, R.id.new_work_order_four_recycler_view, "field 'newWorkOrderFourRecyclerView'");
    target.newWorkOrderFourRecyclerView = finder.castView(view, R.id.new_work_order_four_recycler_view, "field 'newWorkOrderFourRecyclerView'");
    // The button itself is not stored in a field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_order_changer_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after onDestroyView.
    target.customImageNumber = null;
    target.customGridviewMoney = null;
    target.etInputMioashu = null;
    target.tvInputMioashuCount = null;
    target.newWorkOrderFourRecyclerView = null;
  }
}
