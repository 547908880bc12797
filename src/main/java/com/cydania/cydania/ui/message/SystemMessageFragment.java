/*
 * Shows the system-message list as the ISystemMessage view of a SystemMessagePresenter created
 * with type 0; the presenter fetches pages and calls back here to fill the adapter.
 * Pull-to-refresh asks for page 1 again, reaching the end of the list asks for the next page, and
 * each view creation requests the presenter's current page. The presenter lives from onCreate, so
 * its page counter and gathered list survive view recreation, while onDestroyView clears the bound
 * views. Its empty state uses its own empty-message layout.
 */
package com.cydania.cydania.ui.message;

import android.content.Context;
import android.os.Bundle;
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
import com.cydania.cydania.adapter.SystemMessageAdapter;
import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;

import java.util.List;

/**
 * 系统消息
 */

public class SystemMessageFragment extends Fragment implements ISystemMessage {


    @Bind(R.id.rc_detail)
    RecyclerView rcDetail;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    SystemMessageAdapter systemMessageAdapter;
    private SystemMessagePresenter systemMessagePresenter;

    public SystemMessageFragment() {
        // Required empty public constructor
    }

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemMessagePresenter = new SystemMessagePresenter(this);
        // Type 0 is sent as the list type with every request; the special-events list uses 1.
        systemMessagePresenter.setType(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_system_message, container, false);
        ButterKnife.bind(this, view);

        systemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcDetail.setLayoutManager(linearLayoutManager);
        rcDetail.setAdapter(systemMessageAdapter);
        swipeLayout.setOnRefreshListener(() -> {
            systemMessagePresenter.pullLoadFirst();
        });
        systemMessageAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The listener is tied to rcDetail's scrolling, and the retry from a failed load-more row
        // also comes through it.
        systemMessageAdapter.setOnLoadMoreListener(() -> {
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
        // mList already counts this page. With a total of 6 and pages of 4, page 2 brings the last
        // 2 (6 ≤ 6) and is appended; page 3 comes back empty and ends paging (an empty page would
        // otherwise ask for the next one again and again).
        if (!promotionBean.getList().isEmpty() && mList.size() <= promotionBean.getTotal()) {
            systemMessageAdapter.addData(promotionBean.getList());
            systemMessageAdapter.loadMoreComplete();
        } else {
            // loadMoreEnd(false) keeps the end-of-list row visible and stops further load-more
            // calls.
            systemMessageAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showpullFirst(PromotionBean promotionBean) {
        // Only stopping the spinner is skipped when the views are gone; the adapter is still
        // refilled with page 1 and paging re-enabled.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        systemMessageAdapter.setEnableLoadMore(true);
        systemMessageAdapter.setNewData(promotionBean.getList());
    }

    @Override
    public void showLoadFail(boolean firstPage) {
        if (!firstPage) {
            // The failed row can be tapped to ask for the same page again.
            systemMessageAdapter.loadMoreFail();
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

        // Clearing the data lets the empty view show; it is inflated with the list's parent for
        // layout params but left unattached.
        systemMessageAdapter.setNewData(null);
        systemMessageAdapter.setEmptyView(
                notDataView());
    }

    private View notDataView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty_message_view, (ViewGroup) rcDetail.getParent(), false);
    }
}
