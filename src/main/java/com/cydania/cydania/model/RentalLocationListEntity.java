/*
 * Holds one rental location's details as plain String and int fields, each with a getter and
 * setter and no other logic. Every String getter returns a usable value in place of null: the
 * empty string for all of them except getTimeShareState, which falls back to "1". EVCNumber is an
 * int, so it reads 0 until it is set. Implementing Serializable lets a whole instance be written
 * through Java serialization, for example into an Android Bundle. That works only while every
 * field is serializable, as String and int are.
 */
package com.cydania.cydania.model;

import android.text.TextUtils;

import java.io.Serializable;

/**********
 * 得到网点详情
 */
public class RentalLocationListEntity implements Serializable {

    //"timeShareState": "1",
    private String timeShareState;

    /**
     * TextUtils.isEmpty is true for both null and "", so an absent or empty value reads as "1".
     * Any other text, such as "0", is returned unchanged. This differs from the other getters
     * here, which pass "" through as it is.
     */
    public String getTimeShareState() {
        return TextUtils.isEmpty(timeShareState)?"1":timeShareState;
    }

    public void setTimeShareState(String timeShareState) {
        this.timeShareState = timeShareState;
    }

    //"fetchServerFeeStr": "取车站点：30 ｜ 免费\n送车上门：50 ｜ 免费",
    private String fetchServerFeeStr;

    /**
     * The sample value holds a line break, so a caller that shows this text gets two lines. A null
     * field reads as "".
     */
    public String getFetchServerFeeStr() {
        return fetchServerFeeStr == null ? "" : fetchServerFeeStr;
    }

    public void setFetchServerFeeStr(String fetchServerFeeStr) {
        this.fetchServerFeeStr = fetchServerFeeStr;
    }

    //"overParkFlag": "1",
    private String overParkFlag;

    /**
     * Flags here are compared as text. A missing flag reads as "", so it matches neither "0" nor
     * "1", and callers need a branch for that case.
     */
    public String getOverParkFlag() {
        return overParkFlag == null ? "" : overParkFlag;
    }

    public void setOverParkFlag(String overParkFlag) {
        this.overParkFlag = overParkFlag;
    }

    //超时停车收费的时间单位
    //"overParkCount": "1",
    private String overParkCount;

    /**
     * The count is kept as text. A caller that parses it as a number must handle the "" returned
     * for a missing value, because Integer.parseInt rejects it with a NumberFormatException.
     */
    public String getOverParkCount() {
        return overParkCount == null ? "" : overParkCount;
    }

    public void setOverParkCount(String overParkCount) {
        this.overParkCount = overParkCount;
    }

    //超时停车的收费标准
    //"overParkFee": "30",
    private String overParkFee;

    /**
     * The same rule as for getOverParkCount applies: "30" parses, but a missing fee reads as "",
     * which does not.
     */
    public String getOverParkFee() {
        return overParkFee == null ? "" : overParkFee;
    }

    public void setOverParkFee(String overParkFee) {
        this.overParkFee = overParkFee;
    }


    private String AddressDescription;

