/*
 * Shows how an invoice's amount is made up. Given an invoice id in the launching intent, it
 * requests that invoice's breakdown. It then inflates one row per item into the amount container
 * and fills in the explanatory text. A failed request shows its message as a toast, and the left
 * title icon closes the screen.
 */
package com.cydania.cydania.ui.invoice;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.http.HttpRequestUtils;

public class MakeInvoiceAmountDescriptionActivity extends BaseActivity {
    @Bind(R.id.make_invoic_explain_detail)
    TextView makeInvoicExplainDetail;
    @Bind(R.id.ll_make_invoice_amount)
    LinearLayout llMakeInvoiceAmount;
    private String invoiceId = "";

    @Override
    protected String reuseToolbarTitle() {
        return "金额说明";
    }

    InvoiceShowEntity invoiceShowEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The serializable lookup only tests that the key is present; the value is then read as a
        // String. Without the extra nothing is requested and the screen stays empty.
        if (getIntent().getSerializableExtra("invoiceId") != null) {
            invoiceId = getIntent().getStringExtra("invoiceId");
            // The progress dialog is hidden in both callbacks, whichever one ends the request.
            showProgressDialog(false);
            HttpRequestUtils.getCheckInvoiceOrder(this, invoiceId, new MyACXResponseListener() {
                @Override
                public void doErrorCodeMsg(String code, String msg) {
                    hideProgressDialog();
                    new DialogUtil().showToastNormal(MakeInvoiceAmountDescriptionActivity.this, msg);
                }

                @Override
                public void onMyResponse(Object response) {
                    hideProgressDialog();
                    invoiceShowEntity = (InvoiceShowEntity) response;
                    // An empty array adds no rows, but the explanation text is still set.
                    for (int i = 0; i < invoiceShowEntity.getArray().size(); i++) {
                        View view = LayoutInflater.from(MakeInvoiceAmountDescriptionActivity.this).inflate(R.layout.activity_make_invoice_amount_description_item, null);
                        TextView make_invoic_billable_name = (TextView) view.findViewById(R.id.make_invoic_billable_name);
                        TextView make_invoic_billable_money = (TextView) view.findViewById(R.id.make_invoic_billable_money);
                        View make_invoic_billable_line = view.findViewById(R.id.make_invoic_billable_line);
                        make_invoic_billable_name.setText(invoiceShowEntity.getArray().get(i).getText());
                        make_invoic_billable_money.setText(invoiceShowEntity.getArray().get(i).getMoney());
                        // Only the last row hides its divider. With three items, rows 0 and 1 keep
                        // theirs and row 2 does not; a single item shows none.
                        if (i == invoiceShowEntity.getArray().size() - 1) {
                            make_invoic_billable_line.setVisibility(View.GONE);
                        }
                        llMakeInvoiceAmount.addView(view);
                    }
                    makeInvoicExplainDetail.setText(invoiceShowEntity.getExplainDetail());
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_make_invoice_amount_description;
    }

    /**
     * No ViewModel is used; data comes straight from the HTTP callback.
     */
    @Override
    protected ViewModel initViewModel() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.iv_common_title_left)
    public void onViewClicked() {
        finish();
    }


}
