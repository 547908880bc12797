/*
 * Shows the user's trip orders in a pull-to-refresh list that loads more pages on demand. Every
 * load starts by asking the view model for running orders. That happens on first display, on a
 * swipe, or on return from an order screen. The running-orders observer clears the list, adds
 * those orders, and only then asks for the first page of other orders. The paged observer appends
 * rows and decides whether more pages remain. Tapping an order opens a screen chosen by its state
 * and business type.
 */
package com.cydania.cydania.ui.fragment;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MineScheduOrderListAdapter;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.OrderEntityByMyTravelEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.ui.OrderCancelDetailActivity;
import com.cydania.cydania.ui.OrderDetailsActivity;
import com.cydania.cydania.ui.SubscribeActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentEndPayActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.viewmodel.OrderByMyTravelViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.ArrayList;
import java.util.List;

public class ScheduleOrderFragment extends BaseFragment implements MineScheduOrderListAdapter.OnOrderClickListener {
    @Bind(R.id.recyclerView_list)
    RecyclerView recyclerViewList;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    OrderByMyTravelViewModel orderByMyTravelViewModel;
    private MineScheduOrderListAdapter makeInvoiceOrderListAdapter;
    /**
     * Stays 10 and is passed with pageSize on every paged request.
     */
    private int pageNum = 10;
    /**
     * Page counter: starts at 1, goes up by one per load-more, drops back by one when that load
     * fails, and returns to 1 on every reload.
     */
    private int pageSize = 1;
    /**
     * True from a reload until its first page answers; handGetOrder uses it to choose refresh
     * handling over load-more handling.
     */
    boolean isRefresh = true;//分页关键点
    /**
     * Set by an order tap so that onResume reloads the list.
     */
    boolean isPause = false;
    private int total = 0;
    /**
     * Used as a flag: 1 when the running-orders call returned data, 0 otherwise.
     */
    private int runningtotal = 0;//进行中的订单
    /**
     * Counts only rows from paged calls since the last reset, not running orders, and is compared
     * with total.
     */
    private int currentSize = 0;//判断是否要显示加载完成的标志
    private List<OrderEntityByMyTravelEntity> listBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.schedule_list_fragment;
    }

    @Override
    protected void initData() {
        makeInvoiceOrderListAdapter = new MineScheduOrderListAdapter(R.layout.activity_mineschedule_recycleview_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(makeInvoiceOrderListAdapter);
        // The first load begins with running orders; the paged request follows from
        // handGetRunningOrder.
        orderByMyTravelViewModel.getRunningOrders();
        //刷新
        swipeLayout.setOnRefreshListener(() -> {
            // A swipe repeats the first load from scratch, resetting the page counter and row
            // count so setData measures against the new total.
            pageSize = 1;
            currentSize = 0;
            isRefresh = true;
            orderByMyTravelViewModel.getRunningOrders();
        });
        makeInvoiceOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        makeInvoiceOrderListAdapter.setOnLoadMoreListener(() -> {
            // Load-more is ignored while a reload still waits for its first page and running
            // orders were found; otherwise the next page is requested.
            if (!(isRefresh && runningtotal > 0)) {
                pageSize ++;
                isRefresh = false;
                orderByMyTravelViewModel.getEVCOrder_ByMyTravel(pageSize, pageNum);
            }
        }, recyclerViewList);
        makeInvoiceOrderListAdapter.setOnOrderClickListener(this);
    }

    @Override
    protected ViewModel initViewModel() {
        orderByMyTravelViewModel = LViewModelProviders.of(this, OrderByMyTravelViewModel.class);
        // Both observers are bound to the fragment's lifecycle, so responses reach these handlers
        // only while it is active.
        orderByMyTravelViewModel.getEVCOrderMutableLiveData().observe(this, this::handGetOrder);
        orderByMyTravelViewModel.getRunningOrdersMutableLiveData().observe(this, this::handGetRunningOrder);
        return orderByMyTravelViewModel;
    }

    private void handGetRunningOrder(RemoteData data) {
        // Each running-orders response starts a fresh list: old rows are dropped, and the
        // empty-order view is set for when nothing gets added.
        makeInvoiceOrderListAdapter.setNewData(null);
        makeInvoiceOrderListAdapter.setEmptyView(notDataView());
        runningtotal = 0;
        switch (data.getCode()) {
            case SUCCESS:
                if (data.getData() != null) {
                    runningtotal = 1;
                    makeInvoiceOrderListAdapter.addData((List<OrderEntityByMyTravelEntity>) data.getData());
                }
                // The paged request is issued only here, after running orders are in the adapter,
                // so the clear above never wipes page rows. An error still goes on to load pages.
                orderByMyTravelViewModel.getEVCOrder_ByMyTravel(pageSize, pageNum);
                break;
            case ERROR:
                orderByMyTravelViewModel.getEVCOrder_ByMyTravel(pageSize, pageNum);
                break;
            default:
                break;
        }
    }

    //处理数据
    private void handGetOrder(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                RowsEntity<OrderEntityByMyTravelEntity> rowsEntity = (RowsEntity<OrderEntityByMyTravelEntity>) data.getData();
                total = rowsEntity.getTotal();
                setData(isRefresh, rowsEntity);
                // On a reload, the first page re-enables load-more and stops the refresh spinner;
                // later pages leave both alone.
                if (isRefresh) {
                    makeInvoiceOrderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                }
                // Any answer ends the reload phase, so later responses are handled as load-more
                // pages.
                isRefresh = false;
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), data.getErrorMessage());
                if (isRefresh) {
                    makeInvoiceOrderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    // A failed load-more steps the page counter back, so the next attempt asks for
                    // the same page again.
                    pageSize--;
                    makeInvoiceOrderListAdapter.loadMoreFail();
                }
                isRefresh = false;
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated root; onDestroyView unbinds so they are
        // cleared along with the view.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    private void setData(boolean isRefresh, RowsEntity<OrderEntityByMyTravelEntity> couponBeanRowsEntity) {
        int size = couponBeanRowsEntity.getRows().size();
        // Suppose the total is 25 and pages arrive with 10, 10 and 5 rows. After the first two,
        // the running count is 10 and then 20, below 25, so loadMoreComplete is called. After the
        // third it reaches 25, meets total, and loadMoreEnd is called.
        currentSize = currentSize + size;
        makeInvoiceOrderListAdapter.addData(couponBeanRowsEntity.getRows());
        if (currentSize >= total) {
            //数据全部加载完毕
            makeInvoiceOrderListAdapter.loadMoreEnd(isRefresh);
        } else {
            //成功获取更多数据
            makeInvoiceOrderListAdapter.loadMoreComplete();
        }
    }

    /**
     * 没有订单
     *
     * @return
     */
    private View notDataView() {
        // Inflated against the list's parent to get layout params but not attached; it is handed
        // to the adapter as its empty view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_order_view, (ViewGroup) recyclerViewList.getParent(), false);
    }

    @Override
    public void onOrderClick(View view, OrderEntityByMyTravelEntity orderEntityByMyTravel) {//点击布局
        //订单状态,00,待支付,10,待使用（订单状态、用车状态）,15,待结算,20,完结订单,99,订单取消
        if (!TextUtils.isEmpty(orderEntityByMyTravel.getOrderState())) {
            isPause = true;
            // In each branch, business type 1 opens the long-rent screen and any other value opens
            // the short-rent one.
            if ("15".equals(orderEntityByMyTravel.getOrderState())) {
                if (!"1".equals(orderEntityByMyTravel.getBusinessType())) {//短租
                    Intent intent = new Intent(getContext(), OrderPayActivity.class);
                    intent.putExtra("orderID", orderEntityByMyTravel.getOrderID());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LongRentEndPayActivity.class);
                    intent.putExtra("orderID", orderEntityByMyTravel.getOrderID());
                    getActivity().startActivity(intent);
                }
            } else if ("20".equals(orderEntityByMyTravel.getOrderState())) {
                isPause = false;
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                // This extra key is "OrderID", while the payment screens use "orderID"; each must
                // match what its receiving activity reads.
                intent.putExtra("OrderID", orderEntityByMyTravel.getOrderID());
                getActivity().startActivity(intent);
            } else if ("99".equals(orderEntityByMyTravel.getOrderState()) && "1".equals(orderEntityByMyTravel.getBusinessType())) {
                isPause = false;
                Intent intent = new Intent(getContext(), OrderCancelDetailActivity.class);
                intent.putExtra("OrderID", orderEntityByMyTravel.getOrderID());
                getContext().startActivity(intent);
            } else if ("00".equals(orderEntityByMyTravel.getOrderState())) {
                if (!"1".equals(orderEntityByMyTravel.getBusinessType())) {//短租
                    getActivity().startActivity(new Intent(getActivity(), SubscribeActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LongRentSubscribeActivity.class));
                }
            } else if ("10".equals(orderEntityByMyTravel.getOrderState())){
                if (!"1".equals(orderEntityByMyTravel.getBusinessType())) {//短租
                    getActivity().startActivity(new Intent(getActivity(), UseCarActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LongRentControlActivity.class));
                }
            } else {
                // Any other state closes the host activity instead of opening a screen. This
                // includes 99 with a business type other than 1.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after an order tap reloads from the first page, the same reset as a swipe; the
        // flag is then cleared so ordinary resumes do not reload.
        if (isPause) {
            pageSize = 1;
            currentSize = 0;
            isRefresh = true;
            orderByMyTravelViewModel.getRunningOrders();
        }
        isPause = false;
    }
}
