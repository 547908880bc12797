/*
 * Binds one order from an invoice detail to a list row, showing its apply time, begin and end
 * location names and bill amount. All four values are read from the item's getOrderVo() object.
 */
package com.cydania.cydania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.InvoiceDetailEntity;

public class MakeInvoiceOrderDetalAdapter extends BaseQuickAdapter<InvoiceDetailEntity.OrderArrayBean, BaseViewHolder> {

    public MakeInvoiceOrderDetalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailEntity.OrderArrayBean item) {
        // The text is set as returned, with no formatting here, and getOrderVo() must be non-null
        // for every item bound.
        helper.setText(R.id.make_invoice_order_detal_time,item.getOrderVo().getOrderApplyTime());
        helper.setText(R.id.make_invoice_order_detal_start_address,item.getOrderVo().getBeginRLName());
        helper.setText(R.id.make_invoice_order_detal_end_address,item.getOrderVo().getEndRLName());
        helper.setText(R.id.make_invoice_order_detal_money,item.getOrderVo().getBillAmount());
    }
}
