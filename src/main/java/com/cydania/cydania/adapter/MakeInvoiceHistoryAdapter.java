/*
 * Shows invoice history records with BaseQuickAdapter, which calls convert once per row with that
 * row's item. The row layout id comes from the caller. Each row shows the formatted creation time,
 * fixed status and type labels, and the amount. Tapping a row opens MakeInvoiceDetailsShowActivity
 * with the record attached under "content".
 */
package com.cydania.cydania.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.InvoiceRecordEntity;
import com.cydania.cydania.ui.invoice.MakeInvoiceDetailsShowActivity;
import com.cydania.cydania.utils.StringUtils;

public class MakeInvoiceHistoryAdapter extends BaseQuickAdapter<InvoiceRecordEntity.ListBean, BaseViewHolder> {
    public MakeInvoiceHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceRecordEntity.ListBean item) {
        // item中对应我们数据实体中的数据
        helper
                .setText(R.id.make_invoice_record_time, StringUtils.getFormatTime(item.getCreateTime()) + "")
                .setText(R.id.make_invoice_record_staus, "已开票")
                .setText(R.id.make_invoice_record_invoice_type, "电子发票");
        // An empty invoice amount is shown as "0".
        if (TextUtils.isEmpty(item.getInvoiceAmount())) {
            helper.setText(R.id.make_invoice_record_money, "0");
        } else {
            helper.setText(R.id.make_invoice_record_money, item.getInvoiceAmount());
        }
        // The handler captures this row's item, so a recycled row opens the record it currently
        // shows.
        helper.getView(R.id.rel_go_make_invoice_detal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MakeInvoiceDetailsShowActivity.class);
                Bundle bundle = new Bundle();
                // The record travels as a Serializable extra, so the detail screen must read it
                // back with the same "content" key.
                bundle.putSerializable("content", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }
}
