/*
 * Lists the orders contained in one invoice. initData wires the list to its adapter and reads the
 * invoice id; with no id it finishes at once, otherwise it shows a progress dialog and requests
 * the invoice detail. A successful response is cast to InvoiceDetailEntity and handed to
 * showOrders, which sets the order count and either the rows or an empty view. An error hides the
 * progress dialog and shows the message as a toast, and analytics page tracking runs in onResume
 * and onPause.
 */
package com.cydania.cydania.ui.invoice;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MakeInvoiceOrderDetalAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceDetailEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.RecyclerViewListEmptyUtils;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 发票包含的订单列表
 * 由发票详情页打开，extra "invoiceId" 为发票ID；订单来自发票详情接口的 orderArray。
 */
public class MakeInvoiceOrderDetalActivity extends BaseActivity {

    private TextView tvOrderCount;
    private RecyclerView recyclerViewList;

    private MakeInvoiceOrderDetalAdapter mAdapter;
    /**
     * Replaced by the intent extra, which is null when missing; TextUtils.isEmpty covers both null
     * and empty.
     */
    private String mInvoiceId = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_make_invoice_order_detal;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "订单详情";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvOrderCount = (TextView) findViewById(R.id.make_invoice_order_detal_count);
        recyclerViewList = (RecyclerView) findViewById(R.id.recyclerView_list);
        // The adapter is given the row layout id; the rows are bound in
        // MakeInvoiceOrderDetalAdapter.
        mAdapter = new MakeInvoiceOrderDetalAdapter(R.layout.activity_make_invoice_order_detal_item);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewList.setAdapter(mAdapter);

        mInvoiceId = getIntent().getStringExtra("invoiceId");
        if (TextUtils.isEmpty(mInvoiceId)) {
            // The return skips the request, so a page without an id never hits the network.
            finish();
            return;
        }
        // The progress dialog is hidden in both callbacks, so every path of the request closes it.
        showProgressDialog(false);
        HttpRequestUtils.getInvoiceDetail(this, mInvoiceId, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errorCode, String msg) {
                hideProgressDialog();
                new DialogUtil().showToastNormal(MakeInvoiceOrderDetalActivity.this, msg);
            }

            @Override
            public void onMyResponse(Object response) {
                hideProgressDialog();
                // The cast relies on getInvoiceDetail delivering an InvoiceDetailEntity; any other
                // type would throw ClassCastException here.
                showOrders((InvoiceDetailEntity) response);
            }
        });
    }

    /**
     * 显示订单张数和列表；没有订单时显示空页面
     */
    private void showOrders(InvoiceDetailEntity entity) {
        if (entity == null || entity.getOrderArray() == null || entity.getOrderArray().isEmpty()) {
            // A null entity, a null order array and an empty array all show a count of 0.
            tvOrderCount.setText(getString(R.string.order_sum, 0));
            // Clearing the data first leaves the adapter with no rows, so the empty view can show.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(RecyclerViewListEmptyUtils.notDataView(this, recyclerViewList,
                    R.mipmap.icon_empty_order, "-暂无订单-"));
            return;
        }
        // Example: three orders put 3 into the order_sum string and show three rows.
        tvOrderCount.setText(getString(R.string.order_sum, entity.getOrderArray().size()));
        mAdapter.setNewData(entity.getOrderArray());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name opened here is closed with the same name in onPause, so the two must stay
        // in sync.
        MobclickAgent.onPageStart("发票订单详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发票订单详情页面");
        MobclickAgent.onPause(this);
    }
}
