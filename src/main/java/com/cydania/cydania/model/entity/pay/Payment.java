/*
 * Mutable holder for the fields of one payment request: subject, order number, amount, channel,
 * app ID, body and client IP. Each field is a String with a plain getter and setter and no
 * validation.
 */
package com.cydania.cydania.model.entity.pay;

public class Payment {
    private String Subject;
    private String Order_no;
    /**
     * Amount is kept as text, so its units and number format are set by whoever fills it, not by
     * this class.
     */
    private String Amount;
    private String Channel;
    private String AppID;
    private String Body;
    private String Client_ip;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getOrder_no() {
        return Order_no;
    }

    public void setOrder_no(String order_no) {
        Order_no = order_no;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getClient_ip() {
        return Client_ip;
    }

    public void setClient_ip(String client_ip) {
        Client_ip = client_ip;
    }
}
