/*
 * Shows the user's invoice records as a paged list, pulled through
 * ElectronicInvoiceRecordPresneter. initData requests page 1. Pull-to-refresh resets to page 1,
 * and scrolling to the end requests the next page. The presenter answers through
 * showElectronicInvoiceRecordData or doErrorCodeMsg. Those callbacks read isRefresh to decide
 * whether to replace or append rows, and compare the running currentSize with the server's total
 * to decide whether more pages remain.
 */
package com.cydania.cydania.ui.invoice;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MakeInvoiceHistoryAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.InvoiceRecordEntity;
import com.cydania.cydania.model.contral.ElectronicInvoiceRecordContract;
import com.cydania.cydania.model.presenter.ElectronicInvoiceRecordPresneter;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.RecyclerViewListEmptyUtils;

/**
 * 开票记录
 *
 *
 */
public class MakeInvoiceHistoryActivity extends BaseActivity implements ElectronicInvoiceRecordContract.View {

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recyclerView_list)
    RecyclerView recyclerViewList;

    MakeInvoiceHistoryAdapter makeInvoiceHistoryAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It must be set before
     * each request, because the callbacks read it to decide how to apply the result.
     */
    boolean isRefresh = true;
    ElectronicInvoiceRecordPresneter electronicInvoiceRecordPresneter;
    //总条数
    private int total = 0;
    //当前页面所有条数
    private int currentSize = 0;

    @Override
    protected String reuseToolbarTitle() {
        return "开票记录";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        makeInvoiceHistoryAdapter = new MakeInvoiceHistoryAdapter(R.layout.activity_make_invoice_record_recycleview_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(makeInvoiceHistoryAdapter);
        electronicInvoiceRecordPresneter = new ElectronicInvoiceRecordPresneter(this);
        // The first page is requested before the refresh and load-more listeners are attached. It
        // runs as a refresh because isRefresh starts out true.
        electronicInvoiceRecordPresneter.getElectronicInvoiceRecordData(pageSize, pageNum);

        swipeLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            // currentSize restarts at zero, so the end-of-list check counts only rows from this
            // refresh onward.
            currentSize = 0;
            isRefresh = true;
            electronicInvoiceRecordPresneter.getElectronicInvoiceRecordData(pageSize, pageNum);
        });

        makeInvoiceHistoryAdapter.setLoadMoreView(new CustomLoadMoreView());
        makeInvoiceHistoryAdapter.setOnLoadMoreListener(() -> {
            // The page number is advanced before the request; doErrorCodeMsg steps it back if the
            // request fails.
            pageNum += 1;
            isRefresh = false;
            electronicInvoiceRecordPresneter.getElectronicInvoiceRecordData(pageSize, pageNum);
        }, recyclerViewList);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_make_invoice_history;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public void showElectronicInvoiceRecordData(InvoiceRecordEntity electronicInvoiceBean) {
        // total is stored before setData because setData compares currentSize against it.
        total = electronicInvoiceBean.getTotal();
        setData(isRefresh, electronicInvoiceBean);
        // Only a refresh stops the spinner and re-enables load-more, since a load-more result is
        // finished inside setData.
        if (isRefresh) {
            makeInvoiceHistoryAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    private void setData(boolean isRefresh, InvoiceRecordEntity orderList) {
        // The count added comes from getSize() in the response, not from the list length. For
        // example, with total 25 and pages of 10, 10 and 5, currentSize goes 10, 20, 25, and the
        // third page ends loading because 25 >= 25.
        int size = orderList.getSize();
        currentSize = currentSize + size;
        if (isRefresh) {
            // An empty first page clears the rows and shows the no-records view.
            if (orderList.getList().size() == 0) {
                makeInvoiceHistoryAdapter.setNewData(null);
                makeInvoiceHistoryAdapter.setEmptyView(notDataView());
            } else {
                makeInvoiceHistoryAdapter.setNewData(orderList.getList());
            }
        } else {
            // A load-more page with size 0 appends nothing, but still reaches the end-of-list
            // check below.
            if (size > 0) {
                makeInvoiceHistoryAdapter.addData(orderList.getList());
            }
        }

        if (currentSize >= total) {
            // isRefresh is passed through, so the adapter can tell an end reached on a refreshed
            // first page from one reached during load-more.
            makeInvoiceHistoryAdapter.loadMoreEnd(isRefresh);
        } else {
            makeInvoiceHistoryAdapter.loadMoreComplete();
        }

    }

    //初始化RecyclerView无数据要显示View
    private View notDataView() {
        View view = RecyclerViewListEmptyUtils.notDataView(this, recyclerViewList,
                R.mipmap.icon_empty_order, "-暂无开票记录-");
        return view;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dissLoading() {
        hideProgressDialog();
    }

    @Override
    public void doErrorCodeMsg(String errorCode, String msg) {
        // The server message is shown as a toast before the list state is unwound.
        new DialogUtil().showToastNormal(this, msg);
        if (isRefresh) {
            makeInvoiceHistoryAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        } else {
            // Undoes the increment made by the load-more listener, so the next attempt asks for
            // the same page again.
            pageNum -= 1;
            makeInvoiceHistoryAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs the generated ViewBinder on this activity, assigning swipeLayout
        // and recyclerViewList and hooking up the back icon.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_common_title_left)
    public void onViewClicked() {
        finish();
    }
}
