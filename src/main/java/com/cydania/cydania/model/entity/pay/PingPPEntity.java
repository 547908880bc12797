/*
 * Holds an order number, body and channel behind getters only; the class declares no setters and
 * no constructor that fills them.
 */
package com.cydania.cydania.model.entity.pay;

public class PingPPEntity {
    private String order_no;
    private String body;
    private String channel;

    public String getOrder_no() {
        return order_no;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }
}
