/*
 * Carries one order-and-bill record as flat text: each setter stores its String exactly as given
 * and each getter returns it unchanged, so an unset field reads back as null. Amounts, dates,
 * flags and periods are all kept as strings, with no parsing, validation or cross-field checks
 * here, so callers must convert and check them. The class extends BaseEntity, and none of the
 * accessors shown reads or writes any inherited state.
 */
package com.cydania.cydania.model;

public class EVCOrderBillsEntity extends BaseEntity {


    /**
     * Both the limit setting and the deductible setting are held as free text rather than
     * booleans, and nothing here restricts which values they take.
     */
    private String EnableLimit;
    private String CheckDeductible;
    /**
     * Tax-inclusive amounts are strings, so no rounding or arithmetic happens in this class; a
     * value such as "12.50" comes back exactly as it was set.
     */
    private String APTaxInAmount;
    private String BillTaxInAmount;
    /**
     * The three bookkeeping fields are independent: setting the flag does not fill the date or the
     * keeper, and setting those does not fill the flag.
     */
    private String BookKeepDate;
    private String BookKeeper;
    private String BookKeepFlag;
    /**
     *客户ID
     */
    private String CusID;
    /**
     *企业ID
     */
    private String EVCID;

    /**
     * Period and year are stored separately, with no check that they agree or fall in any range.
     */
    private String FiscalPeriod;
    /**
     *财政年度
     */
    private String FiscalYear;
    /**
     *是否暂停
     */
    private String IsPause;
    /**
     *是否支付
     */
    private String IsPayFlag;
    /**
     *申请时间
     */
    private String OrderApplyTime;
    /**
     *取消订单原因
     */
    private String OrderCancelReason;
    /**
     *取消订单时间
     */
    private String OrderCancelTime;
    /**
     *订单编号
     */
    private String OrderCode;
    /**
     *订单持续时间
     */
    private String OrderDuration;
    /**
     *订单结束时间
     */
    private String OrderEndTime;
    /**
     *订单ID
     */
    private String OrderID;
    /**
     *订单开始时间
     */
    private String OrderStartTime;
    /**
     *订单状态
     */
    private String OrderState;
    /**
     *订单类型
     */
    private String OrderType;
    /**
     *暂停时间
     */
    private String PauseTime;
    /**
     * Kept as a string like the other amount fields, so it is not summed or compared numerically
     * here.
     */
    private String ReduceTaxInAmount;
    private String ROID;
    /**
     *结算日期
     */
    private String SettleDate;
    /**
     *结算标记
     */
    private String SettleFlag;
    /**
     * Stored and returned as plain text like every other field; the class does not inspect or
     * clear it.
     */
    private String Token;

    /**
     * 订单时长ID
     */
    private String packageTimeId;

    /**
     * Getters in this class return the raw field, so a field that was never set yields null rather
     * than an empty string.
     */
    public String getCheckDeductible() {
        return CheckDeductible;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is what
     * lets this bare assignment reach the field. Renaming the parameter to match the field exactly
     * would turn this into a self-assignment that leaves the field unchanged.
     */
    public void setCheckDeductible(String checkDeductible) {
        CheckDeductible = checkDeductible;
    }

    public String getEnableLimit() {
        return EnableLimit;
    }

    public void setEnableLimit(String enableLimit) {
        EnableLimit = enableLimit;
    }

    public String getAPTaxInAmount() {
        return APTaxInAmount;
    }

    /**
     * Here the parameter has exactly the field's name, so the this qualifier is required for the
     * value to reach the field.
     */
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

    /**
     * As in setAPTaxInAmount, the field and the parameter share a name, so this must qualify the
     * field.
     */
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

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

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

    public String getPackageTimeId() {
        return packageTimeId;
    }

    public void setPackageTimeId(String packageTimeId) {
        this.packageTimeId = packageTimeId;
    }
}
