/*
 * Immutable refresh signal for the payment page, carrying only a type code.
 */
package com.cydania.cydania.model.pay;

/**
 * 支付页刷新事件
 * type 3: 余额已变化，重新获取账户
 */
public class DiscountEvent {

    private int type;

    public DiscountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
