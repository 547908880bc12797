/*
 * Holds an order code, a third-party id, a customer type and an order state, all as strings.
 * Implementing Serializable lets the object be passed in serialized form; it has getters only.
 */
package com.cydania.cydania.model.entity;

import java.io.Serializable;

public class ChargeEntity implements Serializable{
    /**
     * 订单id
     */
    private String orderCode;
    /**
     * 第三方订单id
     */
    private String thirdPartyChargeUpId;
    /**
     * 客户类型
     */
    private String cusType;
    /**
     * 订单状态
     */
    private String chargeUpOrderState;
    public String getOrderCode() {
        return orderCode;
    }

    public String getThirdPartyChargeUpId() {
        return thirdPartyChargeUpId;
    }

    public String getCusType() {
        return cusType;
    }

    public String getChargeUpOrderState() {
        return chargeUpOrderState;
    }

}
