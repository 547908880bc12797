package com.cydania.cydania.ui.message;

import android.content.Context;

import com.cydania.cydania.model.PromotionBean;

import java.util.List;

/**
 * View side of one paged message list, driven by SystemMessagePresenter.
 */
public interface ISystemMessage {
    void  showPushLoadMoreData(PromotionBean promotionBean, List<PromotionBean.ListBean> mList);
    void  showpullFirst(PromotionBean bean);
    Context getMyContext();
    void setNoData();
    /** A request failed: stops the refresh spinner (first page) or marks the load-more row failed. */
    void showLoadFail(boolean firstPage);
}
