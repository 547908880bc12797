/*
 * Wires the subscription-message screen's views into the activity's annotated fields. bind looks
 * up each required view in the source by id, casts it to the field's type and stores it on the
 * target. unbind nulls the same seven fields so the activity no longer holds the views. Only the
 * left title icon gets a click listener, and that listener forwards to the target's onClick.
 */
package com.cydania.cydania.ui.longRent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class LongRentSubscribeMessageActivity$$ViewBinder<T extends LongRentSubscribeMessageActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so every id
		// bound here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.iv_common_title_left, "field 'ivCommonTitleLeft' and method 'onClick'");
		target.ivCommonTitleLeft = finder.castView(view, R.id.iv_common_title_left, "field 'ivCommonTitleLeft'");
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so a double tap calls onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}

		});
		view = finder.findRequiredView(source, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
		target.tvCommonTitleCenter = finder.castView(view, R.id.tv_common_title_center, "field 'tvCommonTitleCenter'");
		view = finder.findRequiredView(source, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
		target.tvCommonTitleRight = finder.castView(view, R.id.tv_common_title_right, "field 'tvCommonTitleRight'");
		view = finder.findRequiredView(source, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
		target.ivCommonTitleRight = finder.castView(view, R.id.iv_common_title_right, "field 'ivCommonTitleRight'");
		view = finder.findRequiredView(source, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
		target.commonCollapsingToolbar = finder.castView(view, R.id.common_collapsing_toolbar, "field 'commonCollapsingToolbar'");
		view = finder.findRequiredView(source, R.id.common_appbar, "field 'commonAppbar'");
		target.commonAppbar = finder.castView(view, R.id.common_appbar, "field 'commonAppbar'");
		view = finder.findRequiredView(source, R.id.billOrder, "field 'billOrder'");
		target.billOrder = finder.castView(view, R.id.billOrder, "field 'billOrder'");
	}

	@Override
	public void unbind(T target) {
		target.ivCommonTitleLeft = null;
		target.tvCommonTitleCenter = null;
		target.tvCommonTitleRight = null;
		target.ivCommonTitleRight = null;
		target.commonCollapsingToolbar = null;
		target.commonAppbar = null;
		target.billOrder = null;
	}
}
