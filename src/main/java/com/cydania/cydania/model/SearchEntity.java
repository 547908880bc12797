/*
 * Represents one search result, adding to whatever Point supplies the fields that describe a
 * place. For a rental location, these cover its fees, car counts and parking. Every String getter
 * maps null to "", except getTimeShareState, which maps both null and "" to "1". The int counts
 * default to 0 until they are set. isLandmark has no matching sample key; it is changed through
 * setLandmark.
 */
package com.cydania.cydania.model;

import android.text.TextUtils;

/***********
 * 搜索结果
 *  扩展了Point
 */
public class SearchEntity extends Point {


    //"timeShareState": "1",
    private String timeShareState;

    /**
     * Uses the same fallback as RentalLocationListEntity: TextUtils.isEmpty catches both null and
     * "", so either one reads as "1".
     */
    public String getTimeShareState() {
        return TextUtils.isEmpty(timeShareState)?"1":timeShareState;
    }

    public void setTimeShareState(String timeShareState) {
        this.timeShareState = timeShareState;
    }

    //上门费用
    //"fetchServerFee": "30",
    private String fetchServerFee;

    /**
     * The fee is kept as text, such as "30". A missing fee reads as "", which callers must not
     * pass to a numeric parse.
     */
    public String getFetchServerFee() {
        return fetchServerFee == null ? "" : fetchServerFee;
    }

    public void setFetchServerFee(String fetchServerFee) {
        this.fetchServerFee = fetchServerFee;
    }

    //是否收费
    //"overParkFlag": "1",
    private String overParkFlag;

    public String getOverParkFlag() {
        return overParkFlag == null ? "" : overParkFlag;
    }

    public void setOverParkFlag(String overParkFlag) {
        this.overParkFlag = overParkFlag;
    }

    //"overParkFee": "1",
    private String overParkFee;

    public String getOverParkFee() {
        return overParkFee == null ? "" : overParkFee;
    }

    public void setOverParkFee(String overParkFee) {
        this.overParkFee = overParkFee;
    }

    //"provinceNo": "11",
    private String provinceNo;

    public String getProvinceNo() {
        return provinceNo == null ? "" : provinceNo;
    }

    public void setProvinceNo(String provinceNo) {
        this.provinceNo = provinceNo;
    }

    //"areaNo": "51",
    private String areaNo;

