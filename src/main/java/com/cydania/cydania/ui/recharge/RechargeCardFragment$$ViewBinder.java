/*
 * Binds the card-recharge fragment's number and password fields and routes taps on its recharge
 * button to onViewClicked; unbind clears the two fields only.
 */
package com.cydania.cydania.ui.recharge;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class RechargeCardFragment$$ViewBinder<T extends RechargeCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.et_card_password, "field 'etCardPassword'");
    target.etCardPassword = finder.castView(view, R.id.et_card_password, "field 'etCardPassword'");
    // The button is not kept as a field. The lookup only attaches a debouncing listener, so a
    // second tap in quick succession is ignored.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etCardNumber = null;
    target.etCardPassword = null;
  }
}
