/*
 * Holds one vehicle's listing data as a plain mutable bean: identity and plate, model and
 * appearance, battery level, map coordinates, range, seating and pricing. Each value is read and
 * written through a matching getter and setter, with no validation or conversion. Every value
 * except Power is kept as text, so any arithmetic, numeric comparison or map placement has to
 * parse the string first, and a null or empty string will fail that parse. The list held by
 * EVCInfoNearestRental is made of instances of this class.
 */
package com.cydania.cydania.model.entity;

/**
 * Field names begin with a capital letter and match the accessor names after get or set, for
 * example Latitude_AMap and getLatitude_AMap. Renaming a field changes the name that any
 * reflection-based mapper sees, even when the accessors stay the same.
 */
public class EVCInfoEntity {
    /**
     * 车辆台账ID
     */
    private String EVCID;
    /**
     * 车牌号
     */
    private String EVCLicense;
    /**
     * 车型
     */
    private String EVCModelName;
    /**
     * 加盟区域ID
     */
    private String EnableLimit;
    private String EVCENo;
    /**
     * 后悔有效时间
     */
    private String RegretTime;

    /**
     * 是否启用
     */
    private String Enable;
    /**
     * 车辆内部编号
     */
    private String EVCBNAME;
    private String RLID;
    /**
     * 电池电量
     */
    private String BatteryLife;

    /**
     * 纬度
     */
    private String Latitude_AMap;

    /**
     * 经度
     */
    private String Longitude_AMap;
    /**
     * 厢式、箱式
     */
    private String BoxType;
    /**
     * 颜色名称
     */
    private String CarColorName;
    /**
     * 车辆模型图片
     */
    private String CarModelImg;
    /**
     * 行驶里程(单位:公里/天)
     */
    private String SplitLength;
    /**
     * 满电续航里程
     */
    private String FullMileage;
    /**
     * 封顶金额(单位:元/天)
     */
    private String LimitPrice;
    /**
     * 乘坐人数
     */
    private String LoadNum;
    /**
     * 自动自营
     */
    private String OperType;
    /**
     * 是否使用
     */
    private String UseFlag;
    /**
     * 电机功率（千瓦）
     */
    private int Power;
    /**
     * 工作日含税之长租价格（元/天）
     */
    private String TaxInLongPrice;
    /**
     * 工作日含税之短租门市价（元/天）
     */
    private String TaxInShortPrice;

    public String getEVCBNAME() {
        return EVCBNAME;
    }

    public void setEVCBNAME(String EVCBNAME) {
        this.EVCBNAME = EVCBNAME;
    }

    public String getRLID() {
        return RLID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    /**
     * Returns the battery value exactly as it was set. A caller that needs a number must parse it,
     * and Integer.parseInt or Double.parseDouble throws NumberFormatException for an empty string
     * and for null.
     */
    public String getBatteryLife() {
        return BatteryLife;
    }

    public void setBatteryLife(String batteryLife) {
        BatteryLife = batteryLife;
    }



    /**
     * Latitude and longitude are separate strings with separate setters. A caller placing a point
     * should read and parse both, because a value that was never set is still null while the other
     * may already hold text.
     */
    public String getLatitude_AMap() {
        return Latitude_AMap;
    }

    public void setLatitude_AMap(String latitude_AMap) {
        Latitude_AMap = latitude_AMap;
    }

    public String getLongitude_AMap() {
        return Longitude_AMap;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        Longitude_AMap = longitude_AMap;
    }

    public String getBoxType() {
        return BoxType;
    }

    public void setBoxType(String boxType) {
        BoxType = boxType;
    }

    public String getCarColorName() {
        return CarColorName;
    }

    public void setCarColorName(String carColorName) {
        CarColorName = carColorName;
    }

    public String getCarModelImg() {
        return CarModelImg;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    public String getEVCID() {
        return EVCID;
    }

    public void setEVCID(String EVCID) {
        this.EVCID = EVCID;
    }

    public String getEVCLicense() {
        return EVCLicense;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

    public String getEVCModelName() {
        return EVCModelName;
    }

    public void setEVCModelName(String EVCModelName) {
        this.EVCModelName = EVCModelName;
    }

    /**
     * Flags such as Enable and UseFlag are strings. Test them with the literal on the left, as in
     * literal.equals(getEnable()), so that a null flag gives false instead of a
     * NullPointerException; == would compare references, not text.
     */
    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public String getEnableLimit() {
        return EnableLimit;
    }

    public void setEnableLimit(String enableLimit) {
        EnableLimit = enableLimit;
    }

    public String getEVCENo() {
        return EVCENo;
    }

    public void setEVCENo(String EVCENo) {
        this.EVCENo = EVCENo;
    }

    public String getRegretTime() {
        return RegretTime;
    }

    public void setRegretTime(String regretTime) {
        RegretTime = regretTime;
    }

    /**
     * Distance, mileage and load values are text, as set. None of them is computed from another,
     * so changing SplitLength leaves FullMileage and LimitPrice as they were.
     */
    public String getSplitLength() {
        return SplitLength;
    }

    public void setSplitLength(String splitLength) {
        SplitLength = splitLength;
    }

    public String getFullMileage() {
        return FullMileage;
    }

    public void setFullMileage(String fullMileage) {
        FullMileage = fullMileage;
    }

    /**
     * Price fields such as LimitPrice, TaxInLongPrice and TaxInShortPrice keep the exact text that
     * was set, so a value like "12.50" keeps its two decimals until a caller parses it.
     */
    public String getLimitPrice() {
        return LimitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        LimitPrice = limitPrice;
    }

    public String getLoadNum() {
        return LoadNum;
    }

    public void setLoadNum(String loadNum) {
        LoadNum = loadNum;
    }

    public String getOperType() {
        return OperType;
    }

    public void setOperType(String operType) {
        OperType = operType;
    }

    public String getUseFlag() {
        return UseFlag;
    }

    public void setUseFlag(String useFlag) {
        UseFlag = useFlag;
    }

    /**
     * Power is the only primitive field. An instance whose setPower was never called reports 0
     * rather than null, so 0 cannot be told apart from an unset value.
     */
    public int getPower() {
        return Power;
    }

    public void setPower(int power) {
        Power = power;
    }

    public String getTaxInLongPrice() {
        return TaxInLongPrice;
    }

    public void setTaxInLongPrice(String taxInLongPrice) {
        TaxInLongPrice = taxInLongPrice;
    }

    public String getTaxInShortPrice() {
        return TaxInShortPrice;
    }

    public void setTaxInShortPrice(String taxInShortPrice) {
        TaxInShortPrice = taxInShortPrice;
    }


}
