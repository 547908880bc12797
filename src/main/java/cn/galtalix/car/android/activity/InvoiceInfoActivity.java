/*
 * Reuses the electronic invoice screen, renaming the "InvoiceAmount" extra to the "invoiceMoney"
 * key before the parent's onCreate runs.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.cydania.cydania.ui.ElectronicInvoiceActivity;

/**
 * 填写发票信息：程序的电子发票页（ElectronicInvoiceActivity），开票金额为 InvoiceAmount
 */
public class InvoiceInfoActivity extends ElectronicInvoiceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The amount stays text; a missing extra puts null under the new key.
        getIntent().putExtra("invoiceMoney", getIntent().getStringExtra("InvoiceAmount"));
        super.onCreate(savedInstanceState);
    }
}
