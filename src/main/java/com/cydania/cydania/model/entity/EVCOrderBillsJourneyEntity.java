/*
 * Extends the order bill bean with trip fields: cancel type, car model ID, name and image, vehicle
 * plate and internal name, plus X-suffixed values for rental amounts, cancel time and duration.
 * Each X field has its own storage, separate from the inherited APTaxInAmount, BillTaxInAmount,
 * OrderCancelTime and OrderDuration. Setting one never changes its counterpart, so a reader must
 * know which of the two was filled. All the added values are Strings, stored and returned
 * unchanged.
 */
package com.cydania.cydania.model.entity;

/**
 * 行程明细
 */
public class EVCOrderBillsJourneyEntity extends EVCOrderBillsEntity {
    /**
     * 租车费用
     */
    private String APTaxInAmountX;

    /**
     * 租车费用
     */
    private String BillTaxInAmountX;
    /**
     * 取消类型(0:自动;1:正常取消;2:客户取消;)
     */
    private String CancelType;
    /**
     * 车型ID
     */
    private String CarModelID;
    /**
     * 车辆模型图片
     */
    private String CarModelImg;
    /**
     * 车型
     */
    private String CarModelName;
    /**
     * 车辆内部编号
     */
    private String EVCBNAME;
    /**
     * 车牌号
     */
    private String EVCLicense;
    /**
     * 车辆型号
     */
    private String EVCModelName;
    /**
     * 订单取消时间
     */
    private String OrderCancelTimeX;
    /**
     * 订单时长
     */
    private String OrderDurationX;

    public String getAPTaxInAmountX() {
        return APTaxInAmountX;
    }

    public void setAPTaxInAmountX(String APTaxInAmountX) {
        this.APTaxInAmountX = APTaxInAmountX;
    }

    public String getBillTaxInAmountX() {
        return BillTaxInAmountX;
    }

    public void setBillTaxInAmountX(String billTaxInAmountX) {
        BillTaxInAmountX = billTaxInAmountX;
    }

    /**
     * The cancel type is a text code. The check "2".equals(getCancelType()) tests for one type
     * without failing when the value is null.
     */
    public String getCancelType() {
        return CancelType;
    }

    public void setCancelType(String cancelType) {
        CancelType = cancelType;
    }

    public String getCarModelID() {
        return CarModelID;
    }

    public void setCarModelID(String carModelID) {
        CarModelID = carModelID;
    }

    public String getCarModelImg() {
        return CarModelImg;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    /**
     * CarModelName and EVCModelName are two model names held side by side. Neither setter touches
     * the other field.
     */
    public String getCarModelName() {
        return CarModelName;
    }

    public void setCarModelName(String carModelName) {
        CarModelName = carModelName;
    }

    public String getEVCBNAME() {
        return EVCBNAME;
    }

    public void setEVCBNAME(String EVCBNAME) {
        this.EVCBNAME = EVCBNAME;
    }

    /**
     * EVCLicense, EVCModelName, EVCBNAME and CarModelImg share their names with fields of
     * EVCInfoEntity but are separate storage here. Filling a vehicle entity does not fill this
     * order, and filling this order does not fill a vehicle entity.
     */
    public String getEVCLicense() {
        return EVCLicense;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

    public String getEVCModelName() {
        return EVCModelName;
    }

    public void setEVCModelName(String EVCModelName) {
        this.EVCModelName = EVCModelName;
    }

    public Object getOrderCancelTimeX() {
        return OrderCancelTimeX;
    }

    public void setOrderCancelTimeX(String orderCancelTimeX) {
        OrderCancelTimeX = orderCancelTimeX;
    }

    public String getOrderDurationX() {
        return OrderDurationX;
    }

    public void setOrderDurationX(String orderDurationX) {
        OrderDurationX = orderDurationX;
    }
}
