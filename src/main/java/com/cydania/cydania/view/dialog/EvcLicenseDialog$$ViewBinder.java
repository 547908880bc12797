/*
 * Binds EvcLicenseDialog's annotated fields for ButterKnife. bind finds the picker and the two
 * buttons by id, reporting the named field if a view is missing. It casts them into the target's
 * fields and routes both buttons' clicks to target.onClick. unbind nulls the three fields so the
 * dialog keeps no view references after its view is destroyed.
 */
package com.cydania.cydania.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.PickerView;

public class EvcLicenseDialog$$ViewBinder<T extends EvcLicenseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minute_pv, "field 'minutePv'");
    target.minutePv = finder.castView(view, R.id.minute_pv, "field 'minutePv'");
    view = finder.findRequiredView(source, R.id.reportorder_tiem_reset, "field 'reportorderTiemReset' and method 'onClick'");
    target.reportorderTiemReset = finder.castView(view, R.id.reportorder_tiem_reset, "field 'reportorderTiemReset'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reportorder_time_queding, "field 'reportorderTimeQueding' and method 'onClick'");
    target.reportorderTimeQueding = finder.castView(view, R.id.reportorder_time_queding, "field 'reportorderTimeQueding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.minutePv = null;
    target.reportorderTiemReset = null;
    target.reportorderTimeQueding = null;
  }
}
