/*
 * Holds one order as a mutable, serializable bean: flat order and location fields, plus nested
 * objects for vehicle info, two location views and the last return feedback. Every String getter
 * here and in the nested classes returns "" in place of null, so reading text never yields null,
 * while getters for nested objects return whatever was set, null included. Numeric fields are
 * primitives that read 0 or 0.0 until set. No accessor depends on another, so setters can run in
 * any order and none keeps fields in step.
 */
package com.cydania.cydania.model;

import java.io.Serializable;

/**
 * Serialized with the default mechanism, which writes fields by name and type, so renaming or
 * retyping a field changes which previously serialized copies can still be read back.
 */
public class OrderEntity implements Serializable{

	/**
	 * Held as an int, so an order with no value set reports 0; the class fixes no unit for it.
	 */
	private int DurationTime;
	/**
	 * Times here are raw strings: nothing parses or checks their format, and an unset time reads
	 * back as "" rather than null.
	 */
	private String OrderApplyTime;
	private String OrderCode;
	private String OrderID;
	private String OrderSort;
	private String OrderStartTime;
	private String OrderState;
	private String ReturnEvcTime;
	/**
	 * An int kept apart from the String SercheEvcTime below; their setters are independent, so the
	 * two can hold unrelated values.
	 */
	private int SeekEVCTime;
	private String SercheEvcTime;
	private String TimeRuns;
	/**
	 * The amount is text, so callers must parse it before any arithmetic; an unset amount reads as
	 * "", which Double.parseDouble rejects with a NumberFormatException.
	 */
	private String billAmount;
	private String rtRLAddress;
	/**
	 * Distance is an int, so fractional values cannot be kept, and an unset distance reads 0.
	 */
	private int rtRLDistance;
	private String rtRLId;
	/**
	 * Unset coordinates read as 0.0 and 0.0, which is a valid point, so these getters cannot tell
	 * a missing location from one at latitude 0, longitude 0.
	 */
	private double rtRLLatitude;
	private double rtRLLongitude;
	private String rtRLName;
	private String useEvcTime;
	/**
	 * Unlike the String fields, object fields like this one have no null fallback: the getter
	 * returns null until setEVCInfo is called.
	 */
	private EVCInfoEntity EVCInfo;
	private String indemnityFree;
	/**
	 * An int like DurationTime, while most time fields are Strings, so the order's time values do
	 * not share one format.
	 */
	private int CalPriceTime;
	/**
	 * This nested bean, the RentalLocation field and the flat rtRL fields each hold location data;
	 * no method here copies or reconciles values among them.
	 */
	private RtRentalLocationBean rtRentalLocation;
	private LastReturnFeedbackEntity lastReturnFeedbackVO;  //还车停车记录

	/**
	 * Returns null when no feedback record was set, so callers must check before reading its
	 * fields.
	 */
	public LastReturnFeedbackEntity getLastReturnFeedbackVO() {
		return lastReturnFeedbackVO;
	}

	public void setLastReturnFeedbackVO(LastReturnFeedbackEntity lastReturnFeedbackVO) {
		this.lastReturnFeedbackVO = lastReturnFeedbackVO;
	}

	private RentalLocationListEntity RentalLocation;

	public int getDurationTime() {
		return DurationTime;
	}

	public void setDurationTime(int DurationTime) {
		this.DurationTime = DurationTime;
	}

	public String getOrderApplyTime() {
		// The null check runs on read only: the field still holds null, so setOrderApplyTime(null)
		// and setOrderApplyTime("") read back the same, both giving "".
		return OrderApplyTime == null ? "" : OrderApplyTime;
	}

	public void setOrderApplyTime(String OrderApplyTime) {
		this.OrderApplyTime = OrderApplyTime;
	}

	public String getOrderCode() {
		return OrderCode == null ? "" : OrderCode;
	}

	public void setOrderCode(String OrderCode) {
		this.OrderCode = OrderCode;
	}

