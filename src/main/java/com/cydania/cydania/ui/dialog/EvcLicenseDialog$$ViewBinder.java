/*
 * Binds the picker and two buttons of EvcLicenseDialog for ButterKnife: bind finds each required
 * view in source, stores it in the matching target field and sends both button clicks to
 * target.onClick, which tells them apart by id; unbind clears all three fields.
 */
package com.cydania.cydania.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class EvcLicenseDialog$$ViewBinder<T extends com.cydania.cydania.ui.dialog.EvcLicenseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.minute_pv, "field 'minutePv'");
    target.minutePv = finder.castView(view, R.id.minute_pv, "field 'minutePv'");
    view = finder.findRequiredView(source, R.id.reportorder_tiem_reset, "field 'reportorderTiemReset' and method 'onClick'");
    target.reportorderTiemReset = finder.castView(view, R.id.reportorder_tiem_reset, "field 'reportorderTiemReset'");
    // Debounced, so a quick double tap on either button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reportorder_time_queding, "field 'reportorderTimeQueding' and method 'onClick'");
    target.reportorderTimeQueding = finder.castView(view, R.id.reportorder_time_queding, "field 'reportorderTimeQueding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.minutePv = null;
    target.reportorderTiemReset = null;
    target.reportorderTimeQueding = null;
  }
}
