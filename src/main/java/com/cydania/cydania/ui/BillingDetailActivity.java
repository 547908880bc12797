/*
 * Shows finance records in a paged list with pull-to-refresh and load-more. initData wires the
 * back icon, the adapter and both listeners, then asks for the first page. getData sends the
 * current page with a size of 10, and its success callback replaces or appends rows depending on
 * the page and on how many rows mList already holds. The fields page and mList are shared by
 * refresh, load-more and that callback: a refresh resets page to 1, and every successful response
 * advances it.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.BillingDetailAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.FinanceEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述:</b><br>
 * 账单明细<br>
 */
public class BillingDetailActivity extends BaseActivity {

    @Bind(R.id.rc_detail)
    RecyclerView rcDetail;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;

    private BillingDetailAdapter billingDetailAdapter;
    /**
     * Next page to request, starting at 1; it is advanced after each successful response,
     * including the one that finds no more rows.
     */
    private int page = 1;
    /**
     * Rows received so far in the current refresh cycle; its size is compared with the server
     * total to decide whether more pages remain.
     */
    private List<FinanceEntity> mList = new ArrayList<FinanceEntity>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_billing_detail;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected String reuseToolbarTitle() {
        return "账务明细";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ivCommonTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingDetailActivity.this.finish();
            }
        });
        billingDetailAdapter = new BillingDetailAdapter(R.layout.item_billing_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcDetail.setLayoutManager(linearLayoutManager);
        rcDetail.setAdapter(billingDetailAdapter);
        // Refresh only resets the page; mList is cleared when the page-1 response arrives, so the
        // old rows stay visible until then.
        swipeLayout.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });
        billingDetailAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more reuses getData with whatever page the last success left, so each scroll to the
        // end fetches the next page.
        billingDetailAdapter.setOnLoadMoreListener(() -> getData(), rcDetail);
        getData();
    }

    private void getData() {
        HttpRequestUtils.GetFinanceData(this, page, 10, new ACXResponseListener() {
            @Override
            public boolean onRequestSuccess(Object tag, Object result) {
                RowsEntity<FinanceEntity> rowsEntity = (RowsEntity<FinanceEntity>) result;
                // A page-1 response starts a new cycle: earlier rows are dropped, load-more is
                // turned back on and the refresh spinner stops.
                if (page == 1) {
                    mList.clear();
                    billingDetailAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                }
                page++;
                // Example with a total of 25: if pages 1 to 3 return 10, 10 and 5 rows, mList
                // grows to 25, and the page-4 response, with 25 not below 25, ends load-more.
                if (rowsEntity.getTotal() == 0)  {
                    // A total of zero clears the adapter and shows the inflated empty view instead
                    // of rows.
                    billingDetailAdapter.setNewData(null);
                    billingDetailAdapter.setEmptyView(notDataView());
                }
                else if (mList.size() < rowsEntity.getTotal()) {
                    // An empty mList means this is the first page of the cycle, so the adapter's
                    // data is replaced rather than appended to.
                    if (mList.size() == 0) {
                        billingDetailAdapter.setNewData(rowsEntity.getRows());
                    }
                    else {
                        billingDetailAdapter.addData(rowsEntity.getRows());
                    }
                    mList.addAll(rowsEntity.getRows());
                    billingDetailAdapter.loadMoreComplete();
                }
                else {
                    billingDetailAdapter.loadMoreEnd(true);
                }
                billingDetailAdapter.loadMoreComplete();
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String strMsg) {
                new DialogUtilNoIv().showToastNormal(BillingDetailActivity.this, strMsg);
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                new DialogUtilNoIv().showToastNormal(BillingDetailActivity.this, errmsg);
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }
        });
    }

    /**
     * Inflated against the list's parent without attaching, so it takes that parent's layout
     * params while the adapter places it.
     */
    private View notDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bill_empty_view, (ViewGroup) rcDetail.getParent(), false);

        return view;
    }
}
