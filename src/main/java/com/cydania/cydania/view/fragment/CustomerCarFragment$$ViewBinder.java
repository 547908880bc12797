/*
 * Looks up eight required views in the fragment's inflated layout by resource id, casts each to
 * the type of its field and stores it on the target. It then gives two more views debounced click
 * listeners that both call the target's single onClick. ButterKnife fails at bind time if any id
 * is absent from the layout. unbind clears the eight fields to null, but the two click listeners
 * stay on their views.
 */
package com.cydania.cydania.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.MyGridView;

public class CustomerCarFragment$$ViewBinder<T extends CustomerCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, throwing if it is missing, then casts it to the field's
    // declared type; the quoted text only names the field in the error message.
    view = finder.findRequiredView(source, R.id.custom_gridview_money, "field 'customGridviewMoney'");
    target.customGridviewMoney = finder.castView(view, R.id.custom_gridview_money, "field 'customGridviewMoney'");
    view = finder.findRequiredView(source, R.id.et_input_mioashu, "field 'etInputMioashu'");
    target.etInputMioashu = finder.castView(view, R.id.et_input_mioashu, "field 'etInputMioashu'");
    view = finder.findRequiredView(source, R.id.tv_input_mioashu_count, "field 'tvInputMioashuCount'");
    target.tvInputMioashuCount = finder.castView(view, R.id.tv_input_mioashu_count, "field 'tvInputMioashuCount'");
    view = finder.findRequiredView(source, R.id.evc_shenfen, "field 'evcShenfen'");
    target.evcShenfen = finder.castView(view, R.id.evc_shenfen, "field 'evcShenfen'");
    view = finder.findRequiredView(source, R.id.et_input_car_number, "field 'etInputCarNumber'");
    target.etInputCarNumber = finder.castView(view, R.id.et_input_car_number, "field 'etInputCarNumber'");
    view = finder.findRequiredView(source, R.id.custom_image_number, "field 'customImageNumber'");
    target.customImageNumber = finder.castView(view, R.id.custom_image_number, "field 'customImageNumber'");
    view = finder.findRequiredView(source, R.id.ll_parent_customer, "field 'llParentCustomer'");
    target.llParentCustomer = finder.castView(view, R.id.ll_parent_customer, "field 'llParentCustomer'");
    view = finder.findRequiredView(source, R.id.new_work_order_four_recycler_view, "field 'newWorkOrderFourRecyclerView'");
    target.newWorkOrderFourRecyclerView = finder.castView(view, R.id.new_work_order_four_recycler_view, "field 'newWorkOrderFourRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_eccard, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on either view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Both ids share one handler, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.login_order_changer_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.customGridviewMoney = null;
    target.etInputMioashu = null;
    target.tvInputMioashuCount = null;
    target.evcShenfen = null;
    target.etInputCarNumber = null;
    target.customImageNumber = null;
    target.llParentCustomer = null;
    target.newWorkOrderFourRecyclerView = null;
  }
}
