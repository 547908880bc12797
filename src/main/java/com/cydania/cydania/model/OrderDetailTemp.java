/*
 * Mutable name and value pair for one row of order details; both getters give an empty string
 * instead of null, so a row can be shown without checks.
 */
package com.cydania.cydania.model;

/**
 * 订单详情的一行（名称 - 值）
 */
public class OrderDetailTemp {

    private String name;
    private String value;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
