/*
 * Adds address text, area, city and province codes, OpState and OperType, two PauseReason fields,
 * group fields, an image URL and a vehicle count to what Point already holds, using plain getters
 * and setters with no logic. Every String field reads null until its setter runs, and no setter
 * checks or trims its input.
 */
package com.cydania.cydania.model.entity;

/**
 * Inherits from Point, so an instance can be passed wherever a Point is expected and also carries
 * Point's own members, which this class does not touch.
 */
public class RecommendRentalLocation extends Point{
    private String AddressDescription;
    private String AreaCode;
    private String CityCode;
    /**
     * EVCNumber is the only primitive field, so it is never null and reads 0 when never set, which
     * looks the same as a real count of zero.
     */
    private int EVCNumber;
    private String ImageURL;
    private String OpState;
    private String OperType;
    private String PauseReasonContent;
    private String PauseReasonType;
    private String ProvinceCode;
    private String RLAddress;
    private String RLGroupID;
    private String RLGroupShortName;
    private String RLName;

    public String getAddressDescription() {
        return AddressDescription;
    }

    /**
     * Setters use this. because each parameter has its field's exact name; without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setAddressDescription(String AddressDescription) {
        this.AddressDescription = AddressDescription;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public int getEVCNumber() {
        return EVCNumber;
    }

    public void setEVCNumber(int EVCNumber) {
        this.EVCNumber = EVCNumber;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public String getOpState() {
        return OpState;
    }

    public void setOpState(String OpState) {
        this.OpState = OpState;
    }

    public String getOperType() {
        return OperType;
    }

    public void setOperType(String OperType) {
        this.OperType = OperType;
    }

    public String getPauseReasonContent() {
        return PauseReasonContent;
    }

    public void setPauseReasonContent(String PauseReasonContent) {
        this.PauseReasonContent = PauseReasonContent;
    }

    public String getPauseReasonType() {
        return PauseReasonType;
    }

    public void setPauseReasonType(String PauseReasonType) {
        this.PauseReasonType = PauseReasonType;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public String getRLAddress() {
        return RLAddress;
    }

    public void setRLAddress(String RLAddress) {
        this.RLAddress = RLAddress;
    }

    public String getRLGroupID() {
        return RLGroupID;
    }

    public void setRLGroupID(String RLGroupID) {
        this.RLGroupID = RLGroupID;
    }

    public String getRLGroupShortName() {
        return RLGroupShortName;
    }

    public void setRLGroupShortName(String RLGroupShortName) {
        this.RLGroupShortName = RLGroupShortName;
    }

    public String getRLName() {
        return RLName;
    }

    public void setRLName(String RLName) {
        this.RLName = RLName;
    }

}
