/*
 * Shows orders as selectable rows and passes taps to a listener supplied by the caller. Each row's
 * text comes from the item the library binds. The tap callback hands over mMyLiveList instead, a
 * separate list the adapter keeps through notifyAdapter and getMyLiveList. The check icon is drawn
 * from each item's isSelect() flag, so a change to that flag shows after the rows are refreshed.
 */
package com.cydania.cydania.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.InvoiceOrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class MakeInvoiceOrderListAdapter extends BaseQuickAdapter<InvoiceOrderListEntity, BaseViewHolder> {
    private List<InvoiceOrderListEntity> mMyLiveList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MakeInvoiceOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * With isAdd false the given list replaces mMyLiveList as the same reference, not a copy. With
     * isAdd true its entries are appended to the current list. Either way the whole adapter is
     * redrawn.
     */
    public void notifyAdapter(List<InvoiceOrderListEntity> myLiveList, boolean isAdd) {
        if (!isAdd) {
            this.mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers get a list rather than null, and later calls
     * return that same instance.
     */
    public List<InvoiceOrderListEntity> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, InvoiceOrderListEntity item) {
        helper.setText(R.id.make_invoice_order_list_item_time, item.getStartTime());
        helper.setText(R.id.make_invoice_order_list_item_start_address, item.getPickPointName());
        helper.setText(R.id.make_invoice_order_list_item_end_address, item.getReturnPointName());
        helper.setText(R.id.make_invoice_order_list_item_kaipiao_money, item.getInvoiceMoney());
        helper.setText(R.id.make_invoice_order_list_item_order_money, item.getOrderMoney());
        ImageView view = helper.getView(R.id.make_invoice_order_list_item_iv_chouse);
        // Each rebind picks the checked or unchecked icon from isSelect(), so a row always shows
        // its item's current flag.
        view.setImageResource(item.isSelect() ? R.mipmap.make_invoice_iv_chouse : R.mipmap.make_invoice_iv_no_chouse);

        // A new listener is attached on each bind and captures this row's holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position minus one along with mMyLiveList, so adapter
                // position 3 arrives as index 2. A listener must be set before any row is tapped.
                mOnItemClickListener.onItemClickListener(helper.getAdapterPosition() - 1,mMyLiveList);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<InvoiceOrderListEntity> myLiveList);
    }
}
