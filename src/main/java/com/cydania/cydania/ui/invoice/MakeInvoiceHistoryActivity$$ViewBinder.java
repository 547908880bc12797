/*
 * Binds the invoice-history activity's refresh container and record list to its fields and makes
 * the title's back icon call onViewClicked. Lookups fail with the given description if a view is
 * missing or has the wrong type. unbind clears the two fields; the back icon's listener is left on
 * its view.
 */
package com.cydania.cydania.ui.invoice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class MakeInvoiceHistoryActivity$$ViewBinder<T extends com.cydania.cydania.ui.invoice.MakeInvoiceHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView_list, "field 'recyclerViewList'");
        target.recyclerViewList = finder.castView(view, R.id.recyclerView_list, "field 'recyclerViewList'");
        // The back icon has no field, only a debounced listener that calls the no-argument
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_common_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Only the two stored fields are cleared, matching the two assignments in bind.
     */
    @Override
    public void unbind(T target) {
        target.swipeLayout = null;
        target.recyclerViewList = null;
    }
}
