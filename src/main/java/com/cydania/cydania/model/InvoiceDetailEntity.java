/*
 * Holds one invoice record and the orders it covers, as a tree of three mutable, serializable
 * classes: the outer invoice, a list of wrappers, and one per-order record inside each wrapper.
 * Every value, including amounts, times and mileages, is kept as a String and is never parsed or
 * checked here, so callers must convert and validate. String getters in the outer class and in the
 * per-order record turn a null field into an empty string, so a missing value and an empty one
 * read the same. The wrapper's getter does not do this. Setters store what they are given, null
 * included, with no side effects.
 */
package com.cydania.cydania.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes every object the fields reach, so both nested classes implement
 * Serializable as well. A list passed to setOrderArray must itself be serializable, as ArrayList
 * is, or writing the object throws NotSerializableException.
 */
public class InvoiceDetailEntity implements Serializable {

    /**
     * customerId : string
     * invoiceType : string
     * contextType : string
     * detailType : string
     * companyName : string
     * requestCode : string
     * taxpayerCode : string
     * invoiceAmount : string
     * email : string
     * invoiceState : string
     * invoiceResult : string
     * invoiceTime : string
     * createTime : string
     * invoiceId : string
     * orderArray : [{"orderVo":{"pickUpId":"string","returnId":"string","isPay":"string","returnChanncel":"string","name":"string","mobile":"string","startMileage":"string","endMileage":"string","beginRemainMiles":"string","endRemainMiles":"string","reduceEmissions":"string","runMileage":"string","application":"string","businessType":"string","isUseLine":"string","OrderID":"string","CusID":"string","EVCID":"string","OrderCode":"string","OrderState":"string","OrderDuration":"string","OrderApplyTime":"string","OrderStartTime":"string","OrderEndTime":"string","ReturnEvcTime":"string","BillAmount":"string","APTaxInAmount":"string","CheckDeductible":"string","EnableLimit":"string","BeginRLName":"string","EndRLName":"string"}}]
     */

    private String customerId;
    private String invoiceType;
    private String contextType;
    private String detailType;
    private String companyName;
    private String requestCode;
    private String taxpayerCode;
    /**
     * The amount is text and no arithmetic happens here. Because the getter returns "" when it is
     * unset, numeric parsing by a caller must guard against the empty string.
     */
    private String invoiceAmount;
    private String email;
    private String invoiceState;
    private String invoiceResult;
    /**
     * Time values are plain strings with no format enforced by this class.
     */
    private String invoiceTime;
    private String createTime;
    private String invoiceId;
    /**
     * Starts as null and may stay null; only the getter hides that. A list given to the setter is
     * kept by reference, so later changes through either reference are seen by the other.
     */
    private List<OrderArrayBean> orderArray;

