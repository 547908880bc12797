/*
 * Reports a payment outcome: onsuccess with a message, onfial with a code and a message.
 */
package com.cydania.cydania.utils.paypamnet;

public interface PayCallBack {

    void onsuccess(Object tag, String msg);

    void onfial(Object tag, String errcode, String msg);
}
