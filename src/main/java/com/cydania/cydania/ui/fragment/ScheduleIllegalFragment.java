/*
 * Shows a paged, pull-to-refresh list of IllegalCarEntity entries and opens PeccancyDetailActivity
 * for a tapped one. Requests go to OrderByMyTravelViewModel.getIllegal with a page number and a
 * page size of 10. The fragment observes the view model's illegal LiveData with handGetIllega.
 * isRefresh, set before each request, decides whether a reply replaces or extends the list and is
 * cleared after each SUCCESS or ERROR reply. Returning from the detail screen reloads the list
 * from page 1.
 */
package com.cydania.cydania.ui.fragment;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MineScheduIllegaListAdapter;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.IllegalCarEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.login.PeccancyDetailActivity;
import com.cydania.cydania.viewmodel.OrderByMyTravelViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.ArrayList;
import java.util.List;

public class ScheduleIllegalFragment extends BaseFragment implements MineScheduIllegaListAdapter.OnIllegalClickListener {


    @Bind(R.id.recyclerView_list)
    RecyclerView recyclerViewList;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Assigned only in initViewModel, so that must have run before initData uses it.
     */
    OrderByMyTravelViewModel orderByMyTravelViewModel;
    /**
     * Page counter: starts at 1, goes back to 1 on refresh or on return from the detail screen,
     * rises before each load-more request and drops back if that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    //适配器
    private MineScheduIllegaListAdapter makeInvoiceOrderListAdapter;
    //是否刷新数据
    boolean isRefresh = true;
    //是否暂停
    boolean isPause = false;
    /**
     * Total from the latest reply; with currentSize, the rows received since the last reset, it
     * decides when paging ends.
     */
    private int total = 0;
    private int currentSize = 0;
    private List<IllegalCarEntity> listBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.schedule_list_fragment;
    }

    @Override
    protected void initData() {
        makeInvoiceOrderListAdapter = new MineScheduIllegaListAdapter(R.layout.activity_mineschedule_illegarecycleview_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(makeInvoiceOrderListAdapter);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(makeInvoiceOrderListAdapter);
        orderByMyTravelViewModel.getIllegal(pageNum, pageSize);


        // A pull resets to page 1 and zero rows so setData counts the reply from scratch.
        swipeLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            currentSize = 0;
            isRefresh = true;
            orderByMyTravelViewModel.getIllegal(pageNum, pageSize);
        });
        makeInvoiceOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Moves to the next page before asking; handGetIllega undoes the step if the request
        // fails.
        makeInvoiceOrderListAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            isRefresh = false;
            orderByMyTravelViewModel.getIllegal(pageNum, pageSize);
        }, recyclerViewList);
        makeInvoiceOrderListAdapter.setOnIllegalClickListener(this);
    }

    @Override
    protected ViewModel initViewModel() {
        orderByMyTravelViewModel = LViewModelProviders.of(this, OrderByMyTravelViewModel.class);
        // Observed with the fragment as lifecycle owner, so replies are delivered only while it is
        // started.
        orderByMyTravelViewModel.getIllegalMutableLiveData().observe(this, this::handGetIllega);
        return orderByMyTravelViewModel;
    }

    private void handGetIllega(RemoteData data) {
        // Only SUCCESS and ERROR are handled; any other code leaves the list and isRefresh as they
        // are.
        switch (data.getCode()) {
            case SUCCESS:
                this.setData(isRefresh, (IllegalCarEntity) data.getData());
                if (isRefresh) {
                    makeInvoiceOrderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                }
                // Cleared after each reply so that a later one is treated as a load-more unless a
                // refresh sets it again.
                isRefresh = false;
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), data.getErrorMessage());
                if (isRefresh) {
                    makeInvoiceOrderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    // Returns pageNum to the last page that arrived, so a retry asks for the
                    // failed page again.
                    pageNum--;
                    makeInvoiceOrderListAdapter.loadMoreFail();
                }
                isRefresh = false;
                break;
        }
    }

    private void setData(boolean isRefresh, IllegalCarEntity couponBeanRowsEntity) {
        // Size and total both come from this reply; currentSize adds size before the branch so the
        // end check below includes it.
        int size = couponBeanRowsEntity.getSize();
         total = couponBeanRowsEntity.getTotal();
        currentSize = currentSize + size;
        if (isRefresh) {
            if (size == 0) {
                makeInvoiceOrderListAdapter.setNewData(null);
                makeInvoiceOrderListAdapter.setEmptyView(notDataView());
            } else {

                makeInvoiceOrderListAdapter.setNewData(couponBeanRowsEntity.getList());
            }
        } else {
            if (size > 0)  {
                makeInvoiceOrderListAdapter.addData(couponBeanRowsEntity.getList());
            }
        }
        // E.g. with total 25, currentSize reaches 10, 20, then 25, so the first two replies call
        // loadMoreComplete and the third calls loadMoreEnd with isRefresh.
        if (currentSize >= total) {
            makeInvoiceOrderListAdapter.loadMoreEnd(isRefresh);
        } else {
            makeInvoiceOrderListAdapter.loadMoreComplete();
        }
    }

    private View notDataView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_illegal_view, (ViewGroup) recyclerViewList.getParent(), false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPause is set only by onIllegalClick, so only a return from the detail screen clears
        // the list and reloads page 1; the first resume and other returns skip this.
        if (isPause) {
            pageNum = 1;
            currentSize = 0;
            makeInvoiceOrderListAdapter.setNewData(null);
            isRefresh = true;
            orderByMyTravelViewModel.getIllegal(pageNum, pageSize);
        }
        isPause = false;
    }


    @Override
    public void onIllegalClick(View view, IllegalCarEntity.ListBean bean) {
        // Marks the pause so onResume reloads the list when the user comes back from the detail
        // screen.
        isPause = true;
        Intent intent = new Intent(getActivity(), PeccancyDetailActivity.class);
        intent.putExtra("Lid", bean.getILid());
        startActivity(intent);
    }
}
