/*
 * Generic page of results: the overall count, which is 0 when absent, and the rows of this page.
 * With no rows, each call makes a new empty list, so items added to it are lost.
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 * total : 总条数
 * rows  : 当前页的数据
 */
public class RowsEntity<T> {

    private int total;
    private List<T> rows;

    public int getTotal() {
        return total;
    }

    /**
     * An absent rows array reads as an empty list, so callers can take its size directly.
     */
    public List<T> getRows() {
        return rows == null ? new ArrayList<T>() : rows;
    }
}
