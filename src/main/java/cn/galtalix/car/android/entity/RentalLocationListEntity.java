/*
 * Holds one rental location record as loaded from data and stored in a local table, with almost
 * every field kept as a string. The distance to the user is computed lazily from coordinates held
 * in NetworkUtils and cached on the object. The nested RentalLocationInfo object can be moved to
 * and from CarBrandString as JSON with Gson, one direction per init method. Two of the short-name
 * setters store null or empty input as "", so those getters return "" instead of null after the
 * setter has run.
 */
package cn.galtalix.car.android.entity;

import android.text.TextUtils;

import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class RentalLocationListEntity {

	/**
	 * Primary key of the stored record; with NoAutoIncrement the value comes from the object
	 * itself, so RLID must be set before the entity is saved.
	 */
	@Id
	@NoAutoIncrement
	private String RLID;
	private String RLName;
	private String LastModifyTime;
	private String CityCode;
	private String OpState;
	private String OperType;
	private String RLAddress;
	private String AreaCode;
	private String ROShortName;
	private String Latitude_AMap;
	private String Longitude_AMap;
	private String ROImageURL;
	private String RLGroupID;
	private String RLGroupShortName;

	private String ROName;

	/**
	 * Stays null until getDistance fills it; after that the cached value is returned even if the
	 * user moves, unless setDistance(null) clears it.
	 */
	private Float Distance;//根据当前位置计算
	private int EVCNumber;
	private String RLImageURL;
	private String RLImageCount;
	private String IfExistsSlowCharge;
	private String IfExistsFastCharge;
	private String AddressDescription;
	private String EVCTotalNumber;
	private String ParkingSpaceCount;
	private String PSNumber;
	private String ParkingELockState;
	private String haveChargingStations;
	private String spotId;
	/**
	 * The field shares its type's name and is reached through getCarBrandEntity and
	 * setCarBrandEntity; it is kept in step with CarBrandString only by the two init methods.
	 */
	private RentalLocationInfo RentalLocationInfo;

	/**
	 * JSON text of the RentalLocationInfo object, so the nested object can be kept as a single
	 * string column.
	 */
	private String CarBrandString;

	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}

    public void setHaveChargingStations(String haveChargingStations) {
        this.haveChargingStations = haveChargingStations;
    }

    public String getSpotId() {
		return spotId;
	}

    public String getHaveChargingStations() {
        return haveChargingStations;
    }

    //经度
	public String getLongitude_AMap() {
		return Longitude_AMap;
	}

	public void setLongitude_AMap(String longitude_AMap) {
		Longitude_AMap = longitude_AMap;
	}

	//纬度
	public String getLatitude_AMap() {
		return Latitude_AMap;
	}
	public void setLatitude_AMap(String latitude_AMap) {
		Latitude_AMap = latitude_AMap;
	}
	
	//网点ID
	public String getRLID() {
		return RLID;
	}
	public void setRLID(String rLID) {
		RLID = rLID;
	}
	
	//网点名称
	public String getRLName() {
		return RLName;
	}
	public void setRLName(String rLName) {
		RLName = rLName;
	}
	
	//最后修改时间
	public String getLastModifyTime() {
		return LastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = lastModifyTime;
	}
	
	//城市Code
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	
	//网点运营状态
	public String getOpState() {
		return OpState;
	}
	public void setOpState(String opState) {
		OpState = opState;
	}
	
	//网点运营类型
	public String getOperType() {
		return OperType;
	}
	public void setOperType(String operType) {
		OperType = operType;
	}
	
	//网点中文地址
	public String getRLAddress() {
		return RLAddress;
	}
	public void setRLAddress(String rLAddress) {
		RLAddress = rLAddress;
	}
	
	//网点区域Code
	public String getAreaCode() {
		return AreaCode;
	}
	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
	
	//网点简称
	public String getROShortName() {
		return ROShortName;
	}
	public void setROShortName(String rOShortName) {
		// Null and empty input are both stored as "", so callers can append this value without a
		// null check once the setter has run.
		if (!TextUtils.isEmpty(rOShortName)){
			ROShortName = rOShortName;
		}else{
			ROShortName="";
		}
	}
	
	//网点分组ID
	public String getRLGroupID() {
		return RLGroupID;
	}
	public void setRLGroupID(String rLGroupID) {
		RLGroupID = rLGroupID;
	}
	
	//分组简称
	public String getRLGroupShortName() {
		return RLGroupShortName;
	}
	public void setRLGroupShortName(String rLGroupShortName) {
		// Same rule as setROShortName: null or empty becomes "".
		if(TextUtils.isEmpty(rLGroupShortName)){
			RLGroupShortName = "";
		}else {
			RLGroupShortName = rLGroupShortName;
		}
	}
	
	//网点自定义名称
	public String getROName() {
		return ROName;
	}
	public void setROName(String rOName) {
		ROName = rOName;
	}

	//距离当前位置距离
	public Float getDistance() {

		// Computed only on the first call, from NetworkUtils.latitude and longitude at that moment
		// and this record's AMap coordinates, then reused on later calls.
		if (Distance == null) {
			Distance = StringUtils.calculateDistance(NetworkUtils.latitude,NetworkUtils.longitude,Latitude_AMap,Longitude_AMap);
		}
		return Distance;
	}

	public void setDistance(Float distance) {
		Distance = distance;
	}

	//网点内部图片URL
	public String getROImageURL() {
		return ROImageURL;
	}
	public void setROImageURL(String rOImageURL) {
		ROImageURL = rOImageURL;
	}
	
	public int getEVCNumber() {
		return EVCNumber;
	}
	public void setEVCNumber(int eVCNumber) {
		EVCNumber = eVCNumber;
	}
	
	public String getRLImageURL() {
		return RLImageURL;
	}
	public void setRLImageURL(String rLImageURL) {
		RLImageURL = rLImageURL;
	}
	
	public String getRLImageCount() {
		return RLImageCount;
	}
	public void setRLImageCount(String rLImageCount) {
		RLImageCount = rLImageCount;
	}
	public String getIfExistsSlowCharge() {
		return IfExistsSlowCharge;
	}
	public void setIfExistsSlowCharge(String ifExistsSlowCharge) {
		IfExistsSlowCharge = ifExistsSlowCharge;
	}
	public String getIfExistsFastCharge() {
		return IfExistsFastCharge;
	}
	public void setIfExistsFastCharge(String ifExistsFastCharge) {
		IfExistsFastCharge = ifExistsFastCharge;
	}
	
	public String getAddressDescription() {
		return AddressDescription;
	}
	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}
	public String getEVCTotalNumber() {
		return EVCTotalNumber;
	}
	public void setEVCTotalNumber(String eVCTotalNumber) {
		EVCTotalNumber = eVCTotalNumber;
	}
	
	public String getParkingSpaceCount() {
		return ParkingSpaceCount;
	}
	public void setParkingSpaceCount(String parkingSpaceCount) {
		ParkingSpaceCount = parkingSpaceCount;
	}

	public String getPSNumber() {
		return PSNumber;
	}
	public void setPSNumber(String pSNumber) {
		PSNumber = pSNumber;
	}
	
	public String getParkingELockState() {
		return ParkingELockState;
	}
	public void setParkingELockState(String parkingELockState) {
		ParkingELockState = parkingELockState;
	}

	/**
	 * Despite the car-brand name, this returns the RentalLocationInfo field.
	 */
	public RentalLocationInfo getCarBrandEntity() {
		return RentalLocationInfo;
	}

	public void setCarBrandEntity(RentalLocationInfo carBrand) {
		RentalLocationInfo = carBrand;
	}
	public String getCarBrandString() {
		return CarBrandString;
	}

	public void setCarBrandString(String carBrand) {
		CarBrandString = carBrand;
	}
	/**
	 * Serializes the object only while CarBrandString is null or empty; a string that is already
	 * present is returned unchanged, even if the object was replaced after it was made.
	 */
	public String initCarBrandString() {
		if (TextUtils.isEmpty(CarBrandString)){
			CarBrandString = new Gson().toJson(RentalLocationInfo);
		}
		return CarBrandString;
	}

	/**
	 * Always overwrites the object field from CarBrandString, discarding anything set through
	 * setCarBrandEntity; Gson returns null here when CarBrandString is null.
	 */
	public RentalLocationInfo initCarBrandEntity() {
		RentalLocationInfo = new Gson().fromJson(CarBrandString, RentalLocationInfo.class);
		return RentalLocationInfo;
	}
}
