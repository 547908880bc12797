/*
 * Holds one long-rent order as a plain data graph: a top-level entity with a freeze flag and five
 * nested parts (rental config, return point, pick-up point, order details, car details), with the
 * car part carrying a list of time-band charges. Nothing here computes, validates or converts
 * anything, and the types share no state. String getters map a null field to "", and list getters
 * map null to a fresh empty list. Getters for the nested objects return whatever was stored,
 * including null. Counts, flags, money and times are mostly plain strings, so callers parse them
 * themselves.
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts null, so each nested getter returns null until its setter runs. A chained
 * read such as getOrderInfo().getOrderCode() throws a NullPointerException unless the outer object
 * is checked or set first.
 */
public class LongRentOrderEntity {
    /**
     * Kept as raw text with no allowed values enforced, so any test of this flag must compare
     * strings rather than numbers or booleans.
     */
    private String isNeedFreeze;

    /**
     * Maps null to "", so a caller cannot tell an unset flag from an empty one. For example,
     * setIsNeedFreeze(null) followed by getIsNeedFreeze() yields "", and isEmpty() on it is true.
     */
    public String getIsNeedFreeze() {
        return isNeedFreeze == null ? "" : isNeedFreeze;
    }

    public void setIsNeedFreeze(String isNeedFreeze) {
        this.isNeedFreeze = isNeedFreeze;
    }

    /**
     * No default object is built for this part, so it stays null until setLongrentConfig is
     * called.
     */
    private LongrentConfigBean longrentConfig;

    /**
     * Returns the stored reference itself, so setters called on the result change this entity's
     * config directly.
     */
    public LongrentConfigBean getLongrentConfig() {
        return longrentConfig;
    }

    public void setLongrentConfig(LongrentConfigBean longrentConfig) {
        this.longrentConfig = longrentConfig;
    }

    /**
     * Rental settings grouped under the order. Every field is a String and every getter returns ""
     * for null, so reads never yield null even when the bean was only partly filled.
     */
    public static class LongrentConfigBean{
        private String id;//id
        private String pickUpStart;//开始时间
        private String pickUpEnd;//截止时间
        private String maxSubscribe;//关闭提用配置
        /**
         * Like the other limits here, this is unparsed text with no check that it is numeric or
         * that it is not above maxRent. Code comparing the two must convert both and handle the ""
         * returned for a missing value, which Integer.parseInt rejects with a
         * NumberFormatException.
         */
        private String miniRent;
        private String maxRent;
        private String miniPrepare;
        private String returnBuffer;
        /**
         * Money is held as a string, so no scale or rounding is applied here. A caller doing
         * arithmetic parses it first and must deal with "" before parsing.
         */
        private String deposit;
        private String updateBy;
        /**
         * The time is kept as whatever string was set; no format is parsed or checked here.
         */
        private String updateTime;
        private String paymentReserve;//提取车辆放款间期

        /**
         * Follows the same null-to-"" rule as every String getter in this bean: the field itself
         * keeps null, and only the returned value is replaced.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        /**
         * Stores the argument unchanged, including null or blanks, with no trimming or validation;
         * the getter is the only place null is masked.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getPickUpStart() {
            return pickUpStart == null ? "" : pickUpStart;
        }

        public void setPickUpStart(String pickUpStart) {
            this.pickUpStart = pickUpStart;
        }

        public String getPickUpEnd() {
            return pickUpEnd == null ? "" : pickUpEnd;
        }

        public void setPickUpEnd(String pickUpEnd) {
            this.pickUpEnd = pickUpEnd;
        }

        public String getMaxSubscribe() {
            return maxSubscribe == null ? "" : maxSubscribe;
        }

        public void setMaxSubscribe(String maxSubscribe) {
            this.maxSubscribe = maxSubscribe;
        }

        public String getMiniRent() {
            return miniRent == null ? "" : miniRent;
        }

        public void setMiniRent(String miniRent) {
            this.miniRent = miniRent;
        }

        public String getMaxRent() {
            return maxRent == null ? "" : maxRent;
        }

        public void setMaxRent(String maxRent) {
            this.maxRent = maxRent;
        }

        public String getMiniPrepare() {
            return miniPrepare == null ? "" : miniPrepare;
        }

        public void setMiniPrepare(String miniPrepare) {
            this.miniPrepare = miniPrepare;
        }

        public String getReturnBuffer() {
            return returnBuffer == null ? "" : returnBuffer;
        }

        public void setReturnBuffer(String returnBuffer) {
            this.returnBuffer = returnBuffer;
        }

        public String getDeposit() {
            return deposit == null ? "" : deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getUpdateBy() {
            return updateBy == null ? "" : updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPaymentReserve() {
            return paymentReserve == null ? "" : paymentReserve;
        }

        public void setPaymentReserve(String paymentReserve) {
            this.paymentReserve = paymentReserve;
        }
    }



    /**
     * The return location is a separate type from pickPoint even though their fields match, so
     * this field accepts only a ReturnPointBean.
     */
    private ReturnPointBean returnPoint;
    /**
     * Returns the stored reference or null; no empty bean is created on read.
     */
    public ReturnPointBean getReturnPoint() {
        return returnPoint;
    }

