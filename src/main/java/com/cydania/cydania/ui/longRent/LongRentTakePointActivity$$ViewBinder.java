/*
 * Binds the take-point screen's three views into the activity's fields. Clicks on the return and
 * menu icons go through one debounced listener each to the target's onClick, which tells them
 * apart by view id. unbind clears the fields.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class LongRentTakePointActivity$$ViewBinder<T extends LongRentTakePointActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
		target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}

		});
		view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
		target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}

		});
		// netPointView gets no listener here; the activity wires its own callbacks to it in
		// initData.
		view = finder.findRequiredView(source, R.id.netPointView, "field 'netPointView'");
		target.netPointView = finder.castView(view, R.id.netPointView, "field 'netPointView'");
	}

	@Override
	public void unbind(T target) {
		target.ivReturn = null;
		target.ivMenu = null;
		target.netPointView = null;
	}
}
