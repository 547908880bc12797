/*
 * Reports the payment outcome: success with an order number, or failure with an error code and
 * message.
 */
package com.cydania.cydania.utils.payment;

public interface PayCallBack {

    //支付成功
    void onsuccess(Object tag,String order_no);

    //支付失败
    void onfial(Object tag,String errcode,String errmsg);

}
