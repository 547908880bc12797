/*
 * Holds one order's detail view as a mutable bean. Fields are declared between their accessors,
 * which has no effect in Java. Most values stay raw Strings, so the cost breakdown, kilometres,
 * times and amounts reach callers unparsed. The trip steps are the one structured field, a List of
 * ItineraryDetailEntity. The license plate can be reached through two accessor pairs that share
 * one field.
 */
package com.cydania.cydania.model.entity;

import java.util.List;

/**
 * description ：订单详情
 */

public class OrderDetailEntity {

    /**
     * OrderCode : 20170306155514188118
     * EVCLicense : 湘AD12345
     * EVCMName : 荣威i5
     * KM : 1
     * BeginRLName : 区列运营金象广场网点
     * EndRLName : 区列运营金象广场网点
     * OrderStartTime : 2017-02-14 10:38  01:34分钟
     * OrderEndTime : 2017-02-14 10:38
     * OrderTimes : 60分钟
     * CostDetail : [{"CostName":"用车费用","CostValue":"25元"},{"CostName":"用户端抵扣额","CostValue":"-10元"}]
     * ItineraryDetail : [{"Pos":"left","Status":"1","Message":"订单已确认","Time":"2017-02-14 10:38","Airline":1},{"Pos":"left","Status":"2","Message":"费用详情","Time":"2017-02-14 10:38","Airline":1},{"Pos":"left","Status":"2","Message":"您的还车费用正在拆分","Time":"2017-02-14 10:38","Airline":1},{"Pos":"left","Status":"2","Message":"【交通肇事逃逸处理费】 \r\n            【交通肇事逃逸】，车牌号：湘ABS1234，原始费用：700.00，待处理金额：630.00 ","Time":"2017-02-14 10:38","Airline":2},{"Pos":"left","Status":"2","Message":"【其他费用】 \r\n            【交通安全】，车牌号：湘ABS1234，原始费用：55.00，待处理金额：55.00 ","Time":"2017-02-14 10:38","Airline":2},{"Pos":"left","Status":"2","Message":"您的还车费用拆分成功","Time":"2017-02-14 10:38","Airline":1}]
     * billAmount : 10
     * PeccancyState : 1
     * PeccancyStateName : 无违章
     * EVCLicen : 湘AD12345
     * PayChannel :
     */

    /**
     * 车型图片
     */
    private String CarModelImg;

    /**
     * Returns the car model image reference unchanged. It is null if never set.
     */
    public String getCarModelImg() {
        return CarModelImg;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    /**
     * 订单编号
     */
    private String OrderCode;
    /**
     * 车牌号
     */
    private String EVCLicense;
    /**
     * evc状态
     */
    private String EvcState;

    /**
     * Returns the car state as text, so callers compare strings.
     */
    public String getEvcState() {
        return EvcState;
    }

    public void setEvcState(String evcState) {
        EvcState = evcState;
    }

    public String getEVCLicense() {
        return EVCLicense;
    }

    /**
     * Writes the same field as setEVCLicen, so whichever setter runs last decides the plate that
     * both getters return.
     */
    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

    /**
     * 车型名
     */
    private String EVCMName;
    /**
     * 公里数
     */
    private String KM;
    /**
     * 出发网点
     */
    private String BeginRLName;
    /**
     * 还车网点
     */
    private String EndRLName;
    /**
     * 订单时间
     */
    private String OrderStartTime;

    /**
     * Returned exactly as received. The sample value shows a date with extra duration text
     * appended, so it may not parse as a plain timestamp.
     */
    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    /**
     * 还车时间
     */
    private String OrderEndTime;
    /**
     * 用车时常
     */
    private String OrderTimes;

    /**
     * 费用详情
     */
    private String CostDetail;
    /**
     * 计费金额
     */
    private String BillAmount;
    /**
     * 支付方式
     */
    private String PayChannel;
    /**
     * 是否支付成功
     */
    private String IsPayState;

    /**
     * Returns the payment state as text. It is null if never set.
     */
    public String getIsPayState() {
        return IsPayState;
    }

    public void setIsPayState(String isPayState) {
        IsPayState = isPayState;
    }

    /**
     * 违章状态 0：存在违章 1：无违章 2：未处理
     */
    private String PeccancyState;
    /**
     * 违章状态名
     */
    private String PeccancyStateName;
    /**
     * 行程详情
     */
    private List<ItineraryDetailEntity> ItineraryDetail;

    public String getPeccancyState() {
        return PeccancyState;
    }

    public void setPeccancyState(String peccancyState) {
        PeccancyState = peccancyState;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * Reads EVCLicense too, so getEVCLicen and getEVCLicense always return the same value.
     */
    public String getEVCLicen() {
        return EVCLicense;
    }

    /**
     * Overwrites EVCLicense. For example, setEVCLicense("A") followed by setEVCLicen("B") leaves
     * both getters returning "B".
     */
    public void setEVCLicen(String EVCLicen) {
        EVCLicense = EVCLicen;
    }

    /**
     * Returns the brand name, which has a setter but no sample value and may stay null.
     */
    public String getEVCBName() {
        return EVCBName;
    }

    public void setEVCBName(String EVCBName) {
        this.EVCBName = EVCBName;
    }

    /**
     * 车辆品牌名
     */
    private String EVCBName;


    public String getEVCMName() {
        return EVCMName;
    }

    public void setEVCMName(String EVCMName) {
        this.EVCMName = EVCMName;
    }

    public String getBeginRLName() {
        return BeginRLName;
    }

    public void setBeginRLName(String beginRLName) {
        BeginRLName = beginRLName;
    }

    public String getEndRLName() {
        return EndRLName;
    }

    public void setEndRLName(String endRLName) {
        EndRLName = endRLName;
    }

    public String getKM() {
        return KM;
    }

    public void setKM(String KM) {
        this.KM = KM;
    }

    public String getPeccancyStateName() {
        return PeccancyStateName;
    }

    public void setPeccancyStateName(String peccancyStateName) {
        PeccancyStateName = peccancyStateName;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this entity's
     * state. It may be null if never set.
     */
    public List<ItineraryDetailEntity> getItineraryDetail() {
        return ItineraryDetail;
    }

    public void setItineraryDetail(List<ItineraryDetailEntity> itineraryDetail) {
        ItineraryDetail = itineraryDetail;
    }



    public String getBillAmount() {
        return BillAmount;
    }

    public void setBillAmount(String billAmount) {
        BillAmount = billAmount;
    }

    public String getPayChannel() {
        return PayChannel;
    }

    public void setPayChannel(String payChannel) {
        PayChannel = payChannel;
    }

    public String getOrderTimes() {
        return OrderTimes;
    }

    public void setOrderTimes(String orderTimes) {
        OrderTimes = orderTimes;
    }

    /**
     * Returns the unparsed cost text, for example a JSON array string, or null.
     */
    public String getCostDetail() {
        return CostDetail;
    }

    public void setCostDetail(String costDetail) {
        CostDetail = costDetail;
    }
}