    /**
     * Like every String getter here, maps null to "" on each call without writing it back, so the
     * field itself stays null.
     */
    public String getCustomerId() {
        return customerId == null ? "" : customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInvoiceType() {
        return invoiceType == null ? "" : invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getContextType() {
        return contextType == null ? "" : contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public String getDetailType() {
        return detailType == null ? "" : detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRequestCode() {
        return requestCode == null ? "" : requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getTaxpayerCode() {
        return taxpayerCode == null ? "" : taxpayerCode;
    }

    public void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }

    public String getInvoiceAmount() {
        return invoiceAmount == null ? "" : invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceState() {
        return invoiceState == null ? "" : invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getInvoiceResult() {
        return invoiceResult == null ? "" : invoiceResult;
    }

    public void setInvoiceResult(String invoiceResult) {
        this.invoiceResult = invoiceResult;
    }

    public String getInvoiceTime() {
        return invoiceTime == null ? "" : invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInvoiceId() {
        return invoiceId == null ? "" : invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * When the field is null, this returns a new empty ArrayList that is not stored. Items added
     * to it are therefore lost, and each call yields a different list. Set a list through
     * setOrderArray first if callers need to add orders. When the field is set, the stored list
     * itself is returned, and changing it changes this entity.
     */
    public List<OrderArrayBean> getOrderArray() {
        return orderArray == null ? new ArrayList<OrderArrayBean>() : orderArray;
    }

    /**
     * Passing null brings back the case where getOrderArray returns a fresh, unstored empty list.
     */
    public void setOrderArray(List<OrderArrayBean> orderArray) {
        this.orderArray = orderArray;
    }

    /**
     * Wraps one order under the single key orderVo, which is why each element of orderArray is
     * this wrapper rather than the order record itself.
     */
    public static class OrderArrayBean implements Serializable {
        /**
         * orderVo : {"pickUpId":"string","returnId":"string","isPay":"string","returnChanncel":"string","name":"string","mobile":"string","startMileage":"string","endMileage":"string","beginRemainMiles":"string","endRemainMiles":"string","reduceEmissions":"string","runMileage":"string","application":"string","businessType":"string","isUseLine":"string","OrderID":"string","CusID":"string","EVCID":"string","OrderCode":"string","OrderState":"string","OrderDuration":"string","OrderApplyTime":"string","OrderStartTime":"string","OrderEndTime":"string","ReturnEvcTime":"string","BillAmount":"string","APTaxInAmount":"string","CheckDeductible":"string","EnableLimit":"string","BeginRLName":"string","EndRLName":"string"}
         */

        private OrderVoBean orderVo;

        /**
         * Unlike the String getters, this returns the field as is, so it is null when no order was
         * set; callers must check before reading from it.
         */
        public OrderVoBean getOrderVo() {
            return orderVo;
        }

        public void setOrderVo(OrderVoBean orderVo) {
            this.orderVo = orderVo;
        }

        /**
         * Data for one order, with every value held as a String.
         */
        public static class OrderVoBean implements Serializable {
            /**
             * pickUpId : string
             * returnId : string
             * isPay : string
             * returnChanncel : string
             * name : string
             * mobile : string
             * startMileage : string
             * endMileage : string
             * beginRemainMiles : string
             * endRemainMiles : string
             * reduceEmissions : string
             * runMileage : string
             * application : string
             * businessType : string
             * isUseLine : string
             * OrderID : string
             * CusID : string
             * EVCID : string
             * OrderCode : string
             * OrderState : string
             * OrderDuration : string
             * OrderApplyTime : string
             * OrderStartTime : string
             * OrderEndTime : string
             * ReturnEvcTime : string
             * BillAmount : string
             * APTaxInAmount : string
             * CheckDeductible : string
             * EnableLimit : string
             * BeginRLName : string
             * EndRLName : string
             */

            private String pickUpId;
            private String returnId;
            private String isPay;
            private String returnChanncel;
            private String name;
            private String mobile;
            /**
             * The mileage values are text like the rest, and nothing here checks how they relate,
             * for example that endMileage is not below startMileage.
             */
            private String startMileage;
            private String endMileage;
            private String beginRemainMiles;
            private String endRemainMiles;
            private String reduceEmissions;
            private String runMileage;
            private String application;
            private String businessType;
            private String isUseLine;
            /**
             * From here the fields start with a capital letter, matching the capitalised keys in
             * the comment above. Keep that spelling wherever the record is filled from those keys
             * by field name.
             */
            private String OrderID;
            private String CusID;
            private String EVCID;
            private String OrderCode;
            private String OrderState;
            private String OrderDuration;
            private String OrderApplyTime;
            private String OrderStartTime;
            private String OrderEndTime;
            private String ReturnEvcTime;
            private String BillAmount;
            private String APTaxInAmount;
            private String CheckDeductible;
            private String EnableLimit;
            private String BeginRLName;
            private String EndRLName;

            /**
             * Each getter in this record returns "" for a null field, so a check such as
             * getPickUpId().isEmpty() covers both an unset value and an empty one.
             */
            public String getPickUpId() {
                return pickUpId == null ? "" : pickUpId;
            }

            public void setPickUpId(String pickUpId) {
                this.pickUpId = pickUpId;
            }

            public String getReturnId() {
                return returnId == null ? "" : returnId;
            }

            public void setReturnId(String returnId) {
                this.returnId = returnId;
            }

            /**
             * Held as a String, not a boolean, so callers must compare its text rather than test
             * it as true or false.
             */
            public String getIsPay() {
                return isPay == null ? "" : isPay;
            }

            public void setIsPay(String isPay) {
                this.isPay = isPay;
            }

            public String getReturnChanncel() {
                return returnChanncel == null ? "" : returnChanncel;
            }

            public void setReturnChanncel(String returnChanncel) {
                this.returnChanncel = returnChanncel;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile == null ? "" : mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getStartMileage() {
                return startMileage == null ? "" : startMileage;
            }

            public void setStartMileage(String startMileage) {
                this.startMileage = startMileage;
            }

            public String getEndMileage() {
                return endMileage == null ? "" : endMileage;
            }

            public void setEndMileage(String endMileage) {
                this.endMileage = endMileage;
            }

            public String getBeginRemainMiles() {
                return beginRemainMiles == null ? "" : beginRemainMiles;
            }

            public void setBeginRemainMiles(String beginRemainMiles) {
                this.beginRemainMiles = beginRemainMiles;
            }

            public String getEndRemainMiles() {
                return endRemainMiles == null ? "" : endRemainMiles;
            }

            public void setEndRemainMiles(String endRemainMiles) {
                this.endRemainMiles = endRemainMiles;
            }

            public String getReduceEmissions() {
                return reduceEmissions == null ? "" : reduceEmissions;
            }

            public void setReduceEmissions(String reduceEmissions) {
                this.reduceEmissions = reduceEmissions;
            }

            public String getRunMileage() {
                return runMileage == null ? "" : runMileage;
            }

            public void setRunMileage(String runMileage) {
                this.runMileage = runMileage;
            }

            public String getApplication() {
                return application == null ? "" : application;
            }

            public void setApplication(String application) {
                this.application = application;
            }

            public String getBusinessType() {
                return businessType == null ? "" : businessType;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public String getIsUseLine() {
                return isUseLine == null ? "" : isUseLine;
            }

            public void setIsUseLine(String isUseLine) {
                this.isUseLine = isUseLine;
            }

            public String getOrderID() {
                return OrderID == null ? "" : OrderID;
            }

            /**
             * The parameter is lower-case and the field upper-case, so the plain assignment
             * reaches the field without this. If the parameter were renamed OrderID it would
             * shadow the field, and the assignment would change nothing.
             */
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

            /**
             * Here the parameter has exactly the field's name, so this. is needed to reach the
             * field; without it the value would go into the parameter and be lost.
             */
            public void setEVCID(String EVCID) {
                this.EVCID = EVCID;
            }

            public String getOrderCode() {
                return OrderCode == null ? "" : OrderCode;
            }

            public void setOrderCode(String orderCode) {
                OrderCode = orderCode;
            }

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

            /**
             * The order times are unformatted text, so ordering them means parsing them first.
             * Comparing them as strings gives the right order only if all share one fixed-width
             * format.
             */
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
             * Nothing in these classes ties the orders' BillAmount values to the invoice's
             * invoiceAmount, for example by checking that they add up.
             */
            public String getBillAmount() {
                return BillAmount == null ? "" : BillAmount;
            }

            public void setBillAmount(String billAmount) {
                BillAmount = billAmount;
            }

            public String getAPTaxInAmount() {
                return APTaxInAmount == null ? "" : APTaxInAmount;
            }

            /**
             * The parameter shadows the field of the same name, as in setEVCID, so this. is
             * required.
             */
            public void setAPTaxInAmount(String APTaxInAmount) {
                this.APTaxInAmount = APTaxInAmount;
            }

            public String getCheckDeductible() {
                return CheckDeductible == null ? "" : CheckDeductible;
            }

            public void setCheckDeductible(String checkDeductible) {
                CheckDeductible = checkDeductible;
            }

            public String getEnableLimit() {
                return EnableLimit == null ? "" : EnableLimit;
            }

            public void setEnableLimit(String enableLimit) {
                EnableLimit = enableLimit;
            }

            public String getBeginRLName() {
                return BeginRLName == null ? "" : BeginRLName;
            }

            public void setBeginRLName(String beginRLName) {
                BeginRLName = beginRLName;
            }

            public String getEndRLName() {
                return EndRLName == null ? "" : EndRLName;
            }

            public void setEndRLName(String endRLName) {
                EndRLName = endRLName;
            }
        }
    }
}
