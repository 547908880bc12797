/*
 * Holds order-state codes as strings; OrderController compares server states against CAR_SUBSCRIBE
 * and CAR_USING.
 */
package com.cydania.cydania.model.order;

/**
 * 订单状态常量
 */
public class OrderState {

    public static String CAR_NONE = "";
    public static String CAR_USING = "10";
    public static String CAR_SUBSCRIBE = "00";
    public static String CAR_NON_PAYMENT = "15";
    public static String CAR_FINISH = "20";
    public static String CAR_CANCEL = "99";

}
