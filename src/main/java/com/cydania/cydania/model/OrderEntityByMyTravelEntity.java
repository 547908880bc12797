/*
 * Holds one trip record as flat text fields: identifiers, order state and times, amounts, start
 * and end location names, mileage and remaining-range readings, and channel and business codes.
 * Each getter returns the stored value or "" when it is null, and each setter stores its argument
 * unchanged, so no field is derived from another. Unlike OrderEntity, this class does not
 * implement Serializable and holds no nested objects.
 */
package com.cydania.cydania.model;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance returns "" from every
 * getter until setters run.
 */
public class OrderEntityByMyTravelEntity {

	private String OrderID;
	private String CusID;
	private String EVCID;
	private String OrderCode;
	private String OrderState;
	/**
	 * Duration is text here, while OrderEntity keeps DurationTime as an int, so converting between
	 * the two needs parsing.
	 */
	private String OrderDuration;
	private String OrderApplyTime;
	private String OrderStartTime;
	/**
	 * End and return times are separate fields, each set on its own; nothing here orders them
	 * against the start time.
	 */
	private String OrderEndTime;
	private String ReturnEvcTime;
	/**
	 * Both amounts are text; callers must parse them, and an unset amount reads as "", which a
	 * numeric parse rejects.
	 */
	private String BillAmount;
	private String APTaxInAmount;
	private String CheckDeductible;
	private String EnableLimit;
	private String BeginRLName;
	private String EndRLName;

	/**
	 * Mileage and range readings are Strings, so any arithmetic on them needs parsing first.
	 */
	private String startMileage;  //开始里程
	private String endMileage;  //结束里程
	private String beginRemainMiles; //开始剩余里程
	private String endRemainMiles; //结束剩余里程
	private String reduceEmissions ; //减排量
	/**
	 * Stored as given and never computed: setting startMileage "100" and endMileage "130" leaves
	 * getRunMileage returning "" until setRunMileage("30") is called, so it can differ from the
	 * difference described beside it.
	 */
	private String runMileage;    //行驶里程= 结束里程-开始里程
	/**
	 * Channel and type codes are Strings; compare against "1", "2" and so on, and note that an
	 * unset code reads as "", which is none of them.
	 */
	private String application;   //应用渠道：1.ios 2.Android
	private String businessType;  //业务标识1:普通用车 2共享用车 3环卫用车 4 维护
	private String returnChanncel;  //还车渠道 0-空、1-人工、2-远程、3-自由选择车位、4-数据对接
	private String name;   //姓名
	private String mobile;  //手机号
	/**
	 * These ids sit alongside BeginRLName and EndRLName but are set separately; nothing here
	 * checks that an id and its name match.
	 */
	private String pickUpId; //取车网点id
	private String returnId; //还车网点id
	/**
	 * Unset reads as "", which is neither "0" nor "1", so callers testing only one of the two
	 * values must decide how "" is treated.
	 */
	private String isPay; //是否续单支付 0：否 1：是

	public String getPickUpId() {
		return pickUpId == null ? "" : pickUpId;
	}

	/**
	 * Setters store the argument unchanged, null included; the "" fallback happens only in the
	 * getter.
	 */
	public void setPickUpId(String pickUpId) {
		this.pickUpId = pickUpId;
	}

	public String getReturnId() {
		return returnId == null ? "" : returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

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

	public String getOrderID() {
		return OrderID == null ? "" : OrderID;
	}

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}

	public String getCusID() {
		return CusID == null ? "" : CusID;
	}

	public void setCusID(String CusID) {
		this.CusID = CusID;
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

	public void setOrderCode(String OrderCode) {
		this.OrderCode = OrderCode;
	}

	public String getOrderState() {
		return OrderState == null ? "" : OrderState;
	}

	public void setOrderState(String OrderState) {
		this.OrderState = OrderState;
	}

	public String getOrderDuration() {
		return OrderDuration == null ? "" : OrderDuration;
	}

	public void setOrderDuration(String OrderDuration) {
		this.OrderDuration = OrderDuration;
	}

	public String getOrderApplyTime() {
		return OrderApplyTime == null ? "" : OrderApplyTime;
	}

	public void setOrderApplyTime(String OrderApplyTime) {
		this.OrderApplyTime = OrderApplyTime;
	}

	public String getOrderStartTime() {
		return OrderStartTime == null ? "" : OrderStartTime;
	}

	public void setOrderStartTime(String OrderStartTime) {
		this.OrderStartTime = OrderStartTime;
	}

	public String getOrderEndTime() {
		return OrderEndTime == null ? "" : OrderEndTime;
	}

	public void setOrderEndTime(String OrderEndTime) {
		this.OrderEndTime = OrderEndTime;
	}

	public String getReturnEvcTime() {
		return ReturnEvcTime == null ? "" : ReturnEvcTime;
	}

	public void setReturnEvcTime(String ReturnEvcTime) {
		this.ReturnEvcTime = ReturnEvcTime;
	}

	public String getBillAmount() {
		return BillAmount == null ? "" : BillAmount;
	}

	public void setBillAmount(String BillAmount) {
		this.BillAmount = BillAmount;
	}

	public String getAPTaxInAmount() {
		return APTaxInAmount == null ? "" : APTaxInAmount;
	}

	public void setAPTaxInAmount(String APTaxInAmount) {
		this.APTaxInAmount = APTaxInAmount;
	}

	public String getCheckDeductible() {
		return CheckDeductible == null ? "" : CheckDeductible;
	}

	public void setCheckDeductible(String CheckDeductible) {
		this.CheckDeductible = CheckDeductible;
	}

	public String getEnableLimit() {
		return EnableLimit == null ? "" : EnableLimit;
	}

	public void setEnableLimit(String EnableLimit) {
		this.EnableLimit = EnableLimit;
	}

	public String getBeginRLName() {
		return BeginRLName == null ? "" : BeginRLName;
	}

	public void setBeginRLName(String BeginRLName) {
		this.BeginRLName = BeginRLName;
	}

	public String getEndRLName() {
		return EndRLName == null ? "" : EndRLName;
	}

	public void setEndRLName(String EndRLName) {
		this.EndRLName = EndRLName;
	}
}
