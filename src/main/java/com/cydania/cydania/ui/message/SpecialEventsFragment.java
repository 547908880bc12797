/*
 * Shows the special-events list as the ISystemMessage view of a SystemMessagePresenter created
 * with type 1; the presenter fetches pages and calls back here to fill the adapter.
 * Pull-to-refresh asks the presenter for page 1 again, and reaching the list's end asks for the
 * next page. Each time the view is created, a request is made for the presenter's current page.
 * The presenter is created in onCreate, so its page counter and gathered list outlast view
 * recreation, while the bound views are cleared in onDestroyView.
 */
package com.cydania.cydania.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.SpecialEventsAdapter;
import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;

import java.util.List;

/**
 * 特惠活动
 */

public class SpecialEventsFragment extends Fragment implements ISystemMessage {


    @Bind(R.id.rc_detail)
    RecyclerView rcDetail;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    SpecialEventsAdapter specialEventsAdapter;
    private SystemMessagePresenter systemMessagePresenter;

    public SpecialEventsFragment() {
        // Required empty public constructor
    }

    public static SpecialEventsFragment newInstance() {
        return new SpecialEventsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 is sent as the list type with every request this presenter makes; the system list
        // uses 0.
        systemMessagePresenter = new SystemMessagePresenter(this);
        systemMessagePresenter.setType(1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_special_events, container, false);
        ButterKnife.bind(this, view);
        specialEventsAdapter = new SpecialEventsAdapter(R.layout.item_special_events);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcDetail.setLayoutManager(linearLayoutManager);
        rcDetail.setAdapter(specialEventsAdapter);
        swipeLayout.setOnRefreshListener(() -> {
            systemMessagePresenter.pullLoadFirst();
        });
        specialEventsAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing rcDetail ties the load-more trigger to this list's scrolling.
        specialEventsAdapter.setOnLoadMoreListener(() -> {
            systemMessagePresenter.pushLoadMore();
        }, rcDetail);
        // On first creation pageNum is 1, so the reply arrives through showpullFirst.
        systemMessagePresenter.getSystemMessage(getActivity());

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void showPushLoadMoreData(PromotionBean promotionBean, List<PromotionBean.ListBean> mList) {
        // mList already includes this page. With a total of 10 and pages of 4, pages 2 (8 ≤ 10) and
        // 3 (10 ≤ 10) are appended; page 4 comes back empty and ends paging (an empty page would
        // otherwise ask for the next one again and again).
        if (!promotionBean.getList().isEmpty() && mList.size() <= promotionBean.getTotal()) {
            specialEventsAdapter.addData(promotionBean.getList());
            specialEventsAdapter.loadMoreComplete();
        } else {
            // loadMoreEnd(false) keeps the end-of-list row visible and stops further load-more
            // calls.
            specialEventsAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showpullFirst(PromotionBean promotionBean) {

        // A reply may arrive after onDestroyView has cleared the views; then nothing is updated at
        // all.
        if (swipeLayout == null) {
            return;
        }
        swipeLayout.setRefreshing(false);
        // This turns paging back on after an earlier loadMoreEnd, and setNewData replaces the
        // whole list with page 1.
        specialEventsAdapter.setEnableLoadMore(true);
        specialEventsAdapter.setNewData(promotionBean.getList());

    }

    @Override
    public void showLoadFail(boolean firstPage) {
        if (!firstPage) {
            // The failed row can be tapped to ask for the same page again.
            specialEventsAdapter.loadMoreFail();
        } else if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public Context getMyContext() {
        return getActivity();
    }

    @Override
    public void setNoData() {

        // Clearing the data lets the adapter show the empty view, which is inflated with the
        // list's parent for layout params but not attached to it.
        specialEventsAdapter.setNewData(null);
        specialEventsAdapter.setEmptyView(
                notDataView());
    }

    private View notDataView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_view, (ViewGroup) rcDetail.getParent(), false);
    }
}