	public String getOrderID() {
		return OrderID == null ? "" : OrderID;
	}

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}

	public String getOrderSort() {
		return OrderSort == null ? "" : OrderSort;
	}

	public void setOrderSort(String OrderSort) {
		this.OrderSort = OrderSort;
	}

	public String getOrderStartTime() {
		return OrderStartTime == null ? "" : OrderStartTime;
	}

	public void setOrderStartTime(String OrderStartTime) {
		this.OrderStartTime = OrderStartTime;
	}

	public String getOrderState() {
		return OrderState == null ? "" : OrderState;
	}

	public void setOrderState(String OrderState) {
		this.OrderState = OrderState;
	}

	public String getReturnEvcTime() {
		return ReturnEvcTime == null ? "" : ReturnEvcTime;
	}

	public void setReturnEvcTime(String ReturnEvcTime) {
		this.ReturnEvcTime = ReturnEvcTime;
	}

	public int getSeekEVCTime() {
		return SeekEVCTime;
	}

	public void setSeekEVCTime(int SeekEVCTime) {
		this.SeekEVCTime = SeekEVCTime;
	}

	public String getSercheEvcTime() {
		return SercheEvcTime == null ? "" : SercheEvcTime;
	}

	public void setSercheEvcTime(String SercheEvcTime) {
		this.SercheEvcTime = SercheEvcTime;
	}

	public String getTimeRuns() {
		return TimeRuns == null ? "" : TimeRuns;
	}

	public void setTimeRuns(String TimeRuns) {
		this.TimeRuns = TimeRuns;
	}

	public String getBillAmount() {
		return billAmount == null ? "" : billAmount;
	}

	/**
	 * The parameter name differs from the field only in case, so this.billAmount is the field and
	 * getBillAmount reads what is stored here.
	 */
	public void setBillAmount(String BillAmount) {
		this.billAmount = BillAmount;
	}

	public String getRtRLAddress() {
		return rtRLAddress == null ? "" : rtRLAddress;
	}

	public void setRtRLAddress(String rtRLAddress) {
		this.rtRLAddress = rtRLAddress;
	}

	public int getRtRLDistance() {
		return rtRLDistance;
	}

	public void setRtRLDistance(int rtRLDistance) {
		this.rtRLDistance = rtRLDistance;
	}

	public String getRtRLId() {
		return rtRLId == null ? "" : rtRLId;
	}

	public void setRtRLId(String rtRLId) {
		this.rtRLId = rtRLId;
	}

	public double getRtRLLatitude() {
		return rtRLLatitude;
	}

	public void setRtRLLatitude(double rtRLLatitude) {
		this.rtRLLatitude = rtRLLatitude;
	}

	public double getRtRLLongitude() {
		return rtRLLongitude;
	}

	public void setRtRLLongitude(double rtRLLongitude) {
		this.rtRLLongitude = rtRLLongitude;
	}

	public String getRtRLName() {
		return rtRLName == null ? "" : rtRLName;
	}

	public void setRtRLName(String rtRLName) {
		this.rtRLName = rtRLName;
	}

	public String getUseEvcTime() {
		return useEvcTime == null ? "" : useEvcTime;
	}

	public void setUseEvcTime(String useEvcTime) {
		this.useEvcTime = useEvcTime;
	}

	public EVCInfoEntity getEVCInfo() {
		return EVCInfo;
	}

	public void setEVCInfo(EVCInfoEntity EVCInfo) {
		this.EVCInfo = EVCInfo;
	}

	public String getIndemnityFree() {
		return indemnityFree == null ? "" : indemnityFree;
	}

	public void setIndemnityFree(String indemnityFree) {
		this.indemnityFree = indemnityFree;
	}

	public int getCalPriceTime() {
		return CalPriceTime;
	}

	public void setCalPriceTime(int CalPriceTime) {
		this.CalPriceTime = CalPriceTime;
	}

	public RtRentalLocationBean getRtRentalLocation() {
		return rtRentalLocation;
	}

	public void setRtRentalLocation(RtRentalLocationBean rtRentalLocation) {
		this.rtRentalLocation = rtRentalLocation;
	}

	public RentalLocationListEntity getRentalLocation() {
		return RentalLocation;
	}

	public void setRentalLocation(RentalLocationListEntity rentalLocation) {
		this.RentalLocation = rentalLocation;
	}

	/**
	 * Static, so it can be created without an outer OrderEntity; being Serializable lets it be
	 * written out as part of a serialized order.
	 */
	public static class LastReturnFeedbackEntity implements Serializable {
		private String id;
		/**
		 * A single String; this class imposes no format on its content.
		 */
		private String locationPhotos;
		private String remark;

		public String getRemark() {
			return remark == null ? "" : remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getLocationPhotos() {
			return locationPhotos == null ? "" : locationPhotos;
		}

		public void setLocationPhotos(String locationPhotos) {
			this.locationPhotos = locationPhotos;
		}

		public String getId() {
			return id == null ? "" : id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}


	/**
	 * Keeps its coordinates as Strings, unlike the double rtRLLatitude and rtRLLongitude of the
	 * outer class, so moving values between them needs parsing or formatting.
	 */
	public static class RtRentalLocationBean implements Serializable {

		private String RLID;
		private String RLName;
		private String RLGroupID;
		private String CityCode;
		private String RLAddress;
		private String AddressDescription;
		/**
		 * An unset coordinate reads as "", so passing it straight to Double.parseDouble throws;
		 * check for "" first.
		 */
		private String Longitude_AMap;
		private String Latitude_AMap;
		private int EVCNumber;
		private String timezone;
		private String provinceNo; //省份编码

		private String parkTotal;  //地下车位数
		private String areaNo;
		private String payType;  //租车费用scheme

		private String imageUrl;
		private String isActivity; //是否是活动网点
		/**
		 * A String flag that reads "" when unset; nothing in this class acts on it or filters by
		 * it.
		 */
		private String isDel; //是否已删除
		private String areaType; //试区编码
		/**
		 * Stored as one String; no parsing into points happens in this class.
		 */
		private String polygon; //围栏地址
		/**
		 * Coded values here are Strings, so compare with "1" rather than the number 1; an unset
		 * code reads as "", which matches none of the listed codes.
		 */
		private String type;   //类型：1、业务网点 2、调度网点 3、地下车位  4、业务+车位
		private String isCharge;  //是否充电:0、否 1、是
		private String returnFee; //归还费
		private String dispatchFee; //调度费
		private String parkFeeType; //车位类型为1时为车位费

		/**
		 * Counts are ints that default to 0, so an unset count cannot be told apart from a real
		 * zero.
		 */
		private int rentCarCount;  //在途用车数量
		private int offCarCount;   //可租车数量
		private String isFastSlow; //是否有快充慢充：0、无快充慢充 1、无快充有慢充 2、无慢充有快充 3、快充慢充都有
		private String operateState;  // 营运状态 0-正常，1-接管，2-暂停，3-停运
		private String isWhistle;    // 是否需要鸣笛:0 不鸣笛/非活动网点,1 鸣笛
		private int evcTotalNumber; //网点规划总数 $网点可停车辆数调度网点显示车位数

		public String getProvinceNo() {
			return provinceNo == null ? "" : provinceNo;
		}

		public void setProvinceNo(String provinceNo) {
			this.provinceNo = provinceNo;
		}

		public String getAreaNo() {
			return areaNo == null ? "" : areaNo;
		}

		public void setAreaNo(String areaNo) {
			this.areaNo = areaNo;
		}

		public String getImageUrl() {
			return imageUrl == null ? "" : imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getAreaType() {
			return areaType == null ? "" : areaType;
		}

		public void setAreaType(String areaType) {
			this.areaType = areaType;
		}

		public String getPolygon() {
			return polygon == null ? "" : polygon;
		}

		public void setPolygon(String polygon) {
			this.polygon = polygon;
		}

		public String getType() {
			return type == null ? "" : type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getParkTotal() {
			return parkTotal == null ? "" : parkTotal;
		}

		public void setParkTotal(String parkTotal) {
			this.parkTotal = parkTotal;
		}

		public String getIsFastSlow() {
			return isFastSlow == null ? "" : isFastSlow;
		}

		public void setIsFastSlow(String isFastSlow) {
			this.isFastSlow = isFastSlow;
		}

		public String getOperateState() {
			return operateState == null ? "" : operateState;
		}

		public void setOperateState(String operateState) {
			this.operateState = operateState;
		}

		public String getIsWhistle() {
			return isWhistle == null ? "" : isWhistle;
		}

		public void setIsWhistle(String isWhistle) {
			this.isWhistle = isWhistle;
		}

		public String getTimezone() {
			return timezone == null ? "" : timezone;
		}

		public void setTimezone(String timezone) {
			this.timezone = timezone;
		}

		public String getPayType() {
			return payType == null ? "" : payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getIsDel() {
			return isDel == null ? "" : isDel;
		}

		public void setIsDel(String isDel) {
			this.isDel = isDel;
		}

		public int getEvcTotalNumber() {
			return evcTotalNumber;
		}

		public void setEvcTotalNumber(int evcTotalNumber) {
			this.evcTotalNumber = evcTotalNumber;
		}

		public int getRentCarCount() {
			return rentCarCount;
		}

		public void setRentCarCount(int rentCarCount) {
			this.rentCarCount = rentCarCount;
		}

		public int getOffCarCount() {
			return offCarCount;
		}

		public void setOffCarCount(int offCarCount) {
			this.offCarCount = offCarCount;
		}

		public String getIsCharge() {
			return isCharge == null ? "" : isCharge;
		}

		public void setIsCharge(String isCharge) {
			this.isCharge = isCharge;
		}

		public String getReturnFee() {
			return returnFee == null ? "" : returnFee;
		}

		public void setReturnFee(String returnFee) {
			this.returnFee = returnFee;
		}

		public String getDispatchFee() {
			return dispatchFee == null ? "" : dispatchFee;
		}

		public void setDispatchFee(String dispatchFee) {
			this.dispatchFee = dispatchFee;
		}

		public String getParkFeeType() {
			return parkFeeType == null ? "" : parkFeeType;
		}

		public void setParkFeeType(String parkFeeType) {
			this.parkFeeType = parkFeeType;
		}

		public String getRLID() {
			return RLID == null ? "" : RLID;
		}

		public void setRLID(String RLID) {
			this.RLID = RLID;
		}

		public String getRLName() {
			return RLName == null ? "" : RLName;
		}

		public void setRLName(String RLName) {
			this.RLName = RLName;
		}

		public String getRLGroupID() {
			return RLGroupID == null ? "" : RLGroupID;
		}

		public void setRLGroupID(String RLGroupID) {
			this.RLGroupID = RLGroupID;
		}

		public String getCityCode() {
			return CityCode == null ? "" : CityCode;
		}

		public void setCityCode(String CityCode) {
			this.CityCode = CityCode;
		}

		public String getRLAddress() {
			return RLAddress == null ? "" : RLAddress;
		}

		public void setRLAddress(String RLAddress) {
			this.RLAddress = RLAddress;
		}

		public String getAddressDescription() {
			return AddressDescription == null ? "" : AddressDescription;
		}

		public void setAddressDescription(String AddressDescription) {
			this.AddressDescription = AddressDescription;
		}

		public String getLongitude_AMap() {
			return Longitude_AMap == null ? "" : Longitude_AMap;
		}

		public void setLongitude_AMap(String Longitude_AMap) {
			this.Longitude_AMap = Longitude_AMap;
		}

		public String getLatitude_AMap() {
			return Latitude_AMap == null ? "" : Latitude_AMap;
		}

		public void setLatitude_AMap(String Latitude_AMap) {
			this.Latitude_AMap = Latitude_AMap;
		}

		public int getEVCNumber() {
			return EVCNumber;
		}

		public void setEVCNumber(int EVCNumber) {
			this.EVCNumber = EVCNumber;
		}

		public String getIsActivity() {
			return isActivity == null ? "" : isActivity;
		}

		public void setIsActivity(String isActivity) {
			this.isActivity = isActivity;
		}
	}
}
