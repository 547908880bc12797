/*
 * Models a cancellation preview: the order being cancelled, the penalty and refund amounts,
 * penalty description lines and a list of named fee items. Nearly every getter swaps a null field
 * for an empty string or a fresh empty list; getOrderInfo is the one exception and can return
 * null. Amounts, coordinates, flags and times all stay as unparsed strings. Setters store whatever
 * they are given, null included, and the getters apply the fallback on each read.
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

public class CancelRuleInfo {
    /**
     * The only field whose getter has no fallback, so getOrderInfo().getOrderID() throws
     * NullPointerException when no order was supplied.
     */
    private OrderInfoBean orderInfo;
    /**
     * Money values are text; the getters give "" when absent, and Double.parseDouble("") throws
     * NumberFormatException, so test for empty before parsing.
     */
    private String penaltyAmount;
    private String refundAmount;
    /**
     * Held as text; nothing in this class parses it or checks it against the size of penaltyDesc,
     * so a caller using it as a list position must parse it and bound-check it.
     */
    private String fitPenaltyDescIndex;
    private List<String> penaltyDesc;
    private List<ExpenseInvoiceBean> expenseInvoice;
    private String penaltyAmountDesc;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPenaltyAmount() {
        return penaltyAmount == null? "":penaltyAmount;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public String getRefundAmount() {
        return refundAmount == null? "":refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getFitPenaltyDescIndex() {
        return fitPenaltyDescIndex == null? "":fitPenaltyDescIndex;
    }

    public void setFitPenaltyDescIndex(String fitPenaltyDescIndex) {
        this.fitPenaltyDescIndex = fitPenaltyDescIndex;
    }

    public List<String> getPenaltyDesc() {
        // When the field is null a new empty list is built on each call and never stored, so items
        // added to it are lost; a non-null field is returned itself, so changes to it persist.
        return penaltyDesc == null? new ArrayList<String>():penaltyDesc;
    }

    public void setPenaltyDesc(List<String> penaltyDesc) {
        this.penaltyDesc = penaltyDesc;
    }

    public List<ExpenseInvoiceBean> getExpenseInvoice() {
        // Same fallback as getPenaltyDesc: items added to the returned list survive only when the
        // field was already non-null.
        return expenseInvoice == null? new ArrayList<ExpenseInvoiceBean>():expenseInvoice;
    }

    public void setExpenseInvoice(List<ExpenseInvoiceBean> expenseInvoice) {
        this.expenseInvoice = expenseInvoice;
    }

    public String getPenaltyAmountDesc() {
        return penaltyAmountDesc == null? "":penaltyAmountDesc;
    }

    public void setPenaltyAmountDesc(String penaltyAmountDesc) {
        this.penaltyAmountDesc = penaltyAmountDesc;
    }

    /**
     * Order details nested in the cancellation data; every getter returns "" in place of null, so
     * an empty string is the only sign a value was missing.
     */
    public static class OrderInfoBean {
        /**
         * Field names mix leading capitals and lower case and keep their spelling as written, such
         * as pickLongitute; under name-based binding each must match its key exactly, so renaming
         * one stops it from being filled.
         */
        private String OrderID;
        private String CusID;
        private String EVCID;
        private String OrderCode;
        private String BeginRLName;
        private String BeginRLAddress;
        private String EndRLName;
        private String EndRLAddress;
        private String EVCMName;
        private String EVCBName;
        private String EVCLicense;
        private String CarModelImg;
        private String OrderState;
        private String OrderDuration;
        private String OrderApplyTime;
        private String OrderStartTime;
        private String OrderEndTime;
        private String ReturnEvcTime;
        private String BillAmount;
        private String CheckDeductible;
        private String APTaxInAmount;
        /**
         * Coordinates are strings; a missing one reads as "", which Double.parseDouble rejects
         * with NumberFormatException, so test isEmpty before converting.
         */
        private String pickLongitute;
        private String pickLatitude;
        private String returnLongitute;
        private String returnLatitude;
        private String pickUpId;
        private String returnId;
        private String carModelId;
        /**
         * isPay and isUseLine are flags kept as text; nothing here converts them to booleans, so
         * callers compare strings.
         */
        private String isPay;
        private String name;
        private String mobile;
        /**
         * Also text, like runMileage and deductibleAmount; no units or formats are enforced here.
         */
        private String reduceEmissions;
        private String runMileage;
        private String deductibleAmount;
        private String application;
        private String cityNo;
        private String parkFeeType;
        private String businessType;
        private String shouldReturnTime;
        private String isUseLine;


        /**
         * Every getter in this class follows one pattern, the stored value or "" when it is null;
         * setters store null as is, so after setPickUpId(null) getPickUpId() returns "".
         */
        public String getPickUpId() {
            return pickUpId == null? "":pickUpId;
        }

        public void setPickUpId(String pickUpId) {
            this.pickUpId = pickUpId;
        }

        public String getReturnId() {
            return returnId == null? "":returnId;
        }

        public void setReturnId(String returnId) {
            this.returnId = returnId;
        }

        public String getPickLongitute() {
            return pickLongitute == null? "":pickLongitute;
        }

        public void setPickLongitute(String pickLongitute) {
            this.pickLongitute = pickLongitute;
        }

        public String getPickLatitude() {
            return pickLatitude == null? "":pickLatitude;
        }

        public void setPickLatitude(String pickLatitude) {
            this.pickLatitude = pickLatitude;
        }

        public String getReturnLongitute() {
            return returnLongitute == null? "":returnLongitute;
        }

        public void setReturnLongitute(String returnLongitute) {
            this.returnLongitute = returnLongitute;
        }

        public String getReturnLatitude() {
            return returnLatitude == null? "":returnLatitude;
        }

        public void setReturnLatitude(String returnLatitude) {
            this.returnLatitude = returnLatitude;
        }

        public String getCarModelId() {
            return carModelId == null? "":carModelId;
        }

        public void setCarModelId(String carModelId) {
            this.carModelId = carModelId;
        }

        public String getIsPay() {
            return isPay == null? "":isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getName() {
            return name == null? "":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile == null? "":mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReduceEmissions() {
            return reduceEmissions == null? "":reduceEmissions;
        }

        public void setReduceEmissions(String reduceEmissions) {
            this.reduceEmissions = reduceEmissions;
        }

        public String getRunMileage() {
            return runMileage == null? "":runMileage;
        }

        public void setRunMileage(String runMileage) {
            this.runMileage = runMileage;
        }

        public String getDeductibleAmount() {
            return deductibleAmount == null? "":deductibleAmount;
        }

        public void setDeductibleAmount(String deductibleAmount) {
            this.deductibleAmount = deductibleAmount;
        }

        public String getApplication() {
            return application == null? "":application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getCityNo() {
            return cityNo == null? "":cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        public String getParkFeeType() {
            return parkFeeType == null? "":parkFeeType;
        }

        public void setParkFeeType(String parkFeeType) {
            this.parkFeeType = parkFeeType;
        }

        public String getBusinessType() {
            return businessType == null? "":businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getShouldReturnTime() {
            return shouldReturnTime == null? "":shouldReturnTime;
        }

        public void setShouldReturnTime(String shouldReturnTime) {
            this.shouldReturnTime = shouldReturnTime;
        }

        public String getIsUseLine() {
            return isUseLine == null? "":isUseLine;
        }

        public void setIsUseLine(String isUseLine) {
            this.isUseLine = isUseLine;
        }

        public String getOrderID() {
            return OrderID == null ? "" : OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public String getCusID() {
            return CusID == null ? "" : CusID;
        }

        public void setCusID(String cusID) {
            CusID = cusID;
        }

        public String getEVCID() {
            return EVCID == null ? "" : EVCID;
        }

        public void setEVCID(String EVCID) {
            this.EVCID = EVCID;
        }

        public String getOrderCode() {
            return OrderCode == null ? "" : OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getBeginRLName() {
            return BeginRLName == null ? "" : BeginRLName;
        }

        public void setBeginRLName(String beginRLName) {
            BeginRLName = beginRLName;
        }

        public String getBeginRLAddress() {
            return BeginRLAddress == null ? "" : BeginRLAddress;
        }

        public void setBeginRLAddress(String beginRLAddress) {
            BeginRLAddress = beginRLAddress;
        }

        public String getEndRLName() {
            return EndRLName == null ? "" : EndRLName;
        }

        public void setEndRLName(String endRLName) {
            EndRLName = endRLName;
        }

        public String getEndRLAddress() {
            return EndRLAddress == null ? "" : EndRLAddress;
        }

        public void setEndRLAddress(String endRLAddress) {
            EndRLAddress = endRLAddress;
        }

        public String getEVCMName() {
            return EVCMName == null ? "" : EVCMName;
        }

        public void setEVCMName(String EVCMName) {
            this.EVCMName = EVCMName;
        }

        public String getEVCBName() {
            return EVCBName == null ? "" : EVCBName;
        }

        public void setEVCBName(String EVCBName) {
            this.EVCBName = EVCBName;
        }

        public String getEVCLicense() {
            return EVCLicense == null ? "" : EVCLicense;
        }

        public void setEVCLicense(String EVCLicense) {
            this.EVCLicense = EVCLicense;
        }

        public String getCarModelImg() {
            return CarModelImg == null ? "" : CarModelImg;
        }

        public void setCarModelImg(String carModelImg) {
            CarModelImg = carModelImg;
        }

        /**
         * Compared as text by any caller; nothing here restricts which state values are accepted.
         */
        public String getOrderState() {
            return OrderState == null ? "" : OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getOrderDuration() {
            return OrderDuration == null ? "" : OrderDuration;
        }

        public void setOrderDuration(String orderDuration) {
            OrderDuration = orderDuration;
        }

        public String getOrderApplyTime() {
            return OrderApplyTime == null ? "" : OrderApplyTime;
        }

        public void setOrderApplyTime(String orderApplyTime) {
            OrderApplyTime = orderApplyTime;
        }

        public String getOrderStartTime() {
            return OrderStartTime == null ? "" : OrderStartTime;
        }

        public void setOrderStartTime(String orderStartTime) {
            OrderStartTime = orderStartTime;
        }

        public String getOrderEndTime() {
            return OrderEndTime == null ? "" : OrderEndTime;
        }

        public void setOrderEndTime(String orderEndTime) {
            OrderEndTime = orderEndTime;
        }

        public String getReturnEvcTime() {
            return ReturnEvcTime == null ? "" : ReturnEvcTime;
        }

        public void setReturnEvcTime(String returnEvcTime) {
            ReturnEvcTime = returnEvcTime;
        }

        /**
         * BillAmount, CheckDeductible and APTaxInAmount are unparsed text like the outer penalty
         * and refund amounts.
         */
        public String getBillAmount() {
            return BillAmount == null ? "" : BillAmount;
        }

        public void setBillAmount(String billAmount) {
            BillAmount = billAmount;
        }

        public String getCheckDeductible() {
            return CheckDeductible == null ? "" : CheckDeductible;
        }

        public void setCheckDeductible(String checkDeductible) {
            CheckDeductible = checkDeductible;
        }

        public String getAPTaxInAmount() {
            return APTaxInAmount == null ? "" : APTaxInAmount;
        }

        public void setAPTaxInAmount(String APTaxInAmount) {
            this.APTaxInAmount = APTaxInAmount;
        }
    }

    /**
     * One named fee line in expenseInvoice; both name and amount read as "" when absent, so a row
     * always yields two non-null strings.
     */
    public static class ExpenseInvoiceBean {
        private String Name;
        private String Amount;

        public String getName() {
            return Name == null? "":Name;
        }

        public void setName(String name) {
            Name = name;
        }

        /**
         * The amount is text; a missing value comes back as "", which Double.parseDouble would
         * reject, so summing code must check for empty first.
         */
        public String getAmount() {
            return Amount == null? "":Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }
    }
}
