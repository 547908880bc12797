/*
 * One page of traffic violation records: the row count on the page, the overall count and the
 * rows. getList returns the list as parsed, so it can be null. Each row's getters give an empty
 * string for a missing value, so a caller can compare fields with equals without a null check.
 */
package com.cydania.cydania.model;

import java.util.List;

/**
 * 我的违章（分页）
 * size is the number of rows on this page, total the number over all pages.
 */
public class IllegalCarEntity {

    private int total;
    private int size;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ILid;            //违章id
        private String illgalTime;      //违章时间
        private String illgalPlace;     //违章地点
        private String beharvior;       //违章行为
        private String illegalState;    //"0"、"4" 未处理, "1"、"2"、"3" 见列表

        public String getILid() {
            return ILid == null ? "" : ILid;
        }

        public String getIllgalTime() {
            return illgalTime == null ? "" : illgalTime;
        }

        public String getIllgalPlace() {
            return illgalPlace == null ? "" : illgalPlace;
        }

        public String getBeharvior() {
            return beharvior == null ? "" : beharvior;
        }

        /**
         * A missing state comes back as an empty string, which matches none of the listed codes.
         */
        public String getIllegalState() {
            return illegalState == null ? "" : illegalState;
        }
    }
}
