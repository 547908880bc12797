/*
 * Holds one EVC record: identifiers, names, addresses, coordinates, battery and pricing values,
 * mostly as strings, with EVCID as the xUtils database key. Beyond plain accessors it derives two
 * values. getState turns the Enable and UseFlag codes into a state of 0, 1 or 2.
 * getBatteryLife4Show turns BatteryLife into display text. Numeric fields read 0 and string fields
 * null until set.
 */
package cn.galtalix.car.android.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class EVCInfoEntity {
	@Id
	@NoAutoIncrement
	private String EVCID;
	private String RLID;
	private String RLName;
	private String EVCTag;
	private String EVCVNAME;
	private String EVCFMName;
	private String EVCModelName;
	private String EVCMName;
	private String EVCBNAME;
	private String EVCBShortName;
	private String AddressDescription;
	private String RLAddress;
	private String EVCAddress;
	private String IsCharge;
	private String EVCENo;
	private String CarModelImg;
	private String CollectionState;
	/**
	 * Coordinates are stored as strings and returned unparsed.
	 */
	private String Latitude_AMap;
	private String Longitude_AMap;
	/**
	 * Power and PowerStateCode are ints, and the prices below are floats, unlike the string fields
	 * around them; they stay 0 when never set.
	 */
	private int Power;
	/**
	 * FullMileage and BatteryLife are both strings; only BatteryLife has a parsed display form.
	 */
	private String FullMileage;
	private String BatteryLife;
	private String PowerState;
	private String Apart;
	private String OperType;
	private String EVCLicense;
	/**
	 * Enable and UseFlag hold string codes that getState compares with "0", "1" and "2".
	 */
	private String Enable;
	private float PricePreKM;
	private float StartPrice;
	private String UseFlag;
	private String ROID;
	/**
	 * The three tax-in prices are separate floats with their own accessors; nothing here derives
	 * one from another.
	 */
	private float TaxInPrice;
	private float TaxInShortPrice;
	private float TaxInLongPrice;
	private String BoxType;
	private String LoadNum;
	private String CarColorName;
	private String GearType;
	private int PowerStateCode;
	private String NightPrice;
	private String IfTrunk;

	public float getTaxInLongPrice() {
		return TaxInLongPrice;
	}

	public void setTaxInLongPrice(float taxInLongPrice) {
		TaxInLongPrice = taxInLongPrice;
	}

	public float getTaxInShortPrice() {
		return TaxInShortPrice;
	}

	public void setTaxInShortPrice(float taxInShortPrice) {
		TaxInShortPrice = taxInShortPrice;
	}

	public String getNightPrice() {
		return NightPrice;
	}

	public String getBoxType() {
		return BoxType;
	}

	public void setBoxType(String boxType){ BoxType = boxType;}

	public String getCarColorName() {
		return CarColorName;
	}

	public void setCarColorName(String carColorName) {
		CarColorName = carColorName;
	}

	public String getLoadNum() {
		return LoadNum;
	}

	public void setLoadNum(String loadNum) {
		LoadNum = loadNum;
	}

	public String getGearType() {
		return GearType;
	}

	public void setGearType(String gearType) {
		GearType = gearType;
	}

	public String getROID() {
		return ROID;
	}

	public void setROID(String rOID) {
		ROID = rOID;
	}

	public int getState() {
		// Starts at 2 and changes only when Enable is "1": UseFlag "1" gives 1, UseFlag "0" or "2"
		// gives 0, and any other UseFlag keeps 2. For example, Enable "0" with UseFlag "1" gives
		// 2. Literals are compared first, so null codes fall to the default instead of throwing.
		int result = 2;
		if ("1".equals(Enable)) {
			if ("1".equals(UseFlag)) {
				result = 1;
			} else if ("0".equals(UseFlag) || "2".equals(UseFlag)) {
				result = 0;
			}
		}
		return result;
	}

	public float getPricePreKM() {
		return PricePreKM;
	}

	public void setPricePreKM(float pricePreKM) {
		PricePreKM = pricePreKM;
	}

	public String getApart() {
		return Apart;
	}

	public void setApart(String apart) {
		Apart = apart;
	}

	public String getAddressDescription() {
		return AddressDescription;
	}

	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}

	public String getEVCID() {
		return EVCID;
	}

	public void setEVCID(String eVCID) {
		EVCID = eVCID;
	}

	public String getEVCLicense() {
		return EVCLicense;
	}

	public void setEVCLicense(String eVCLicense) {
		EVCLicense = eVCLicense;
	}

	public String getEnable() {
		return Enable;
	}

	public void setEnable(String enable) {
		Enable = enable;
	}

	public String getOperType() {
		return OperType;
	}

	public void setOperType(String operType) {
		OperType = operType;
	}

	public String getCarModelImg() {
		return CarModelImg;
	}

	public void setCarModelImg(String carModelImg) {
		CarModelImg = carModelImg;
	}

	public String getEVCBNAME() {
		return EVCBNAME;
	}

	public void setEVCBNAME(String eVCBNAME) {
		EVCBNAME = eVCBNAME;
	}

	public String getEVCENo() {
		return EVCENo;
	}

	public void setEVCENo(String eVCENo) {
		EVCENo = eVCENo;
	}

	public String getCollectionState() {
		return CollectionState;
	}

	public void setCollectionState(String collectionState) {
		CollectionState = collectionState;
	}

	public String getEVCMName() {
		return EVCMName;
	}

	public void setEVCMName(String eVCMName) {
		EVCMName = eVCMName;
	}

	public String getEVCModelName() {
		return EVCModelName;
	}

	public void setEVCModelName(String eVCModelName) {
		EVCModelName = eVCModelName;
	}

	public String getEVCVNAME() {
		return EVCVNAME;
	}

	public void setEVCVNAME(String eVCVNAME) {
		EVCVNAME = eVCVNAME;
	}

	public float getTaxInPrice() {
		return TaxInPrice;
	}

	/**
	 * Takes a boxed Float that is unboxed into the float field, so the argument must not be null.
	 */
	public void setTaxInPrice(Float taxInPrice) {
		TaxInPrice = taxInPrice;
	}

	public String getEVCTag() {
		return EVCTag;
	}

	public void setEVCTag(String eVCTag) {
		EVCTag = eVCTag;
	}

	public String getRLID() {
		return RLID;
	}

	public void setRLID(String rLID) {
		RLID = rLID;
	}

	public String getRLName() {
		return RLName;
	}

	public void setRLName(String rLName) {
		RLName = rLName;
	}

	public String getRLAddress() {
		return RLAddress;
	}

	public void setRLAddress(String rLAddress) {
		RLAddress = rLAddress;
	}

	public String getLongitude_AMap() {
		return Longitude_AMap;
	}

	public void setLongitude_AMap(String longitude_AMap) {
		Longitude_AMap = longitude_AMap;
	}

	public String getLatitude_AMap() {
		return Latitude_AMap;
	}

	public void setLatitude_AMap(String latitude_AMap) {
		Latitude_AMap = latitude_AMap;
	}

	public String getBatteryLife() {
		return BatteryLife;
	}

	public void setBatteryLife(String batteryLife) {
		BatteryLife = batteryLife;
	}

	public String getBatteryLife4Show() {
		// Returns the integer text only for values above zero. Null, non-integer text such as
		// "80.5", zero and negatives all give "--"; for example "80" shows "80" and "0" shows
		// "--".
		String str = "--";
		try {
			int i = Integer.parseInt(BatteryLife);
			if (i > 0)
				str = i + "";
		} catch (NumberFormatException e) {
			// Parse failures are only printed, and the "--" placeholder is still returned.
			e.printStackTrace();
		}
		return str;
	}

	public String getEVCAddress() {
		return EVCAddress;
	}

	public void setEVCAddress(String eVCAddress) {
		EVCAddress = eVCAddress;
	}

	public String getIsCharge() {
		return IsCharge;
	}

	public void setIsCharge(String isCharge) {
		IsCharge = isCharge;
	}

	public int getPower() {
		return Power;
	}

	public void setPower(int power) {
		Power = power;
	}

	public String getPowerState() {
		return PowerState;
	}

	public void setPowerState(String powerState) {
		PowerState = powerState;
	}

	public String getUseFlag() {
		return UseFlag;
	}

	public void setUseFlag(String useFlag) {
		UseFlag = useFlag;
	}

	public String getEVCFMName() {
		return EVCFMName;
	}

	public void setEVCFMName(String eVCFMName) {
		EVCFMName = eVCFMName;
	}

	public String getEVCBShortName() {
		return EVCBShortName;
	}

	public void setEVCBShortName(String eVCBShortName) {
		EVCBShortName = eVCBShortName;
	}

	public String getFullMileage() {
		return FullMileage;
	}

	public void setFullMileage(String fullMileage) {
		FullMileage = fullMileage;
	}

	public int getPowerStateCode() {
		return PowerStateCode;
	}

	public void setPowerStateCode(int powerStateCode) {
		PowerStateCode = powerStateCode;
	}

	/**
	 * 起步价
	 */
	public float getStartPrice() {
		return StartPrice;
	}

	/**
	 * 起步价
	 */
	public void setStartPrice(float startPrice) {
		StartPrice = startPrice;
	}

	public String getIfTrunk() {
		return IfTrunk;
	}

	public void setIfTrunk(String ifTrunk) {
		IfTrunk = ifTrunk;
	}
}
