/*
 * Pages through one promotion list for an ISystemMessage view. It keeps the current page number
 * and the items gathered so far, requests a page for its type, and routes the reply to the view. A
 * refresh resets to page 1 and a load-more steps forward; a failed or rejected request steps back
 * and tells the view which kind of load failed. Replies for page 1 replace the list, and later
 * pages are appended and handed over with the running list.
 */
package com.cydania.cydania.ui.message;

import android.content.Context;

import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统列表公用
 */

class SystemMessagePresenter {
    /**
     * Sent as the list type with every request; the owning fragment sets it right after
     * construction.
     */
    private int type;
    private int pageNum = 1;
    /**
     * Holds every item received since the last page 1; the fragments compare its size with the
     * server total to end paging.
     */
    private List<PromotionBean.ListBean> mList = new ArrayList<>();
    private ISystemMessage iSystemMessage;

    SystemMessagePresenter(ISystemMessage iSystemMessage) {
        this.iSystemMessage = iSystemMessage;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 下拉刷新
     */
    void pullLoadFirst() {
        pageNum = 1;
        mList.clear();
        getSystemMessage(iSystemMessage.getMyContext());
    }

    /**
     * 上拉加载更多
     */
    void pushLoadMore() {
        // pageNum is stepped back if the request fails.
        pageNum++;
        getSystemMessage(iSystemMessage.getMyContext());
    }

    /**
     * 请求并处理网络数据
     */
    void getSystemMessage(Context mContext) {
        // Asks for page pageNum with 4 as the page size, for this presenter's type.
        HttpRequestUtils.GetPromotionList(mContext, pageNum, 4, type, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object Result) {
                PromotionBean promotionBean = (PromotionBean) Result;
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(promotionBean.getList());
                if (pageNum == 1) {
                    iSystemMessage.showpullFirst(promotionBean);
                } else {
                    // On later pages a total of 0 switches the view to its empty state instead of
                    // appending.
                    if (promotionBean.getTotal() == 0) {
                        iSystemMessage.setNoData();
                    } else {
                        iSystemMessage.showPushLoadMoreData(promotionBean, mList);
                    }
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                // Example: a load-more for page 3 fails, pageNum drops back to 2, and the retry
                // asks for page 3 again; page 1 is never stepped below.
                boolean firstPage = pageNum == 1;
                if (!firstPage) {
                    pageNum--;
                }
                iSystemMessage.showLoadFail(firstPage);
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                // The server's error text is shown as a toast, and the list is reset as on a
                // failure.
                boolean firstPage = pageNum == 1;
                if (!firstPage) {
                    pageNum--;
                }
                iSystemMessage.showLoadFail(firstPage);
                ToastUtils.show(iSystemMessage.getMyContext(), errmsg);
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