    public String getAddressDescription() {
        return AddressDescription == null ? "" : AddressDescription;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this.
     * qualifier. The same holds for the other setters whose field names start with a capital
     * letter.
     */
    public void setAddressDescription(String addressDescription) {
        AddressDescription = addressDescription;
    }


    //"AreaCode": "3503",
    private String AreaCode;

    public String getAreaCode() {
        return AreaCode == null ? "" : AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }


    //    "CityCode": "3500",
    private String CityCode;

    public String getCityCode() {
        return CityCode == null ? "" : CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }


    //    "EVCNumber": 47,
    private int EVCNumber;

    /**
     * An int field defaults to 0, so a missing count cannot be told apart from a real zero.
     */
    public int getEVCNumber() {
        return EVCNumber;
    }

    public void setEVCNumber(int EVCNumber) {
        this.EVCNumber = EVCNumber;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String Latitude_AMap;

    /**
     * Coordinates are stored as text. A missing one reads as "", so check that the value is
     * non-empty before parsing it.
     */
    public String getLatitude_AMap() {
        return Latitude_AMap == null ? "" : Latitude_AMap;
    }

    public void setLatitude_AMap(String latitude_AMap) {
        Latitude_AMap = latitude_AMap;
    }

    private String Longitude_AMap;

    /**
     * Read this together with getLatitude_AMap. Each field has its own setter, so one of the pair
     * may be "" while the other is set.
     */
    public String getLongitude_AMap() {
        return Longitude_AMap == null ? "" : Longitude_AMap;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        Longitude_AMap = longitude_AMap;
    }

    //    "OpState": "1",
    private String OpState;

    public String getOpState() {
        return OpState == null ? "" : OpState;
    }

    public void setOpState(String opState) {
        OpState = opState;
    }

    //    "OperType": "1",
    private String OperType;

    public String getOperType() {
        return OperType == null ? "" : OperType;
    }

    public void setOperType(String operType) {
        OperType = operType;
    }

    //    "PauseReasonContent": "",
    private String PauseReasonContent;

    public String getPauseReasonContent() {
        return PauseReasonContent == null ? "" : PauseReasonContent;
    }

    public void setPauseReasonContent(String pauseReasonContent) {
        PauseReasonContent = pauseReasonContent;
    }

    //    "PauseReasonType": "0",
    private String PauseReasonType;

    public String getPauseReasonType() {
        return PauseReasonType == null ? "" : PauseReasonType;
    }

    public void setPauseReasonType(String pauseReasonType) {
        PauseReasonType = pauseReasonType;
    }

    //    "ProvinceCode": "35",
    private String ProvinceCode;

    public String getProvinceCode() {
        return ProvinceCode == null ? "" : ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    private String RLAddress;

    public String getRLAddress() {
        return RLAddress == null ? "" : RLAddress;
    }

    public void setRLAddress(String RLAddress) {
        this.RLAddress = RLAddress;
    }

    //    "RLGroupID": "YZC666",
    private String RLGroupID;

    public String getRLGroupID() {
        return RLGroupID == null ? "" : RLGroupID;
    }

    public void setRLGroupID(String RLGroupID) {
        this.RLGroupID = RLGroupID;
    }

    //    "RLGroupShortName": "有",
    private String RLGroupShortName;

    public String getRLGroupShortName() {
        return RLGroupShortName == null ? "" : RLGroupShortName;
    }

    public void setRLGroupShortName(String RLGroupShortName) {
        this.RLGroupShortName = RLGroupShortName;
    }

    //        "RLID": "YZC666001",
    private String RLID;

    public String getRLID() {
        return RLID == null ? "" : RLID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    //    "RLName": "实验室",
    private String RLName;

    public String getRLName() {
        return RLName == null ? "" : RLName;
    }

    public void setRLName(String RLName) {
        this.RLName = RLName;
    }

    //"isCharge": "0",
    private String isCharge;

    public String getIsCharge() {
        return isCharge == null ? "" : isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    //"parkFeeType": "0",
    private String parkFeeType;

    public String getParkFeeType() {
        return parkFeeType == null ? "" : parkFeeType;
    }

    public void setParkFeeType(String parkFeeType) {
        this.parkFeeType = parkFeeType;
    }

    //"isActivity": "0",
    private String isActivity;

    public String getIsActivity() {
        return isActivity == null ? "" : isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    //"longrentState": "1"
    private String longrentState;

    public String getLongrentState() {
        return longrentState == null ? "" : longrentState;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }


    /**
     * Unlike EVCNumber, this count is text, so a missing value reads as "" rather than 0.
     */
    private String UsableParkingSpace;

    public String getUsableParkingSpace() {
        return UsableParkingSpace == null ? "" : UsableParkingSpace;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        UsableParkingSpace = usableParkingSpace;
    }

}
