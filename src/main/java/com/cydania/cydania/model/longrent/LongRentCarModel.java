/*
 * Holds one point's details together with the long-rent car offers at it; each offer carries its
 * pricing, weekend and holiday costs, custom configuration and multi-day options as nested types.
 * Nearly every value is kept as a String, and most getters turn a stored null into an empty string
 * or an empty list, so callers can read them without null checks. A few getters return their field
 * raw, so those may give null. Setters store what they receive with no checks or conversion, and
 * no method needs another to be called first.
 */
package com.cydania.cydania.model.longrent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LongRentCarModel {


    private PointInfoBean pointInfo;
    private List<LongrentInfoListBean> longrentInfoList;

    /**
     * Returns the stored object as is, so this is null until setPointInfo gets a value, and
     * callers must check before reading its fields.
     */
    public PointInfoBean getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfoBean pointInfo) {
        this.pointInfo = pointInfo;
    }

    public List<LongrentInfoListBean> getLongrentInfoList() {
        // When the field is null, each call builds a new empty ArrayList, so anything added to the
        // returned list is not kept in this model. Only after a list has been set does the caller
        // get that same list back and see its changes persist. Null and an empty list read alike
        // here.
        return longrentInfoList==null? new ArrayList<>() : longrentInfoList;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through the
     * getter; passing null brings back the empty-list default.
     */
    public void setLongrentInfoList(List<LongrentInfoListBean> longrentInfoList) {
        this.longrentInfoList = longrentInfoList;
    }

    /**
     * Point details, all held as strings. Each getter turns null into an empty string, so an
     * absent value and an empty one cannot be told apart after reading. A caller that parses a
     * number must handle "" itself, since Integer.parseInt("") throws NumberFormatException.
     */
    public static class PointInfoBean {

        /**
         * The fields start with upper- or lower-case letters as written, and each accessor pair
         * follows its field's spelling; no field is derived from another.
         */
        private String RLID;
        private String RLName;
        private String CityCode;
        private String RLAddress;
        private String AddressDescription;
        /**
         * Coordinates stay text. After setLatitude_AMap(null), getLatitude_AMap() returns "",
         * which Double.parseDouble would reject with NumberFormatException.
         */
        private String Latitude_AMap;
        private String Longitude_AMap;
        private String EVCNumber;
        private String UsableParkingSpace;
        private String RLGroupID;
        private String areaNo;
        private String provinceNo;
        private String imageUrl;
        private String areaType;
        /**
         * Stored as one opaque string; this class never splits or checks its contents.
         */
        private String polygon;
        private String type;
        private String parkTotal;
        private String isFastSlow;
        private String operateState;
        private String isWhistle;
        private String timezone;
        private String payType;
        private String longrentState;
        /**
         * Counts are strings too, so no range is enforced here: a value such as "-3" or "abc" is
         * kept as given until a caller parses it.
         */
        private String evcTotalNumber;
        private String rentCarCount;
        private String offCarCount;
        private String preReturnCarCount;
        private String isCharge;
        private String returnFee;
        private String dispatchFee;
        private String parkFeeType;
        //是否活动
        private String isActivity;

        public String getProvinceNo() {
            // Example: after setProvinceNo(null) this returns "", and after setProvinceNo("") it
            // also returns "". Every getter in this class follows the same pattern.
            return provinceNo==null ? "" : provinceNo;
        }

        public void setProvinceNo(String provinceNo) {
            this.provinceNo = provinceNo;
        }

        public String getAreaNo() {
            return areaNo==null ? "" : areaNo;
        }

        public void setAreaNo(String areaNo) {
            this.areaNo = areaNo;
        }

        public String getImageUrl() {
            return imageUrl==null ? "" : imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAreaType() {
            return areaType==null ? "" : areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getPolygon() {
            return polygon==null ? "" : polygon;
        }

        public void setPolygon(String polygon) {
            this.polygon = polygon;
        }

        public String getType() {
            return type==null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParkTotal() {
            return parkTotal==null ? "" : parkTotal;
        }

        public void setParkTotal(String parkTotal) {
            this.parkTotal = parkTotal;
        }

        public String getIsFastSlow() {
            return isFastSlow==null ? "" : isFastSlow;
        }

        public void setIsFastSlow(String isFastSlow) {
            this.isFastSlow = isFastSlow;
        }

        public String getOperateState() {
            return operateState==null ? "" : operateState;
        }

        public void setOperateState(String operateState) {
            this.operateState = operateState;
        }

        public String getIsWhistle() {
            return isWhistle==null ? "" : isWhistle;
        }

        public void setIsWhistle(String isWhistle) {
            this.isWhistle = isWhistle;
        }

        public String getTimezone() {
            return timezone==null ? "" : timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getPayType() {
            return payType==null ? "" : payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getLongrentState() {
            return longrentState==null ? "" : longrentState;
        }

        public void setLongrentState(String longrentState) {
            this.longrentState = longrentState;
        }

        public String getEvcTotalNumber() {
            return evcTotalNumber==null ? "" : evcTotalNumber;
        }

        public void setEvcTotalNumber(String evcTotalNumber) {
            this.evcTotalNumber = evcTotalNumber;
        }

        /**
         * A caller adding this to other counts must parse it first and decide what the "" returned
         * for null counts as.
         */
        public String getRentCarCount() {
            return rentCarCount==null ? "" : rentCarCount;
        }

        public void setRentCarCount(String rentCarCount) {
            this.rentCarCount = rentCarCount;
        }

        public String getOffCarCount() {
            return offCarCount==null ? "" : offCarCount;
        }

        public void setOffCarCount(String offCarCount) {
            this.offCarCount = offCarCount;
        }

        public String getPreReturnCarCount() {
            return preReturnCarCount==null ? "" : preReturnCarCount;
        }

        public void setPreReturnCarCount(String preReturnCarCount) {
            this.preReturnCarCount = preReturnCarCount;
        }

        public String getIsCharge() {
            return isCharge==null ? "" : isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        /**
         * Fees are text with no currency or unit attached here; null reads as "", not "0".
         */
        public String getReturnFee() {
            return returnFee==null ? "" : returnFee;
        }

        public void setReturnFee(String returnFee) {
            this.returnFee = returnFee;
        }

        public String getDispatchFee() {
            return dispatchFee==null ? "" : dispatchFee;
        }

        public void setDispatchFee(String dispatchFee) {
            this.dispatchFee = dispatchFee;
        }

        public String getParkFeeType() {
            return parkFeeType==null ? "" : parkFeeType;
        }

        public void setParkFeeType(String parkFeeType) {
            this.parkFeeType = parkFeeType;
        }

        public String getIsActivity() {
            return isActivity==null ? "" : isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        public String getRLID() {
            // A missing identifier reads as "", so code checking for it must test isEmpty() rather
            // than compare with null.
            return RLID==null ? "" : RLID;
        }

        public void setRLID(String RLID) {
            this.RLID = RLID;
        }

        public String getRLName() {
            return RLName==null ? "" : RLName;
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
            return CityCode==null ? "" : CityCode;
        }

        public void setCityCode(String cityCode) {
            // The parameter differs from the field only in case, and Java names are
            // case-sensitive, so the field is reached without this; the same holds in the other
            // setters written this way.
            CityCode = cityCode;
        }

        public String getRLAddress() {
            return RLAddress==null ? "" : RLAddress;
        }

        public void setRLAddress(String RLAddress) {
            this.RLAddress = RLAddress;
        }

        public String getAddressDescription() {
            return AddressDescription==null ? "" : AddressDescription;
        }

        public void setAddressDescription(String addressDescription) {
            AddressDescription = addressDescription;
        }

        public String getLongitude_AMap() {
            return Longitude_AMap==null ? "" : Longitude_AMap;
        }

        public void setLongitude_AMap(String longitude_AMap) {
            Longitude_AMap = longitude_AMap;
        }

        public String getLatitude_AMap() {
            return Latitude_AMap==null ? "" : Latitude_AMap;
        }

        public void setLatitude_AMap(String latitude_AMap) {
            Latitude_AMap = latitude_AMap;
        }

        public String getEVCNumber() {
            return EVCNumber==null ? "" : EVCNumber;
        }

        public void setEVCNumber(String EVCNumber) {
            this.EVCNumber = EVCNumber;
        }

        public String getUsableParkingSpace() {
            return UsableParkingSpace==null ? "" : UsableParkingSpace;
        }

        public void setUsableParkingSpace(String usableParkingSpace) {
            UsableParkingSpace = usableParkingSpace;
        }
    }

    /**
     * One car offer at the point. Null handling differs per getter: most map null to "",
     * getPowerType maps null or empty to "0", and getHolidayCostVos maps null to a new empty list.
     * The getters for phrase, deliveryServerFlag, customConfigVO, manyDailyConfigVOS and
     * weekendCostVo return their field raw, so those may be null.
     */
    public static class LongrentInfoListBean {


        //车型品牌
        private String brandName;
        //车型图片
        private String carModelImg;
        private String fullMileage;
        private String modelName;
        private String loadNum;

        /**
         * Prices and limits are strings with no bounds; nothing here relates one to another, such
         * as miniRent to maxRent or pickUpStart to pickUpEnd.
         */
        private String longRentPriceId;
        private String dayCost;
        private String maxSubscribe;
        private String miniRent;
        private String maxRent;
        private String miniPrepare;
        private String returnBuffer;

        private String pickUpStart;
        private String pickUpEnd;
        private String id;
        private String cityNo;
        private String modelId;
        private String stock;
        private String state;

        private String deposit;
        /**
         * May be null; its getter does not put an empty object in its place.
         */
        private WeekendCostVoBean weekendCostVo;
        private String isUsedCount;
        /**
         * May be null; getHolidayCostVos puts an empty list in its place.
         */
        private List<HolidayCostVosBean> holidayCostVos;
        //充电方式，为空时按 0 处理
        private String  powerType;
        //自定义长租套餐配置
        private CustomConfigVO customConfigVO;
        private List<ManyDailyConfigVOS> manyDailyConfigVOS;
        //车辆服务器标签
        private String deliveryServerFlag;
        private String phrase;//车辆短描述

        public String getPowerType() {
            // TextUtils.isEmpty is true both for null and for a zero-length string, so both read
            // as "0". For example, setPowerType("") then getPowerType() gives "0", while
            // setPowerType("2") gives "2". A string of spaces is not empty and passes through as
            // is.
            return TextUtils.isEmpty(powerType) ? "0" : powerType;
        }

        public void setPowerType(String powerType) {
            this.powerType = powerType;
        }

        public String getPhrase() {
            // Returns null when never set, unlike the nearby getters that default to "".
            return phrase;
        }

        public void setPhrase(String phrase) {
            this.phrase = phrase;
        }

        public List<ManyDailyConfigVOS> getManyDailyConfigVOS() {
            // Returns the raw list: null when unset, with no empty-list default like the one
            // getHolidayCostVos has.
            return manyDailyConfigVOS;
        }

        public void setManyDailyConfigVOS(List<ManyDailyConfigVOS> manyDailyConfigVOS) {
            this.manyDailyConfigVOS = manyDailyConfigVOS;
        }

        public CustomConfigVO getCustomConfigVO() {
            // Returns null when no custom configuration was set, so check it before calling
            // getRules on it.
            return customConfigVO;
        }

        public void setCustomConfigVO(CustomConfigVO customConfigVO) {
            this.customConfigVO = customConfigVO;
        }

        public String getDeliveryServerFlag() {
            // Returns the raw value, so it may be null.
            return deliveryServerFlag;
        }

        public void setDeliveryServerFlag(String deliveryServerFlag) {
            this.deliveryServerFlag = deliveryServerFlag;
        }

        public String getId() {
            // An unset id reads as "", so two offers with no id compare equal through this getter.
            return id==null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCityNo() {
            return cityNo==null ? "" : cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        public String getModelId() {
            return modelId==null ? "" : modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getStock() {
            // Kept as text. A numeric comparison needs parsing, and the "" returned for null must
            // be handled first.
            return stock==null ? "": stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getState() {
            return state==null ? "" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getModelName() {
            return modelName==null ? "" : modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getBrandName() {
            return brandName==null ? "" : brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getLoadNum() {
            return loadNum==null ? "" : loadNum;
        }

        public void setLoadNum(String loadNum) {
            this.loadNum = loadNum;
        }

        public String getCarModelImg() {
            return carModelImg==null ? "" : carModelImg;
        }

        public void setCarModelImg(String carModelImg) {
            this.carModelImg = carModelImg;
        }

        public String getFullMileage() {
            return fullMileage==null ? "" : fullMileage;
        }

        public void setFullMileage(String fullMileage) {
            this.fullMileage = fullMileage;
        }

        public String getLongRentPriceId() {
            return longRentPriceId==null ? "" : longRentPriceId;
        }

        public void setLongRentPriceId(String longRentPriceId) {
            this.longRentPriceId = longRentPriceId;
        }

        public String getDayCost() {
            // Returns "" rather than "0" when unset, so a price display shows blank instead of
            // zero.
            return dayCost==null ? "" : dayCost;
        }

        public void setDayCost(String dayCost) {
            this.dayCost = dayCost;
        }

        public WeekendCostVoBean getWeekendCostVo() {
            // Returns the raw object. When it is null, reading any week value through it throws
            // NullPointerException, so check it first.
            return weekendCostVo;
        }

        public void setWeekendCostVo(WeekendCostVoBean weekendCostVo) {
            this.weekendCostVo = weekendCostVo;
        }

        public String getIsUsedCount() {
            return isUsedCount==null ? "" : isUsedCount;
        }

        public void setIsUsedCount(String isUsedCount) {
            this.isUsedCount = isUsedCount;
        }

        public String getPickUpStart() {
            return pickUpStart==null ? "" : pickUpStart;
        }

        public void setPickUpStart(String pickUpStart) {
            this.pickUpStart = pickUpStart;
        }

        public String getPickUpEnd() {
            return pickUpEnd==null ? "" : pickUpEnd;
        }

        public void setPickUpEnd(String pickUpEnd) {
            this.pickUpEnd = pickUpEnd;
        }

        public String getMaxSubscribe() {
            return maxSubscribe==null ? "" : maxSubscribe;
        }

        public void setMaxSubscribe(String maxSubscribe) {
            this.maxSubscribe = maxSubscribe;
        }

        public String getMiniRent() {
            return miniRent==null ? "":  miniRent;
        }

        public void setMiniRent(String miniRent) {
            this.miniRent = miniRent;
        }

        public String getMaxRent() {
            return maxRent==null ? "" : maxRent;
        }

        public void setMaxRent(String maxRent) {
            this.maxRent = maxRent;
        }

        public String getMiniPrepare() {
            return miniPrepare==null ? "" : miniPrepare;
        }

        public void setMiniPrepare(String miniPrepare) {
            this.miniPrepare = miniPrepare;
        }

        public String getReturnBuffer() {
            return returnBuffer==null ? "" : returnBuffer;
        }

        public void setReturnBuffer(String returnBuffer) {
            this.returnBuffer = returnBuffer;
        }

        public String getDeposit() {
            return deposit==null ? "" :  deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public List<HolidayCostVosBean> getHolidayCostVos() {
            // Follows the same rule as getLongrentInfoList: additions to the returned list are
            // lost while the field is null.
            return holidayCostVos==null ? new ArrayList<>() : holidayCostVos;
        }

        public void setHolidayCostVos(List<HolidayCostVosBean> holidayCostVos) {
            this.holidayCostVos = holidayCostVos;
        }

        /**
         * Seven separately named values, week1 to week7, each read as "" when null. There is no
         * indexed access, so a caller picking one by number must map that number to the matching
         * getter itself.
         */
        public static class WeekendCostVoBean {


            private String week1;
            private String week2;
            private String week3;
            private String week4;
            private String week5;
            private String week6;
            private String week7;

            public String getWeek1() {
                return week1==null ? "" : week1;
            }

            public void setWeek1(String week1) {
                this.week1 = week1;
            }

            public String getWeek2() {
                return week2==null ? "" : week2;
            }

            public void setWeek2(String week2) {
                this.week2 = week2;
            }

            public String getWeek3() {
                return week3==null ? "" : week3;
            }

            public void setWeek3(String week3) {
                this.week3 = week3;
            }

            public String getWeek4() {
                return week4==null ? "" : week4;
            }

            public void setWeek4(String week4) {
                this.week4 = week4;
            }

            public String getWeek5() {
                return week5==null ? "" : week5;
            }

            public void setWeek5(String week5) {
                this.week5 = week5;
            }

            public String getWeek6() {
                return week6==null ? "" : week6;
            }

            public void setWeek6(String week6) {
                this.week6 = week6;
            }

            public String getWeek7() {
                return week7==null ? "" : week7;
            }

            public void setWeek7(String week7) {
                this.week7 = week7;
            }
        }

        /**
         * One holiday entry with name, time and cost, all strings that default to ""; the time
         * string's format is not checked.
         */
        public static class HolidayCostVosBean {

            private String name;
            private String time;
            private String cost;

            public String getName() {
                return name==null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time==null ? "" : time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getCost() {
                return cost==null ? "" : cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }
        }

        /**
         * Both getters return their stored values raw, so explain and rules may be null; getRules
         * has no empty-list default.
         */
        public static class CustomConfigVO {
            //说明
            private String explain;

            private List<Rules> rules;

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public List<Rules> getRules() {
                return rules;
            }

            public void setRules(List<Rules> rules) {
                this.rules = rules;
            }

            /**
             * getPrice returns the stored value raw and may give null.
             */
            public static class Rules {
                //租赁天数
                private String leaseDay;
                //选项价格
                private String price;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }

        /**
         * One multi-day option. Its string getters return fields raw, except getLabel, which maps
         * null to "". isSelect is a primitive boolean, so it starts false and can never be null.
         */
        public static class ManyDailyConfigVOS {
            //开始时间
            private String limitStartTime;
            //结束时间
            private String limitEndTime;
            //是否被选中
            private boolean isSelect;
            //说明文字
            private String explain;
            //多日租赁时长
            private String day;
            //多日租赁价格
            private String price;
            //规则标签
            private String label;
            //规则名称
            private String name;

            public String getLimitStartTime() {
                return limitStartTime;
            }

            public void setLimitStartTime(String limitStartTime) {
                this.limitStartTime = limitStartTime;
            }

            public String getLimitEndTime() {
                return limitEndTime;
            }

            public void setLimitEndTime(String limitEndTime) {
                this.limitEndTime = limitEndTime;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The parameter is named select, so the field isSelect is assigned without a this
             * prefix; for example, setSelect(true) makes isSelect() return true.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getLabel() {
                // The only getter in this class with a null default, so a label can be shown
                // without a check while the other fields cannot.
                return label==null ? "" : label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
