/*
 * Carries one vehicle-usage order as a mutable bean that extends BaseEntity. It holds the order's
 * identity and timing, customer and vehicle references, its payment, pause, settlement and
 * bookkeeping flags, and its invoice amounts. Every field is a String, so status codes, amounts,
 * durations and dates arrive and leave as text, and any caller that branches on them must compare
 * strings or parse them first. Accessors store and return values unchanged and no field is derived
 * from another; for example, setting OrderEndTime does not update OrderDuration.
 * EVCOrderBillsJourneyEntity extends this class with trip fields.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.BaseEntity;

/**
 * 车辆使用明细表
 */
public class EVCOrderBillsEntity extends BaseEntity{

    //验证是否扣押金
    private String CheckDeductible;
    //开启每日封顶
    private String EnableLimit;
    //SOA实际结算含税发票金额(包括:租车费用 + 超公里费用 + 超时费用 + 查询外征费用 + 车损费用 + 救援费 + 附加费用...)
    private String APTaxInAmount;

    //计费含税发票金额(包括:租车费用 + 超公里费用 + 超时费用 + 查询外征费用 + 车损费用 + 救援费 + 附加费用...)
    private String BillTaxInAmount;
    //会计记账日期
    private String BookKeepDate;
    //会计记账人
    private String BookKeeper;
    //是否会计记账 0:未记账, 1:已记账, 2:记账作废
    private String BookKeepFlag;

    //客户表ID
    private String CusID;

    //车辆台账ID
    private String EVCID;

    //会计期间,即订单申请月
    private String FiscalPeriod;
    //会计年份,即订单申请年
    private String FiscalYear;

    //是否暂停计费 0:否 1:是
    private String IsPause;

    //是否完成支付 0:未支付 1:已支付 2:支付异常
    private String IsPayFlag;

    //订单申请时间
    private String OrderApplyTime;

    //订单取消原因
    private String OrderCancelReason;

    //订单取消时间
    private String OrderCancelTime;

    //订单编码
    private String OrderCode;

    //订单时长(单位:分)
    private String OrderDuration;

    //订单结束时间(还车时间)
    private String OrderEndTime;

    //订单ID
    private String OrderID;

    //订单开始时间(交车时间)
    private String OrderStartTime;

    //订单状态(0:未支付；1: 待支付押金；2：待确认；3：待提车；4：待还车；5：待快估；6：待付款；7：正常完成；8：订单取消；9：订单暂停；10：订单暂停异常；11：订单完结异常；）
    private String OrderState;

    //订单类型(0:短租门市; 1:短租网约;2:长租;3:政府车辆;4:协助取车;5:异常取车; 6:非解约取车； 7:电动车订单；8:异常还车；9:异地还车)
    private String OrderType;

    //暂停时段
    private String PauseTime;

    //非免除之优惠含税金额
    private String ReduceTaxInAmount;

    //预约订Id
    private String ROID;

    //结算日期
    private  String SettleDate;
    //是否结算
    private String SettleFlag;
    /**
     * Stored as given; nothing in this class builds or checks it.
     */
    private String Token;

    public String getCheckDeductible() {
        return CheckDeductible;
    }

    public void setCheckDeductible(String checkDeductible) {
        CheckDeductible = checkDeductible;
    }

    public String getEnableLimit() {
        return EnableLimit;
    }

    public void setEnableLimit(String enableLimit) {
        EnableLimit = enableLimit;
    }

    /**
     * APTaxInAmount and BillTaxInAmount are set independently, and nothing here keeps them equal.
     * Code that shows an amount must choose which of the two it reads.
     */
    public String getAPTaxInAmount() {
        return APTaxInAmount;
    }

    public void setAPTaxInAmount(String APTaxInAmount) {
        this.APTaxInAmount = APTaxInAmount;
    }

    public String getBillTaxInAmount() {
        return BillTaxInAmount;
    }

    public void setBillTaxInAmount(String billTaxInAmount) {
        BillTaxInAmount = billTaxInAmount;
    }

    public String getBookKeepDate() {
        return BookKeepDate;
    }

    public void setBookKeepDate(String bookKeepDate) {
        BookKeepDate = bookKeepDate;
    }

    public String getBookKeeper() {
        return BookKeeper;
    }

    public void setBookKeeper(String bookKeeper) {
        BookKeeper = bookKeeper;
    }

    /**
     * The code is text, so match it with "1".equals(getBookKeepFlag()) rather than ==. Two strings
     * that both hold "1" can still be different objects.
     */
    public String getBookKeepFlag() {
        return BookKeepFlag;
    }

    public void setBookKeepFlag(String bookKeepFlag) {
        BookKeepFlag = bookKeepFlag;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getEVCID() {
        return EVCID;
    }

    public void setEVCID(String EVCID) {
        this.EVCID = EVCID;
    }

    public String getFiscalPeriod() {
        return FiscalPeriod;
    }

    public void setFiscalPeriod(String fiscalPeriod) {
        FiscalPeriod = fiscalPeriod;
    }

    public String getFiscalYear() {
        return FiscalYear;
    }

    public void setFiscalYear(String fiscalYear) {
        FiscalYear = fiscalYear;
    }

    public String getIsPause() {
        return IsPause;
    }

    public void setIsPause(String isPause) {
        IsPause = isPause;
    }

    /**
     * The code has three states, so a test for "not paid" must decide how to treat "2". The
     * expression !"1".equals(flag) treats "0", "2" and null all as unpaid.
     */
    public String getIsPayFlag() {
        return IsPayFlag;
    }

    public void setIsPayFlag(String isPayFlag) {
        IsPayFlag = isPayFlag;
    }

    public String getOrderApplyTime() {
        return OrderApplyTime;
    }

    public void setOrderApplyTime(String orderApplyTime) {
        OrderApplyTime = orderApplyTime;
    }

    public String getOrderCancelReason() {
        return OrderCancelReason;
    }

    public void setOrderCancelReason(String orderCancelReason) {
        OrderCancelReason = orderCancelReason;
    }

    public String getOrderCancelTime() {
        return OrderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        OrderCancelTime = orderCancelTime;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * The duration is in minutes, stored as text. To show hours, parse and divide; for example
     * "90" gives 90 / 60 = 1 hour and 90 % 60 = 30 minutes. An empty or null value makes
     * Integer.parseInt throw.
     */
    public String getOrderDuration() {
        return OrderDuration;
    }

    public void setOrderDuration(String orderDuration) {
        OrderDuration = orderDuration;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getOrderStartTime() {
        return OrderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    /**
     * State codes run from "0" to "11". Compare them as text, or parse them to int before
     * ordering, because string order does not follow the numbers: "10".compareTo("9") is negative
     * although 10 is greater than 9.
     */
    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    /**
     * Type codes are single or double digits held as text. An exact equals check is needed,
     * because a prefix test such as startsWith("1") would not pick out type 1 alone.
     */
    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getPauseTime() {
        return PauseTime;
    }

    public void setPauseTime(String pauseTime) {
        PauseTime = pauseTime;
    }

    public String getReduceTaxInAmount() {
        return ReduceTaxInAmount;
    }

    public void setReduceTaxInAmount(String reduceTaxInAmount) {
        ReduceTaxInAmount = reduceTaxInAmount;
    }

    public String getROID() {
        return ROID;
    }

    public void setROID(String ROID) {
        this.ROID = ROID;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public void setSettleDate(String settleDate) {
        SettleDate = settleDate;
    }

    public String getSettleFlag() {
        return SettleFlag;
    }

    public void setSettleFlag(String settleFlag) {
        SettleFlag = settleFlag;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
