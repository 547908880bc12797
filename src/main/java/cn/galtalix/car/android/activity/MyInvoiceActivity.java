/*
 * Shows a menu of invoice actions and opens the matching screen for each tapped entry: invoice
 * history, an invoice against the balance, or invoices chosen from the order list; the explanation
 * entry only shows a toast.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydania.cydania.utils.ToastUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.invoice.MakeInvoiceHistoryActivity;
import com.cydania.cydania.ui.invoice.MakeInvoiceOrderListActivity;

public class MyInvoiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
    }

    /**
     * Dispatches by view id; any other id does nothing.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.historyInvoice:
                // 开票历史
                startActivity(new Intent(context, MakeInvoiceHistoryActivity.class));
                break;
            case R.id.balanceInvoice:
                // 申请余额发票
                startActivity(new Intent(context, InvoiceByBalanceActivity.class));
                break;
            case R.id.travelInvoice:
                // 按时间申请发票
                startActivity(new Intent(context, MakeInvoiceOrderListActivity.class));
                break;
            case R.id.explainInvoice:
                // 开票说明
                new ToastUtils().show(this, "暂时还未提供开票说明");
                break;
        }
    }
}