    public void setReturnPoint(ReturnPointBean returnPoint) {
        this.returnPoint = returnPoint;
    }





    /**
     * A parking location used as the order's return point. EVCNumber, rentCarCount, offCarCount
     * and evcTotalNumber are ints and read 0 when unset. Other counts such as preReturnCarCount,
     * initCount and parkTotal are strings and read "" when unset, so callers must handle the two
     * groups differently.
     */
    public static class ReturnPointBean {

        private String RLID;
        private String RLName;
        private String RLGroupID;
        private String CityCode;
        private String RLAddress;
        private String AddressDescription;
        private String Longitude_AMap;
        private String Latitude_AMap;
        private int EVCNumber;
        private int rentCarCount;//租出数量
        private String preReturnCarCount;//预约还车中数量
        private int offCarCount;//车辆下线数量
        private  String initCount;

        private String dispatchFee;//派车费用
        private String returnFee;//还车费用
        private String parkTotal;//停车场点总数
        private String isFastSlow;//是否快慢充
        /**
         * The state code is a string, so a running check must compare text, as in
         * "1".equals(getOperateState()). Comparing with == would compare references, not contents.
         */
        private String operateState;//运营状态(1-运营中，0-暂停运营)
        private String isWhistle;//是否包含吹哨功能
        private String longrentState;//是否支持中长租
        private String payType;//支付方式(1-现金，2-会员卡，3-会员卡+现金)
        private String provinceNo;//省份Code
        private String areaNo;//城市编号高德地图ID，用于车位计费使用
        private String imageUrl;//停车场照片
        private String areaType;//区域类型( 0同城用车、1下城联运（日租）、2下城联运（ 中长租））
        /**
         * All fences arrive as one string. Nothing here splits it or enforces the limit of five in
         * the note, so callers split and count it themselves.
         */
        private String polygon;//中长租停车场内多个围栏经纬度字符串，填写范围：最多五个;停车场内照片逗号（,）隔开，填写范围：最多五张),
        private String type;//停车场类型

        /**
         * Returns "" for null. provinceNo, areaNo and CityCode are independent fields, and nothing
         * here keeps them consistent with each other.
         */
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

        /**
         * Reads timezone, which is declared further down. Field order does not affect method
         * bodies in Java, so the declaration can move freely.
         */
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

        public String getLongrentState() {
            return longrentState == null ? "" : longrentState;
        }

        public void setLongrentState(String longrentState) {
            this.longrentState = longrentState;
        }

        private String timezone;//时区

        /**
         * Returns 0 when never set, the same value as a real total of zero, because an int field
         * has no null state.
         */
        public int getEvcTotalNumber() {
            return evcTotalNumber;
        }

        public void setEvcTotalNumber(int evcTotalNumber) {
            this.evcTotalNumber = evcTotalNumber;
        }

        private int evcTotalNumber;//总车位数

        /**
         * Defaults to 0 like the other int counts. Nothing here relates it to evcTotalNumber,
         * EVCNumber or offCarCount, so no bound is checked.
         */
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