    public String getAreaNo() {
        return areaNo == null ? "" : areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    //"areaType": "",
    //地点类型  1 城市 2地标 3 网点
    private String areaType;

    /**
     * Compare this as text. An unset type reads as "" and matches none of the listed codes, so
     * callers need a default branch.
     */
    public String getAreaType() {
        return areaType == null ? "" : areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }


    //"polygon": "",
    private String polygon;

    /**
     * The sample is empty, so an absent polygon and a present but empty one both read as "".
     */
    public String getPolygon() {
        return polygon == null ? "" : polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    //"type": "",
    private String type;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    //"parkTotal": "" ,
    private String parkTotal;

    public String getParkTotal() {
        return parkTotal == null ? "" : parkTotal;
    }

    public void setParkTotal(String parkTotal) {
        this.parkTotal = parkTotal;
    }

    //"isFastSlow": "" ,
    //0: 无慢充桩 1:有快充桩  2:老接口，不返回
    private String isFastSlow;

    /**
     * As with areaType, a missing value reads as "" and falls outside the listed codes.
     */
    public String getIsFastSlow() {
        return isFastSlow == null ? "" : isFastSlow;
    }

    public void setIsFastSlow(String isFastSlow) {
        this.isFastSlow = isFastSlow;
    }

    //"operateState": "" ,
    private String operateState;

    public String getOperateState() {
        return operateState == null ? "" : operateState;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    //"isWhistle": "" ,
    private String isWhistle;

    public String getIsWhistle() {
        return isWhistle == null ? "" : isWhistle;
    }

    public void setIsWhistle(String isWhistle) {
        this.isWhistle = isWhistle;
    }

    //"timezone": "" ,
    private String timezone;

    public String getTimezone() {
        return timezone == null ? "" : timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    //"payType": "" ,
    private String payType;

    public String getPayType() {
        return payType == null ? "" : payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    //"longrentState": "1",
    private String longrentState;

    public String getLongrentState() {
        return longrentState == null ? "" : longrentState;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }

    //"evcTotalNumber": 10,
    private int evcTotalNumber;

    /**
     * The three car counts are ints and read 0 when absent. preReturnCarCount, by contrast, is
     * text and reads "" instead.
     */
    public int getEvcTotalNumber() {
        return evcTotalNumber;
    }

    public void setEvcTotalNumber(int evcTotalNumber) {
        this.evcTotalNumber = evcTotalNumber;
    }

    //"rentCarCount": 10,
    private int rentCarCount;

    public int getRentCarCount() {
        return rentCarCount;
    }

    public void setRentCarCount(int rentCarCount) {
        this.rentCarCount = rentCarCount;
    }

    //"offCarCount": 10,
    private int offCarCount;

    public int getOffCarCount() {
        return offCarCount;
    }

    public void setOffCarCount(int offCarCount) {
        this.offCarCount = offCarCount;
    }

    //"preReturnCarCount": "0",
    private String preReturnCarCount;

    public String getPreReturnCarCount() {
        return preReturnCarCount == null ? "" : preReturnCarCount;
    }

    public void setPreReturnCarCount(String preReturnCarCount) {
        this.preReturnCarCount = preReturnCarCount;
    }

    //"isCharge": "1",
    private String isCharge;

    public String getIsCharge() {
        return isCharge == null ? "" : isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    //"returnFee": "0.02",
    private String returnFee;

    /**
     * Fees keep the server's decimal text. A round trip through double can change it: "0.00"
     * parses to 0.0 and prints as "0.0". Show the string as it is where the exact text matters.
     */
    public String getReturnFee() {
        return returnFee == null ? "" : returnFee;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    //"dispatchFee": "0.00",
    private String dispatchFee;

    public String getDispatchFee() {
        return dispatchFee == null ? "" : dispatchFee;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    //"parkFeeType": "0",
    private String parkFeeType;

    public String getParkFeeType() {
        return parkFeeType == null ? "" : parkFeeType;
    }

    public void setParkFeeType(String parkFeeType) {
        this.parkFeeType = parkFeeType;
    }

    //"isActivity": "1",
    private String isActivity;

    public String getIsActivity() {
        return isActivity == null ? "" : isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    private String RLName;

    public String getRLName() {
        return RLName == null ? "" : RLName;
    }

    public void setRLName(String RLName) {
        this.RLName = RLName;
    }

    //"RLGroupID": "VVV000",
    private String RLGroupID;

    public String getRLGroupID() {
        return RLGroupID == null ? "" : RLGroupID;
    }

    public void setRLGroupID(String RLGroupID) {
        this.RLGroupID = RLGroupID;
    }

    //    "CityCode": "3500",
    private String CityCode;

    public String getCityCode() {
        return CityCode == null ? "" : CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    private String RLAddress;

    public String getRLAddress() {
        return RLAddress == null ? "" : RLAddress;
    }

    public void setRLAddress(String RLAddress) {
        this.RLAddress = RLAddress;
    }

    private String AddressDescription;

    public String getAddressDescription() {
        return AddressDescription == null ? "" : AddressDescription;
    }

    public void setAddressDescription(String addressDescription) {
        AddressDescription = addressDescription;
    }

    //    "EVCNumber": 14,
    private int EVCNumber;

    /**
     * This count is separate from evcTotalNumber. Both are ints that read 0 when unset.
     */
    public int getEVCNumber() {
        return EVCNumber;
    }

    public void setEVCNumber(int EVCNumber) {
        this.EVCNumber = EVCNumber;
    }

    //    "UsableParkingSpace": "89",
    private String UsableParkingSpace;

    public String getUsableParkingSpace() {
        return UsableParkingSpace == null ? "" : UsableParkingSpace;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        UsableParkingSpace = usableParkingSpace;
    }

    //"Distance": "5255.98"
    private String Distance;

    /**
     * The distance arrives as text, such as "5255.98". Check for "" before calling
     * Double.parseDouble, because it rejects the empty string.
     */
    public String getDistance() {
        return Distance == null ? "" : Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }


    //该字段非服务器返回字段，本地做一个标志
    private boolean isLandmark;

    /**
     * Defaults to false, so every result counts as not a landmark until setLandmark(true) is
     * called.
     */
    public boolean isLandmark() {
        return isLandmark;
    }

    public void setLandmark(boolean landmark) {
        isLandmark = landmark;
    }
}
