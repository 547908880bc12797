/*
 * Holds one order's detail as plain mutable objects: an outer holder with one OrderInfoBean, a pay
 * amount, and two lists of line items, each item type being a nested static class. Every value,
 * including amounts, times, mileages, flags and coordinates, is kept as a String, and nothing is
 * parsed, checked or computed here. The getters substitute a default for null (an empty string for
 * text, a new empty ArrayList for the lists), so readers can chain calls without null checks. Each
 * setter stores exactly what it is given, null included. No method depends on another, so fields
 * may be filled in any order.
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance whose setters were never called still answers every getter: getPayMoney gives "",
 * both list getters give empty lists, and only getOrderInfo gives null.
 */
public class OrderDetailEntity {
    private OrderInfoBean OrderInfo;
    /**
     * Kept as text, so a caller that needs a number must parse it and must handle the "" that
     * getPayMoney returns for null, since Double.parseDouble("") throws NumberFormatException.
     */
    private String PayMoney;
    private List<ExpenseInvoiceBean> ExpenseInvoice;
    private List<DeductionBean> Deduction;

    /**
     * This is the only getter in the file that passes its field through unchanged, so on a fresh
     * instance getOrderInfo().getOrderCode() throws NullPointerException; check for null first.
     */
    public OrderInfoBean getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfoBean OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    /**
     * After setPayMoney(null), getPayMoney() yields "", so readers cannot tell an unset or null
     * amount from an explicit empty string.
     */
    public String getPayMoney() {
        return PayMoney==null?"":PayMoney;
    }