        /**
         * Unlike the neighbouring int counts this is a string, so getRentCarCount() +
         * getPreReturnCarCount() becomes string concatenation. For example, 3 + "2" gives "32",
         * not 5, so the value must be parsed first.
         */
        public String getPreReturnCarCount() {
            return preReturnCarCount == null ? "" : preReturnCarCount;
        }

        public void setPreReturnCarCount(String preReturnCarCount) {
            this.preReturnCarCount = preReturnCarCount;
        }

        public String getInitCount() {
            return initCount == null ? "" : initCount;
        }

        public void setInitCount(String initCount) {
            this.initCount = initCount;
        }

        public String getIsCharge() {
            return isCharge == null ? "" : isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        /**
         * Declared below its accessors. The flag is text, so checks compare against the string
         * codes in the note.
         */
        private String isCharge;//是否可充电;0-不可充电；1-可充电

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

        public String getIsActivity() {
            return isActivity == null ? "" : isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        private String parkFeeType;//活动标签(1-有偿;2-免费)

        private String isActivity;  //是否参加活动 0-不参加， 1-参加

        /**
         * Returns "" when no id was set, so an isEmpty check rather than a null check tells
         * whether the location id is known.
         */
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

        /**
         * Assigns without this. because the capitalised field CityCode differs from the parameter
         * cityCode. If the parameter were renamed to CityCode, the line would assign the parameter
         * to itself and the field would keep its old value.
         */
        public void setCityCode(String cityCode) {
            CityCode = cityCode;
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

        /**
         * Uses the same unqualified assignment as setCityCode, relying on the case difference
         * between AddressDescription and addressDescription.
         */
        public void setAddressDescription(String addressDescription) {
            AddressDescription = addressDescription;
        }

        /**
         * Coordinates are strings with no range check. The "" returned for a missing value must be
         * handled before Double.parseDouble, which throws on it.
         */
        public String getLongitude_AMap() {
            return Longitude_AMap == null ? "" : Longitude_AMap;
        }

        public void setLongitude_AMap(String longitude_AMap) {
            Longitude_AMap = longitude_AMap;
        }

        public String getLatitude_AMap() {
            return Latitude_AMap == null ? "" : Latitude_AMap;
        }

        public void setLatitude_AMap(String latitude_AMap) {
            Latitude_AMap = latitude_AMap;
        }

        public int getEVCNumber() {
            return EVCNumber;
        }

        public void setEVCNumber(int EVCNumber) {
            this.EVCNumber = EVCNumber;
        }
        /**
         * Declared between methods. It is a string even though EVCNumber, the count declared with
         * the fields above, is an int.
         */
        private String  UsableParkingSpace;

        public String getUsableParkingSpace() {
            return UsableParkingSpace == null ? "" : UsableParkingSpace;
        }

        public void setUsableParkingSpace(String usableParkingSpace) {
            UsableParkingSpace = usableParkingSpace;
        }
    }





 /**
  * The pick-up location starts null like the other nested objects.
  */
 private PickPointBean pickPoint;


    /**
     * Returns the stored PickPointBean or null. No empty bean is substituted, unlike the "" the
     * string getters inside it give.
     */
    public PickPointBean getPickPoint() {
        return pickPoint;
    }

    public void setPickPoint(PickPointBean pickPoint) {
        this.pickPoint = pickPoint;
    }


    /**
     * Has the same fields and accessors as ReturnPointBean but is a separate class with no shared
     * parent. One cannot be passed where the other is expected, and copying between them means
     * calling each setter. A field added to one does not appear on the other unless it is added
     * there too.
     */
    public static class PickPointBean {

        private String RLID;
        private String RLName;
        private String RLGroupID;
        private String CityCode;
        private String RLAddress;
        private String AddressDescription;
        private String Longitude_AMap;
        private String Latitude_AMap;
        private int EVCNumber;
        private int rentCarCount;//租出数量
        private String preReturnCarCount;//预约还车中数量
        private int offCarCount;//车辆下线数量
        private  String initCount;//初始化

        private String dispatchFee;//派车费用
        private String returnFee;//还车费用
        private String parkTotal;//停车场点总数
        private String isFastSlow;//是否快慢充
        private String operateState;//运营状态(1-运营中，0-暂停运营)
        private String isWhistle;//是否包含吹哨功能
        private String longrentState;//是否支持中长租
        private String payType;//支付方式(1-现金，2-会员卡，3-会员卡+现金)
        private String areaNo;//城市编号高德地图ID，用于车位计费使用
        private String imageUrl;//停车场照片
        private String areaType;//区域类型( 0同城用车、1下城联运（日租）、2下城联运（ 中长租））
        private String polygon;//中长租停车场内多个围栏经纬度字符串，填写范围：最多五个;停车场内照片逗号（,）隔开，填写范围：最多五张),
        private String type;//停车场类型
        /**
         * Declared last here but first in ReturnPointBean; field order has no effect on behaviour.
         */
        private String provinceNo;//停车场省份编码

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

        public String getLongrentState() {
            return longrentState == null ? "" : longrentState;
        }

        public void setLongrentState(String longrentState) {
            this.longrentState = longrentState;
        }

        private String timezone;//时区

        public int getEvcTotalNumber() {
            return evcTotalNumber;
        }

        public void setEvcTotalNumber(int evcTotalNumber) {
            this.evcTotalNumber = evcTotalNumber;
        }

        private int evcTotalNumber;//总车位数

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

        public String getPreReturnCarCount() {
            return preReturnCarCount == null ? "" : preReturnCarCount;
        }

        public void setPreReturnCarCount(String preReturnCarCount) {
            this.preReturnCarCount = preReturnCarCount;
        }

        public String getInitCount() {
            return initCount == null ? "" : initCount;
        }

        public void setInitCount(String initCount) {
            this.initCount = initCount;
        }

        public String getIsCharge() {
            return isCharge == null ? "" : isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        private String isCharge;//是否可充电;0-不可充电；1-可充电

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

        public String getIsActivity() {
            return isActivity == null ? "" : isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        private String parkFeeType;//活动标签(1-有偿;2-免费)

        private String isActivity;  //是否参加活动 0-不参加， 1-参加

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

        /**
         * Relies on the capital C in the field name to assign without this., as in
         * ReturnPointBean.
         */
        public void setCityCode(String cityCode) {
            CityCode = cityCode;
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

        public void setAddressDescription(String addressDescription) {
            AddressDescription = addressDescription;
        }

        public String getLongitude_AMap() {
            return Longitude_AMap == null ? "" : Longitude_AMap;
        }

        public void setLongitude_AMap(String longitude_AMap) {
            Longitude_AMap = longitude_AMap;
        }

        public String getLatitude_AMap() {
            return Latitude_AMap == null ? "" : Latitude_AMap;
        }

        public void setLatitude_AMap(String latitude_AMap) {
            Latitude_AMap = latitude_AMap;
        }

        public int getEVCNumber() {
            return EVCNumber;
        }

        public void setEVCNumber(int EVCNumber) {
            this.EVCNumber = EVCNumber;
        }
        private String  UsableParkingSpace;

        public String getUsableParkingSpace() {
            return UsableParkingSpace == null ? "" : UsableParkingSpace;
        }

        public void setUsableParkingSpace(String usableParkingSpace) {
            UsableParkingSpace = usableParkingSpace;
        }
    }


    /**
     * Order details start null, so getOrderInfo returns null until setOrderInfo runs.
     */
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Ids, names, times and money are all stored as strings and read back as "" when null. Fields
     * mix naming styles (OrderID beside pickUpId). Setters for the capitalised ones assign without
     * this. because the parameter differs from the field only in case.
     */
    public static class OrderInfoBean {
        /**
         * Nothing here ties this id to the RLID held in pickPoint; the two are set separately and
         * can disagree.
         */
        private  String pickUpId;//提车id

        public String getPickUpId() {
            return pickUpId == null ? "" : pickUpId;
        }

        public void setPickUpId(String pickUpId) {
            this.pickUpId = pickUpId;
        }

        public String getReturnId() {
            return returnId == null ? "" : returnId;
        }

        public void setReturnId(String returnId) {
            this.returnId = returnId;
        }

        /**
         * Like pickUpId, this is set independently of returnPoint, so nothing here checks that it
         * matches that point's RLID.
         */
        private  String returnId;//预计还车

        public String getCarModelId() {
            return carModelId == null ? "" : carModelId;
        }

        public void setCarModelId(String carModelId) {
            this.carModelId = carModelId;
        }

        private String carModelId;

        public String getIsPay() {
            return isPay == null ? "" : isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        /**
         * An unset flag and an empty one both read as "", so a caller has to decide how to treat
         * that case before reading it as yes or no.
         */
        private  String isPay;//是否需要补交款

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

        /**
         * Contact details are held as plain strings with no format check in this class.
         */
        private String name;//姓名
        private String mobile;//联系方式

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

        private String reduceEmissions;//减排量
        private String runMileage;//行驶里程

        public String getApplication() {
            return application == null ? "" : application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getCityNo() {
            return cityNo == null ? "" : cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        /**
         * Per the note only some users carry this and cityNo. For everyone else both getters
         * return "" rather than a code.
         */
        private String application;//是否大陆，0-大陆，1-港澳台，2-大陆已开通	(只有非大陆用户才有此字段)
        private String cityNo;//高德地图城市ID	(只有非大陆用户才有此字段)

        public String getBusinessType() {
            return businessType == null ? "" : businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * The code is a string, so choosing between the two rental kinds means comparing text, as
         * in "1".equals(getBusinessType()).
         */
        private String businessType;// 0-短租，1-中长租

        public String getShouldReturnTime() {
            return shouldReturnTime == null ? "" : shouldReturnTime;
        }

        public void setShouldReturnTime(String shouldReturnTime) {
            this.shouldReturnTime = shouldReturnTime;
        }

        /**
         * Kept as an unparsed string. Ordering it against OrderEndTime or ReturnEvcTime needs
         * parsing with a known format, and comparing the raw strings only works if both share the
         * same fixed-width layout.
         */
        private String shouldReturnTime;//应还车时间

        public String getIsUseLine() {
            return isUseLine == null ? "" : isUseLine;
        }

        public void setIsUseLine(String isUseLine) {
            this.isUseLine = isUseLine;
        }

        private String isUseLine;//是否走线路(1 -是  0-否)



        /**
         * Reads OrderID, declared with the other capitalised fields at the end of the class.
         */
        public String getOrderID() {
            return OrderID == null ? "" : OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public String getCusID() {
            return CusID == null ? "" : CusID;
        }

        public void setCusID(String cusID) {
            CusID = cusID;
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

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getBeginRLName() {
            return BeginRLName == null ? "" : BeginRLName;
        }

        public void setBeginRLName(String beginRLName) {
            BeginRLName = beginRLName;
        }

        public String getEndRLName() {
            return EndRLName == null ? "" : EndRLName;
        }

        public void setEndRLName(String endRLName) {
            EndRLName = endRLName;
        }

        public String getEVCMName() {
            return EVCMName == null ? "" : EVCMName;
        }

        public void setEVCMName(String EVCMName) {
            this.EVCMName = EVCMName;
        }

        public String getEVCBName() {
            return EVCBName == null ? "" : EVCBName;
        }

        public void setEVCBName(String EVCBName) {
            this.EVCBName = EVCBName;
        }

        public String getEVCLicense() {
            return EVCLicense == null ? "" : EVCLicense;
        }

        public void setEVCLicense(String EVCLicense) {
            this.EVCLicense = EVCLicense;
        }

        public String getOrderState() {
            return OrderState == null ? "" : OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getOrderDuration() {
            return OrderDuration == null ? "" : OrderDuration;
        }

        public void setOrderDuration(String orderDuration) {
            OrderDuration = orderDuration;
        }

        public String getOrderApplyTime() {
            return OrderApplyTime == null ? "" : OrderApplyTime;
        }

        public void setOrderApplyTime(String orderApplyTime) {
            OrderApplyTime = orderApplyTime;
        }

        public String getOrderStartTime() {
            return OrderStartTime == null ? "" : OrderStartTime;
        }

        public void setOrderStartTime(String orderStartTime) {
            OrderStartTime = orderStartTime;
        }

        public String getOrderEndTime() {
            return OrderEndTime == null ? "" : OrderEndTime;
        }

        public void setOrderEndTime(String orderEndTime) {
            OrderEndTime = orderEndTime;
        }

        public String getReturnEvcTime() {
            return ReturnEvcTime == null ? "" : ReturnEvcTime;
        }

        public void setReturnEvcTime(String returnEvcTime) {
            ReturnEvcTime = returnEvcTime;
        }

        /**
         * The amount is text and reads "" when absent. Callers summing amounts must handle ""
         * before parsing each value.
         */
        public String getBillAmount() {
            return BillAmount == null ? "" : BillAmount;
        }

        public void setBillAmount(String billAmount) {
            BillAmount = billAmount;
        }

        public String getCheckDeductible() {
            return CheckDeductible == null ? "" : CheckDeductible;
        }

        public void setCheckDeductible(String checkDeductible) {
            CheckDeductible = checkDeductible;
        }

        /**
         * These capitalised fields back the accessors above. All default to null, which their
         * getters report as "".
         */
        private String OrderID;
        private String CusID;
        private String EVCID;
        private String OrderCode;
        private String BeginRLName;
        private String EndRLName;
        private String EVCMName;
        private String EVCBName;
        private String EVCLicense;
        private String OrderState;
        private String OrderDuration;
        private String OrderApplyTime;
        private String OrderStartTime;
        private String OrderEndTime;
        private String ReturnEvcTime;
        private String BillAmount;
        private String CheckDeductible;

    }

    /**
     * Car details stay null until setCarInfo runs.
     */
    private CarInfoBean carInfo;

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * Car, price and location details for the order, including the strata list and two price-view
     * lists. Its List getters differ from the String ones: for null they return a new empty
     * ArrayList without storing it, so each call on an unset list gets a different object.
     */
    public static class CarInfoBean {
        private String eVCModelID;

        public String geteVCModelID() {
            return eVCModelID == null ? "" : eVCModelID;
        }

        public void seteVCModelID(String eVCModelID) {
            this.eVCModelID = eVCModelID;
        }

        public String getCarColorName() {
            return CarColorName == null ? "" : CarColorName;
        }

        public void setCarColorName(String carColorName) {
            CarColorName = carColorName;
        }

        private String CarColorName;

        public String getRLID() {
            return RLID == null ? "" : RLID;
        }

        public void setRLID(String RLID) {
            this.RLID = RLID;
        }

        public String getEnable() {
            return Enable == null ? "" : Enable;
        }

        public void setEnable(String enable) {
            Enable = enable;
        }

        public String getUseFlag() {
            return UseFlag == null ? "" : UseFlag;
        }

        public void setUseFlag(String useFlag) {
            UseFlag = useFlag;
        }

        public String getEVCModelName() {
            return EVCModelName == null ? "" : EVCModelName;
        }

        public void setEVCModelName(String EVCModelName) {
            this.EVCModelName = EVCModelName;
        }

        public String getEVCBNAME() {
            return EVCBNAME == null ? "" : EVCBNAME;
        }

        public void setEVCBNAME(String EVCBNAME) {
            this.EVCBNAME = EVCBNAME;
        }

        public String getEVCID() {
            return EVCID == null ? "" : EVCID;
        }

        public String getEVCLicense() {
            return EVCLicense == null ? "" : EVCLicense;
        }

        public String getEVCENo() {
            return EVCENo == null ? "" : EVCENo;
        }

        public void setEVCENo(String EVCENo) {
            this.EVCENo = EVCENo;
        }

        public String getLongitude_AMap() {
            return Longitude_AMap == null ? "" : Longitude_AMap;
        }

        public void setLongitude_AMap(String longitude_AMap) {
            Longitude_AMap = longitude_AMap;
        }

        public String getLatitude_AMap() {
            return Latitude_AMap == null ? "" : Latitude_AMap;
        }

        public void setLatitude_AMap(String latitude_AMap) {
            Latitude_AMap = latitude_AMap;
        }

        /**
         * The charge level is text and reads "" when absent, so a numeric low-battery check must
         * parse it and handle "".
         */
        public String getBatteryLife() {
            return BatteryLife == null ? "" : BatteryLife;
        }

        public void setBatteryLife(String batteryLife) {
            BatteryLife = batteryLife;
        }

        public String getEnableLimit() {
            return EnableLimit == null ? "" : EnableLimit;
        }

        public void setEnableLimit(String enableLimit) {
            EnableLimit = enableLimit;
        }

        public String getRegretTime() {
            return RegretTime == null ? "" : RegretTime;
        }

        public void setRegretTime(String regretTime) {
            RegretTime = regretTime;
        }

        public String getSplitLength() {
            return SplitLength == null ? "" : SplitLength;
        }

        public void setSplitLength(String splitLength) {
            SplitLength = splitLength;
        }

        public String getLimitPrice() {
            return LimitPrice == null ? "" : LimitPrice;
        }

        public void setLimitPrice(String limitPrice) {
            LimitPrice = limitPrice;
        }

        public String getLoadNum() {
            return LoadNum == null ? "" : LoadNum;
        }

        public void setLoadNum(String loadNum) {
            LoadNum = loadNum;
        }

        public String getTaxInLongPrice() {
            return TaxInLongPrice == null ? "" : TaxInLongPrice;
        }

        public void setTaxInLongPrice(String taxInLongPrice) {
            TaxInLongPrice = taxInLongPrice;
        }

        public String getTaxInShortPrice() {
            return TaxInShortPrice == null ? "" : TaxInShortPrice;
        }

        public void setTaxInShortPrice(String taxInShortPrice) {
            TaxInShortPrice = taxInShortPrice;
        }

        public String getCarModelImg() {
            return CarModelImg == null ? "" : CarModelImg;
        }

        public void setCarModelImg(String carModelImg) {
            CarModelImg = carModelImg;
        }

        public String getFullMileage() {
            return FullMileage == null ? "" : FullMileage;
        }

        public void setFullMileage(String fullMileage) {
            FullMileage = fullMileage;
        }

        public String getBoxType() {
            return BoxType == null ? "" : BoxType;
        }

        public void setBoxType(String boxType) {
            BoxType = boxType;
        }

        public String getPower() {
            return Power == null ? "" : Power;
        }

        public void setPower(String power) {
            Power = power;
        }

        /**
         * Returns a new empty ArrayList when strata is null but does not store it, so additions
         * are lost. With strata unset, getStrata().add(band) followed by getStrata().size() gives
         * 0. Once a list has been set, that same list is returned and changes to it persist.
         */
        public List<StrataBean> getStrata() {
            return strata == null ? new ArrayList<>() : strata;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show through getStrata. Null is accepted and reads back as an empty list.
         */
        public void setStrata(List<StrataBean> strata) {
            this.strata = strata;
        }

        /**
         * Handles null like getStrata: an unset list gives a fresh, unstored empty list on every
         * call.
         */
        public List<String> getTimePriceView() {
            return timePriceView == null ? new ArrayList<>() : timePriceView;
        }

        public void setTimePriceView(List<String> timePriceView) {
            this.timePriceView = timePriceView;
        }

        public List<String> getLimitPriceView() {
            return limitPriceView == null ? new ArrayList<>() : limitPriceView;
        }

        public void setLimitPriceView(List<String> limitPriceView) {
            this.limitPriceView = limitPriceView;
        }

        private String EVCID;
        private String EVCModelName;
        private String EVCBNAME;
        private String EVCLicense;
        private String EVCENo;
        private String Longitude_AMap;
        private String Latitude_AMap;
        private String BatteryLife;//电量
        private String EnableLimit;
        private String RegretTime;//取消订单时间
        private String SplitLength;
        private String LimitPrice;
        private String LoadNum;

        private String TaxInLongPrice;//长租时间价格
        private String TaxInShortPrice;//短租时间价格
        private String CarModelImg;//车图
        private String FullMileage;//预估续航里程
        private String BoxType;//车处内类型两厢三厢
        private String Power;
        private List<StrataBean> strata;
        private List<String> timePriceView;
        private List<String> limitPriceView;
        private String RLID;
        private String Enable;
        private String UseFlag;

        /**
         * A primitive boolean, so it reads false when never set. There is no separate unset state
         * like the "" the String fields give.
         */
        public boolean isCalPrice() {
            return calPrice;
        }

        public void setCalPrice(boolean calPrice) {
            this.calPrice = calPrice;
        }

        private boolean calPrice;

        public String getLowPowerMil() {
            return lowPowerMil == null ? "" : lowPowerMil;
        }

        public void setLowPowerMil(String lowPowerMil) {
            this.lowPowerMil = lowPowerMil;
        }

        private String cityNo;

        public String getLpRadio() {
            return lpRadio == null ? "" : lpRadio;
        }

        public void setLpRadio(String lpRadio) {
            this.lpRadio = lpRadio;
        }

        public String getIsActivity() {
            return isActivity == null ? "" : isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        public String getMilPrice() {
            return milPrice == null ? "" : milPrice;
        }

        public void setMilPrice(String milPrice) {
            this.milPrice = milPrice;
        }

        public String getLengthPriceId() {
            return lengthPriceId == null ? "" : lengthPriceId;
        }

        public void setLengthPriceId(String lengthPriceId) {
            this.lengthPriceId = lengthPriceId;
        }

        /**
         * These price fields are text held side by side. No relation between lengthPriceId,
         * milPrice, limitMilPrice and lpRadio is computed or checked here.
         */
        private String lengthPriceId;
        private String milPrice;
        private String limitMilPrice;
        private String lpRadio;

        private String pointGroupId;

        public String getPointName() {
            return pointName == null ? "" : pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        private String pointName;

        public String getPointGroupId() {
            return pointGroupId == null ? "" : pointGroupId;
        }

        public void setPointGroupId(String pointGroupId) {
            this.pointGroupId = pointGroupId;
        }

        public String getLimitMilPrice() {
            return limitMilPrice == null ? "" : limitMilPrice;
        }

        public void setLimitMilPrice(String limitMilPrice) {
            this.limitMilPrice = limitMilPrice;
        }

        private String lowPowerMil;

        private String brandId;

        public String getBrandId() {
            return brandId == null ? "" : brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getMaker() {
            return maker == null ? "" : maker;
        }

        public void setMaker(String maker) {
            this.maker = maker;
        }

        private String maker;

        public String getFrameNo() {
            return frameNo == null ? "" : frameNo;
        }

        public void setFrameNo(String frameNo) {
            this.frameNo = frameNo;
        }

        private String frameNo;

        public String getCityNo() {
            return cityNo == null ? "" : cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        private String isActivity;


        public String getBluetoothModuleId() {
            return bluetoothModuleId == null ? "" : bluetoothModuleId;
        }

        public void setBluetoothModuleId(String bluetoothModuleId) {
            this.bluetoothModuleId = bluetoothModuleId;
        }
        private String bluetoothModuleId;

        /**
         * One time band of the car's charges, with start, end and charge all as strings. Nothing
         * checks that timeFrom is before timeTo, or that bands in the strata list are sorted or
         * free of overlaps. List order is whatever the setter received.
         */
        public static class StrataBean {

            private String timeFrom;
            private String timeTo;

            public String getCharge() {
                return charge == null ? "" : charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            /**
             * Declared between the accessors. Like the times it is text, and getCharge returns ""
             * for null, so a missing charge and an empty one look the same.
             */
            private String charge;

            /**
             * Returns "" for null. Comparing two band times as strings only makes sense if both
             * share one format, which nothing here enforces.
             */
            public String getTimeFrom() {
                return timeFrom == null ? "" : timeFrom;
            }

            public void setTimeFrom(String timeFrom) {
                this.timeFrom = timeFrom;
            }

            public String getTimeTo() {
                return timeTo == null ? "" : timeTo;
            }

            public void setTimeTo(String timeTo) {
                this.timeTo = timeTo;
            }
        }
    }
}
