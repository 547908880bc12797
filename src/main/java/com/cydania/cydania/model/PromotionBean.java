/*
 * One page of system messages or topic events: an overall count and a list of entries, each with a
 * title, text, link and update time. Entry getters turn null into an empty string, so a caller can
 * decide whether a row is clickable with getUrl().isEmpty().
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 / 专题活动（分页）
 */
public class PromotionBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    /**
     * An absent list reads as empty, since callers add it to their own list straight away.
     */
    public List<ListBean> getList() {
        // Each call for an absent list returns a new empty list, so adding to it changes nothing
        // stored here.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public static class ListBean {

        private String title;
        private String describe;    //内容
        private String url;         //H5 链接，空时不可点击
        private String updateTime;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getDescribe() {
            return describe == null ? "" : describe;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }
    }
}