    /**
     * The assignment needs no this. because the parameter's lowercase first letter already keeps
     * it distinct from the field PayMoney; renaming the parameter to match the field exactly would
     * make the line assign the parameter to itself.
     */
    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    /**
     * When the field is null, a new ArrayList is built on every call and not stored, so items
     * added to it are lost and two calls return different objects; to attach items, build a list
     * and pass it to setExpenseInvoice.
     */
    public List<ExpenseInvoiceBean> getExpenseInvoice() {
        return ExpenseInvoice==null?new ArrayList<ExpenseInvoiceBean>():ExpenseInvoice;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes through either reference show
     * up in getExpenseInvoice; passing null brings back the empty-list default.
     */
    public void setExpenseInvoice(List<ExpenseInvoiceBean> ExpenseInvoice) {
        this.ExpenseInvoice = ExpenseInvoice;
    }

    /**
     * Same rule as getExpenseInvoice: with a null field the returned empty list is fresh each time
     * and not kept, so use setDeduction to attach items.
     */
    public List<DeductionBean> getDeduction() {
        return Deduction==null?new ArrayList<DeductionBean>():Deduction;
    }

    /**
     * Keeps the given reference, so the caller and this object share one list from then on.
     */
    public void setDeduction(List<DeductionBean> Deduction) {
        this.Deduction = Deduction;
    }

    /**
     * Flat record of order-level fields whose getters all map null to "", so none of them returns
     * null, and a field never set reads the same as one set to null or to "". Values that look
     * numeric or temporal keep whatever format the setter received.
     */
    public static class OrderInfoBean {
        private String pickUpId;
        private String returnId;
        private String name;
        private String isPay;
        private String mobile;
        private String returnChanncel;
        private String carModelId;
        /**
         * OrderID and OrderCode are separate fields with separate setters, and setting one leaves
         * the other untouched.
         */
        private String OrderID;
        private String CusID;
        private String EVCID;
        private String OrderCode;
        private String BeginRLName;
        private String EndRLName;
        private String OrderState;
        private String isUseLine;
        private String examSate;
        private String EVCLicense;
        private String CarModelImg;
        private String EVCMName;
        private String EVCBName;
        private String BeginRLAddress;
        private String EndRLAddress;
        private String OrderDuration;
        private String OrderApplyTime;
        private String OrderStartTime;
        private String OrderEndTime;
        /**
         * ReturnEvcTime and shouldReturnTime, declared further down, are stored independently, and
         * nothing here compares them or derives lateness from them.
         */
        private String ReturnEvcTime;
        /**
         * BillAmount, APTaxInAmount, needPayAmountInTax and the later money fields are independent
         * strings; none is derived from another, so changing one leaves the others as they were.
         */
        private String BillAmount;
        private String APTaxInAmount;
        private String needPayAmountInTax;
        private String Reason;
        private String CheckDeductible;
        private String depositState;
        /**
         * The two mileage readings are stored separately, and no distance is derived: a reader
         * must parse both and treat "" as missing, e.g. startMileage "1200" and endMileage "1350"
         * give 150 only after both parse.
         */
        private String startMileage;
        private String endMileage;
        private String beginRemainMiles;
        private String endRemainMiles;
        private String deductibleAmount;
        private String application;
        private String cityNo;
        private String parkFeeType;
        private String reimState;
        private String businessType;
        private String shouldReturnTime;
        private String depositMoney;
        private String reimMoney;
        private String realMoney;
        /**
         * Flag-like values such as isPay, isUseLine and isFreeze are strings too; when they are
         * unset their getters return "", so a caller comparing against a specific value should
         * handle "" as its own case.
         */
        private String isFreeze;
        /**
         * These four coordinates are strings like the rest; a caller converting them to numbers
         * should treat the "" returned for null as missing rather than as zero.
         */
        private String pickLongitute;//取车经度
        private String pickLatitude;//取车纬度
        private String returnLongitute;//还车经度
        private String returnLatitude;//还车纬度

        /**
         * Like every getter in this class, this returns "" in place of null; e.g. after
         * setPickUpId(null), getPickUpId() returns "".
         */
        public String getPickUpId() {
            return pickUpId==null?"":pickUpId;
        }

        public void setPickUpId(String pickUpId) {
            this.pickUpId = pickUpId;
        }

        public String getReturnId() {
            return returnId==null?"":returnId;
        }

        public void setReturnId(String returnId) {
            this.returnId = returnId;
        }

        public String getPickLongitute() {
            return pickLongitute==null?"":pickLongitute;
        }

        public void setPickLongitute(String pickLongitute) {
            this.pickLongitute = pickLongitute;
        }

        public String getPickLatitude() {
            return pickLatitude==null?"":pickLatitude;
        }

        public void setPickLatitude(String pickLatitude) {
            this.pickLatitude = pickLatitude;
        }

        public String getReturnLongitute() {
            return returnLongitute==null?"":returnLongitute;
        }

        public void setReturnLongitute(String returnLongitute) {
            this.returnLongitute = returnLongitute;
        }

        public String getReturnLatitude() {
            return returnLatitude==null?"":returnLatitude;
        }

        public void setReturnLatitude(String returnLatitude) {
            this.returnLatitude = returnLatitude;
        }

        public String getCarModelId() {
            return carModelId==null?"":carModelId;
        }

        public void setCarModelId(String carModelId) {
            this.carModelId = carModelId;
        }

        public String getIsPay() {
            return isPay==null?"":isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getReturnChanncel() {
            return returnChanncel==null?"":returnChanncel;
        }

        public void setReturnChanncel(String returnChanncel) {
            this.returnChanncel = returnChanncel;
        }

        public String getName() {
            return name==null?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile==null?"":mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNeedPayAmountInTax() {
            return needPayAmountInTax==null?"":needPayAmountInTax;
        }

        public void setNeedPayAmountInTax(String needPayAmountInTax) {
            this.needPayAmountInTax = needPayAmountInTax;
        }

        public String getStartMileage() {
            return startMileage==null?"":startMileage;
        }

        public void setStartMileage(String startMileage) {
            this.startMileage = startMileage;
        }

        public String getEndMileage() {
            return endMileage==null?"":endMileage;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public String getBeginRemainMiles() {
            return beginRemainMiles==null?"":beginRemainMiles;
        }

        public void setBeginRemainMiles(String beginRemainMiles) {
            this.beginRemainMiles = beginRemainMiles;
        }

        public String getEndRemainMiles() {
            return endRemainMiles==null?"":endRemainMiles;
        }

        public void setEndRemainMiles(String endRemainMiles) {
            this.endRemainMiles = endRemainMiles;
        }

        public String getDeductibleAmount() {
            return deductibleAmount==null?"":deductibleAmount;
        }

        public void setDeductibleAmount(String deductibleAmount) {
            this.deductibleAmount = deductibleAmount;
        }

        public String getApplication() {
            return application==null?"":application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getCityNo() {
            return cityNo==null?"":cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        public String getParkFeeType() {
            return parkFeeType==null?"":parkFeeType;
        }

        public void setParkFeeType(String parkFeeType) {
            this.parkFeeType = parkFeeType;
        }

        public String getReimState() {
            return reimState==null?"":reimState;
        }

        public void setReimState(String reimState) {
            this.reimState = reimState;
        }

        public String getExamSate() {
            return examSate==null?"":examSate;
        }

        public void setExamSate(String examSate) {
            this.examSate = examSate;
        }

        public String getBusinessType() {
            return businessType==null?"":businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getShouldReturnTime() {
            return shouldReturnTime==null?"":shouldReturnTime;
        }

        public void setShouldReturnTime(String shouldReturnTime) {
            this.shouldReturnTime = shouldReturnTime;
        }

        public String getIsUseLine() {
            return isUseLine==null?"":isUseLine;
        }

        public void setIsUseLine(String isUseLine) {
            this.isUseLine = isUseLine;
        }

        public String getDepositMoney() {
            return depositMoney==null?"":depositMoney;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getOrderID() {
            return OrderID==null?"":OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getCusID() {
            return CusID==null?"":CusID;
        }

        public void setCusID(String CusID) {
            this.CusID = CusID;
        }

        public String getEVCID() {
            return EVCID==null?"":EVCID;
        }

        public void setEVCID(String EVCID) {
            this.EVCID = EVCID;
        }

        public String getOrderCode() {
            return OrderCode==null?"":OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getBeginRLName() {
            return BeginRLName==null?"":BeginRLName;
        }

        public void setBeginRLName(String BeginRLName) {
            this.BeginRLName = BeginRLName;
        }

        public String getBeginRLAddress() {
            return BeginRLAddress==null?"":BeginRLAddress;
        }

        /**
         * The unqualified assignment works only because the parameter starts lowercase while the
         * field BeginRLAddress starts uppercase; if the two names were made identical, the field
         * would never be written.
         */
        public void setBeginRLAddress(String beginRLAddress) {
            BeginRLAddress = beginRLAddress;
        }

        public String getEndRLName() {
            return EndRLName==null?"":EndRLName;
        }

        public void setEndRLName(String EndRLName) {
            this.EndRLName = EndRLName;
        }

        public String getEndRLAddress() {
            return EndRLAddress==null?"":EndRLAddress;
        }

        /**
         * Same reason as setBeginRLAddress: the parameter's case is what makes EndRLAddress refer
         * to the field.
         */
        public void setEndRLAddress(String endRLAddress) {
            EndRLAddress = endRLAddress;
        }

        public String getEVCMName() {
            return EVCMName==null?"":EVCMName;
        }

        public void setEVCMName(String EVCMName) {
            this.EVCMName = EVCMName;
        }

        public String getEVCBName() {
            return EVCBName==null?"":EVCBName;
        }

        public void setEVCBName(String EVCBName) {
            this.EVCBName = EVCBName;
        }

        public String getEVCLicense() {
            return EVCLicense==null?"":EVCLicense;
        }

        public void setEVCLicense(String EVCLicense) {
            this.EVCLicense = EVCLicense;
        }

        public String getCarModelImg() {
            return CarModelImg==null?"":CarModelImg;
        }

        /**
         * The field CarModelImg and the parameter carModelImg differ only in the case of their
         * first letter, which is why the assignment reaches the field without this.
         */
        public void setCarModelImg(String carModelImg) {
            CarModelImg = carModelImg;
        }

        public String getOrderState() {
            return OrderState==null?"":OrderState;
        }

        public void setOrderState(String OrderState) {
            this.OrderState = OrderState;
        }

        public String getOrderDuration() {
            return OrderDuration==null?"":OrderDuration;
        }

        public void setOrderDuration(String OrderDuration) {
            this.OrderDuration = OrderDuration;
        }

        public String getOrderApplyTime() {
            return OrderApplyTime==null?"":OrderApplyTime;
        }

        public void setOrderApplyTime(String OrderApplyTime) {
            this.OrderApplyTime = OrderApplyTime;
        }

        public String getOrderStartTime() {
            return OrderStartTime==null?"":OrderStartTime;
        }

        public void setOrderStartTime(String OrderStartTime) {
            this.OrderStartTime = OrderStartTime;
        }

        public String getOrderEndTime() {
            return OrderEndTime==null?"":OrderEndTime;
        }

        public void setOrderEndTime(String OrderEndTime) {
            this.OrderEndTime = OrderEndTime;
        }

        public String getReturnEvcTime() {
            return ReturnEvcTime==null?"":ReturnEvcTime;
        }

        public void setReturnEvcTime(String ReturnEvcTime) {
            this.ReturnEvcTime = ReturnEvcTime;
        }

        public String getBillAmount() {
            return BillAmount==null?"":BillAmount;
        }

        public void setBillAmount(String BillAmount) {
            this.BillAmount = BillAmount;
        }

        public String getAPTaxInAmount() {
            return APTaxInAmount==null?"":APTaxInAmount;
        }

        public void setAPTaxInAmount(String APTaxInAmount) {
            this.APTaxInAmount = APTaxInAmount;
        }

        public String getCheckDeductible() {
            return CheckDeductible==null?"":CheckDeductible;
        }

        /**
         * The assignment relies on CheckDeductible and checkDeductible differing only in case;
         * keep them distinct or add this.
         */
        public void setCheckDeductible(String checkDeductible) {
            CheckDeductible = checkDeductible;
        }

        public String getDepositState() {
            return depositState==null?"":depositState;
        }

        public void setDepositState(String depositState) {
            this.depositState = depositState;
        }

        public String getReason() {
            return Reason==null?"":Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getReimMoney() {
            return reimMoney==null?"":reimMoney;
        }

        public void setReimMoney(String reimMoney) {
            this.reimMoney = reimMoney;
        }

        public String getRealMoney() {
            return realMoney==null?"":realMoney;
        }

        public void setRealMoney(String realMoney) {
            this.realMoney = realMoney;
        }

        public String getIsFreeze() {
            return isFreeze==null?"":isFreeze;
        }

        public void setIsFreeze(String isFreeze) {
            this.isFreeze = isFreeze;
        }
    }

    /**
     * One entry of the expense list, with the same null-to-"" getters as OrderInfoBean. ST and ET
     * are kept as separate text, and nothing here checks that ET is not below ST or derives their
     * difference.
     */
    public static class ExpenseInvoiceBean {
        /**
         * Name : 费用名称
         * Time : 发生时间
         * Amount : 金额
         * ST : 起始里程
         * ET : 终止里程
         * remark : 备注
         */

        private String Name;
        private String Time;
        private String Amount;
        private String ST;
        private String ET;
        private String remark;

        public String getName() {
            return Name==null?"":Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getTime() {
            return Time==null?"":Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }

        public String getAmount() {
            return Amount==null?"":Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        /**
         * Returns "" when unset, so a caller computing ET minus ST must parse both and handle ""
         * first; e.g. ST "100" and ET "135" give 35 only after both parse.
         */
        public String getST() {
            return ST==null?"":ST;
        }

        public void setST(String ST) {
            this.ST = ST;
        }

        public String getET() {
            return ET==null?"":ET;
        }

        public void setET(String ET) {
            this.ET = ET;
        }

        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * An item shaped like ExpenseInvoiceBean but without the time and mileage fields; its getters
     * also map null to "".
     */
    public static class DeductionBean {
        /**
         * Name : 费用名称
         * Amount : 费用金额
         * remark : 备注
         */

        private String Name;
        private String Amount;
        private String remark;

        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The amount is returned exactly as given. Nothing here totals deductions or relates them
         * to PayMoney, so any sum over getDeduction() must parse each Amount and decide how to
         * treat "".
         */
        public String getAmount() {
            return Amount==null?"":Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        public String getName() {
            return Name==null?"":Name;
        }

        public void setName(String name) {
            this.Name = name;
        }
    }
}
