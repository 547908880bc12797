/*
 * Extends Point with a location's name, group, region codes, address, vehicle count, image and
 * operating-state fields. Its own String getters return "" for null, but the getRLID and
 * coordinate getters inherited from Point do not, so RLID can still read null. Because Point is
 * Serializable, this subclass is too, and its own fields are written along with Point's.
 */
package com.cydania.cydania.model;

public class RecommendRentalLocation extends Point{

	private String RLName;
	private String RLGroupID;
	private String ProvinceCode;
	private String AreaCode;
	private String CityCode;
	private String RLAddress;
	private String AddressDescription;
	private int EVCNumber;
	private String imageUrl;
	private String OpState;
	private String OperType;
	private String PauseReasonType;
	private String PauseReasonContent;
	private String RLGroupShortName;


	public String getAddressDescription() {
		return AddressDescription == null ? "" : AddressDescription;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment targets the field;
	 * naming the parameter AddressDescription would make this a self-assignment that leaves the
	 * field unchanged.
	 */
	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}

	public String getAreaCode() {
		return AreaCode == null ? "" : AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getCityCode() {
		return CityCode == null ? "" : CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	/**
	 * An int, so an unset count reads 0, the same as a real zero.
	 */
	public int getEVCNumber() {
		return EVCNumber;
	}

	public void setEVCNumber(int EVCNumber) {
		this.EVCNumber = EVCNumber;
	}

	public String getImageUrl() {
		return imageUrl == null ? "" : imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * State and pause-reason values are free Strings; this class checks none of them against a
	 * code list.
	 */
	public String getOpState() {
		return OpState == null ? "" : OpState;
	}

	public void setOpState(String opState) {
		OpState = opState;
	}

	public String getOperType() {
		return OperType == null ? "" : OperType;
	}

	public void setOperType(String operType) {
		OperType = operType;
	}

	public String getPauseReasonContent() {
		return PauseReasonContent == null ? "" : PauseReasonContent;
	}

	public void setPauseReasonContent(String pauseReasonContent) {
		PauseReasonContent = pauseReasonContent;
	}

	public String getPauseReasonType() {
		return PauseReasonType == null ? "" : PauseReasonType;
	}

	public void setPauseReasonType(String pauseReasonType) {
		PauseReasonType = pauseReasonType;
	}

	public String getProvinceCode() {
		return ProvinceCode == null ? "" : ProvinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}


	public String getRLAddress() {
		return RLAddress == null ? "" : RLAddress;
	}

	public void setRLAddress(String RLAddress) {
		this.RLAddress = RLAddress;
	}

	public String getRLGroupID() {
		return RLGroupID == null ? "" : RLGroupID;
	}

	public void setRLGroupID(String RLGroupID) {
		this.RLGroupID = RLGroupID;
	}

	public String getRLGroupShortName() {
		return RLGroupShortName == null ? "" : RLGroupShortName;
	}

	public void setRLGroupShortName(String RLGroupShortName) {
		this.RLGroupShortName = RLGroupShortName;
	}

	public String getRLName() {
		return RLName == null ? "" : RLName;
	}

	public void setRLName(String RLName) {
		this.RLName = RLName;
	}
}
