/*
 * Shows a paged, pull-to-refresh list of coupons, using CouponListAdapter in its USELESS mode,
 * fetched through CouponListPreenter with a fixed third argument of 3. initData wires the adapter
 * and listeners and asks for the first page, and the presenter answers through showCouponListData
 * or doErrorCodeMsg. The isRefresh flag, set before each request, tells those callbacks whether to
 * replace the list or append to it, while pageSize, currentSize and total carry the paging state
 * between them.
 */
package com.cydania.cydania.ui.fragment;

import android.arch.lifecycle.ViewModel;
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
import com.cydania.cydania.adapter.CouponListAdapter;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.contral.CouponListContract;
import com.cydania.cydania.model.coupon.CouponBean;
import com.cydania.cydania.model.presenter.CouponListPreenter;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.ui.dialog.DialogUtil;

public class CouponHasUseFragment extends BaseFragment implements CouponListContract.View{

    @Bind(R.id.recyclerView_list)
    RecyclerView recyclerViewList;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    //适配器
    private CouponListAdapter couponListAdapter;
    /**
     * Fixed at 10 and passed as the second argument of every list request.
     */
    private int pageNum = 10;
    /**
     * Starts at 1 and is passed first; the load-more listener raises it before asking, and
     * doErrorCodeMsg lowers it again if that page fails.
     */
    private int pageSize = 1;
    //是否刷新数据
    boolean isRefresh = true;
    /**
     * Set from each reply; compared with currentSize, the rows received since the last refresh, to
     * decide when paging ends.
     */
    private int total = 0;
    private int currentSize = 0;
    private CouponListPreenter couponListPreenter;

    @Override
    protected int getLayoutID() {
        return R.layout.coupon_has_use_fragment;
    }

    @Override
    protected void initData() {
        couponListAdapter = new CouponListAdapter(R.layout.activity_coupon_list_item, CouponListAdapter.CouponsType.USELESS);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(couponListAdapter);
        //请求卡券列表数据
        couponListPreenter = new CouponListPreenter(this);
        couponListPreenter.getCouponListData(pageSize,pageNum, 3);

        // A pull resets to the first page and zero rows so setData counts the reply from scratch.
        swipeLayout.setOnRefreshListener(() -> {
            pageSize = 1;
            currentSize = 0;
            isRefresh = true;
            couponListPreenter.getCouponListData(pageSize, pageNum, 3);
        });
        couponListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Moves to the next page before the request; e.g. after page 2 has loaded, reaching the
        // end asks for page 3.
        couponListAdapter.setOnLoadMoreListener(() -> {
            pageSize++;
            isRefresh = false;
            couponListPreenter.getCouponListData(pageSize, pageNum, 3);
        }, recyclerViewList);
    }




    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public void showCouponExchangeData(String smsg) {

    }

    @Override
    public void showCouponListData(RowsEntity<CouponBean> couponBeanRowsEntity) {
        total = couponBeanRowsEntity.getTotal();
        setData(isRefresh, couponBeanRowsEntity);
        // Only a refresh re-enables load-more and stops the spinner; a load-more reply is settled
        // inside setData.
        if (isRefresh) {
            couponListAdapter.setEnableLoadMore(true);
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    private void setData(boolean isRefresh, RowsEntity<CouponBean> couponBeanRowsEntity) {
        int size = couponBeanRowsEntity.getRows().size();
        currentSize = currentSize + size;
        if (isRefresh) {
            if (couponBeanRowsEntity.getRows().size() == 0) {
                couponListAdapter.setNewData(null);
                // recyclerViewList is null once unbind has run, and a reply can still arrive after
                // that, when the fragment is already detached and has no activity to inflate with.
                if (recyclerViewList != null) {
                    couponListAdapter.setEmptyView(notDataView());
                }
            } else {
                couponListAdapter.setNewData(couponBeanRowsEntity.getRows());
            }
        } else {
            if (size > 0)  {
                couponListAdapter.addData(couponBeanRowsEntity.getRows());
            }
        }
        // With 10 rows a page and total 25, currentSize goes 10, 20, 25: the first two replies
        // call loadMoreComplete, and the third, reaching total, calls loadMoreEnd with isRefresh.
        if (currentSize >= total) {
            couponListAdapter.loadMoreEnd(isRefresh);
        } else {
            couponListAdapter.loadMoreComplete();
        }
    }

    private View notDataView() {
        // Inflated with the list's parent for layout params but not attached; setData hands it to
        // the adapter as the empty view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_view, (ViewGroup) recyclerViewList.getParent(), false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dissLoading() {

    }

    /**
     * Handles a failure of any presenter request. A refresh gets load-more back and its spinner
     * stopped, while a failed load-more returns pageSize to the last page that arrived, so the
     * next try asks for the same page.
     */
    @Override
    public void doErrorCodeMsg(String code, String msg) {
        new DialogUtil().showToastNormal(getActivity(), msg);
        if (isRefresh) {
            couponListAdapter.setEnableLoadMore(true);
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            pageSize--;
            couponListAdapter.loadMoreFail();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this binds them to the view the base class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view fields, which is why later callbacks check them for
        // null.
        ButterKnife.unbind(this);
    }

}
