/*
 * Describes one vehicle as a flat set of fields, plus two nested item types, StrataBean and
 * PackageTimeActivityVoListBean, that are reached through lists. Most String getters return "" for
 * a null field, and every List getter returns a fresh empty ArrayList for a null list.
 * getPowerType substitutes "0" instead, while getElectronDriveImageUrl, getPhrase and
 * PackageTimeActivityVoListBean.getValid pass null straight through. Setters store what they are
 * given without copying or checking it. The outer class and both nested classes implement
 * Serializable, so an instance can be serialized whole with its lists, provided the List
 * implementations set on it are themselves serializable.
 */
package com.cydania.cydania.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * As in CustomerEntity, no serialVersionUID is declared. The computed one changes whenever the
 * fields change, and each nested class gets its own computed id in the same way.
 */
public class EVCInfoEntity implements Serializable {

    /**
     * This flag is a String rather than a boolean, so callers compare its text; a null value reads
     * as "".
     */
    private String isActivity;
    private String EVCID;

    private String vehicleGuideUrl;
    private String CarColorName;
    private String UseFlag;
    private String CarModelImg;
    private String EVCModelName;
    /**
     * Coordinates are kept as text and read "" when null. For example,
     * Double.parseDouble(getLongitude_AMap()) throws NumberFormatException for an unset field.
     */
    private String Longitude_AMap;
    private String Latitude_AMap;
    private String limitMilPrice;
    private String brandId;
    private String milPrice;
    private String lpRadio;
    private String taxInShortPriceOriginal;
    private String cityNo;
    private List<PackageTimeActivityVoListBean> packageTimeActivityVoList;
    private String bluetoothModuleId;
    private String frameNo;
    private String EnableLimit;
    private String FullMileage;
    private String limitPriceOriginal;
    /**
     * Each list field may stay null; the matching getter hides that by returning an empty list.
     */
    private List<String> timePriceView;//租车时段选择最大ui
    private List<String> limitPriceView;//限行时段选择最大ui
    /**
     * Kept apart from timePriceView and read through its own getter, and this class does nothing
     * to keep the two lists in step.
     */
    private List<String> timePriceViewV350;

    private String Power;
    /**
     * The only field whose getter falls back to "0" rather than ""; see getPowerType.
     */
    private String powerType;
    private String RegretTime;

    private String maker;
    private String LoadNum;
    private String EVCBNAME;
    private String EVCENo;
    private String RLID;
    private String EVCLicense;
    private String Enable;

    /**
     * The lower-case leading e gives the accessors the names geteVCModelID and seteVCModelID, and
     * callers must use them exactly as written.
     */
    private String eVCModelID;
    private String BatteryLife;
    private String TaxInShortPrice;
    private String TaxInLongPrice;
    private String LimitPrice;
    private String BoxType;
    private String SplitLength;
    private String pointGroupId;
    private String pointName;
    private String lowPowerMil;
    private String lengthPriceId;
    /**
     * Together with phrase, one of the two String fields whose getters do not turn null into "".
     */
    private String electronDriveImageUrl;
    private String phrase;


    /**
     * TextUtils.isEmpty is true for both null and "", so both read as "0". For example, after
     * setPowerType("") this returns "0", while after setPowerType("1") it returns "1".
     */
    public String getPowerType() {
        return TextUtils.isEmpty(powerType) ? "0" : powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    /**
     * Returns the field unchanged, so a caller gets null when it was never set and must check
     * before use.
     */
    public String getElectronDriveImageUrl() {
        return electronDriveImageUrl;
    }

    public void setElectronDriveImageUrl(String electronDriveImageUrl) {
        this.electronDriveImageUrl = electronDriveImageUrl;
    }

    /**
     * Like getElectronDriveImageUrl, this returns null when the field is unset.
     */
    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    /**
     * The setter accepts and stores null, so the "" fallback is applied on every read rather than
     * once on write.
     */
    public String getLimitPriceOriginal() {
        return limitPriceOriginal == null ? "" : limitPriceOriginal;
    }

    public void setLimitPriceOriginal(String limitPriceOriginal) {
        this.limitPriceOriginal = limitPriceOriginal;
    }

    public String getTaxInShortPriceOriginal() {
        return taxInShortPriceOriginal == null ? "" : taxInShortPriceOriginal;
    }

    public void setTaxInShortPriceOriginal(String taxInShortPriceOriginal) {
        this.taxInShortPriceOriginal = taxInShortPriceOriginal;
    }

    public String getBluetoothModuleId() {
        return bluetoothModuleId == null ? "" : bluetoothModuleId;
    }

    public void setBluetoothModuleId(String bluetoothModuleId) {
        this.bluetoothModuleId = bluetoothModuleId;
    }

    public String getCityNo() {
        return cityNo == null ? "" : cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getFrameNo() {
        return frameNo == null ? "" : frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getMaker() {
        return maker == null ? "" : maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getPointName() {
        return pointName == null ? "" : pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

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

    public String getLowPowerMil() {
        return lowPowerMil == null ? "" : lowPowerMil;
    }

    public void setLowPowerMil(String lowPowerMil) {
        this.lowPowerMil = lowPowerMil;
    }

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

    /**
     * An unset id reads as "", so code that looks up a vehicle by this value receives "" rather
     * than null and must treat the empty string as missing.
     */
    public String getEVCID() {
        return EVCID == null ? "" : EVCID;
    }

    public void setEVCID(String EVCID) {
        this.EVCID = EVCID;
    }

    public String getEVCLicense() {
        return EVCLicense == null ? "" : EVCLicense;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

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

    public String getBatteryLife() {
        return BatteryLife == null ? "" : BatteryLife;
    }

    public void setBatteryLife(String batteryLife) {
        BatteryLife = batteryLife;
    }

    /**
     * Stored as text like Enable and UseFlag, so callers compare strings, and an unset value reads
     * as "".
     */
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

    public String getVehicleGuideUrl() {
        return vehicleGuideUrl == null ? "" : vehicleGuideUrl;
    }

    public void setVehicleGuideUrl(String vehicleGuideUrl) {
        this.vehicleGuideUrl = vehicleGuideUrl;
    }

    /**
     * Holds StrataBean entries exactly as set. This class does not sort them, and it does not
     * check whether their timeFrom and timeTo ranges follow each other or overlap.
     */
    private List<StrataBean> strata;

    /**
     * When the field is null, this returns a new empty ArrayList that is not stored. Adding to
     * that result changes nothing here, and each call yields a different list. When the field is
     * set, the stored list itself is returned, so changes to it do show up in this entity.
     */
    public List<StrataBean> getStrata() {
        return strata == null ? new ArrayList<>() : strata;
    }

    public void setStrata(List<StrataBean> strata) {
        this.strata = strata;
    }

    /**
     * Same fallback as getStrata: null gives a fresh empty list that is not stored, while a set
     * list is returned by reference.
     */
    public List<PackageTimeActivityVoListBean> getPackageTimeActivityVoList() {
        return packageTimeActivityVoList == null ? new ArrayList<>() : packageTimeActivityVoList;
    }

    public void setPackageTimeActivityVoList(List<PackageTimeActivityVoListBean> packageTimeActivityVoList) {
        this.packageTimeActivityVoList = packageTimeActivityVoList;
    }

    /**
     * Returns the stored list by reference, or a new empty one if the field is null. For example,
     * with the field null, calling getTimePriceView().add(x) and then getTimePriceView().size()
     * gives 0.
     */
    public List<String> getTimePriceView() {
        return timePriceView == null ? new ArrayList<>() : timePriceView;
    }

    public void setTimePriceView(List<String> timePriceView) {
        this.timePriceView = timePriceView;
    }

    /**
     * Same rule as getTimePriceView: to change an unset list, build one and pass it to
     * setLimitPriceView.
     */
    public List<String> getLimitPriceView() {
        return limitPriceView == null ? new ArrayList<>() : limitPriceView;
    }

    public void setLimitPriceView(List<String> limitPriceView) {
        this.limitPriceView = limitPriceView;
    }

    /**
     * A null field yields a fresh empty list on each call, just as for the other list getters.
     */
    public List<String> getTimePriceViewV350() {
        return timePriceViewV350 == null ? new ArrayList<>() : timePriceViewV350;
    }

    public void setTimePriceViewV350(List<String> timePriceViewV350) {
        this.timePriceViewV350 = timePriceViewV350;
    }

    /**
     * Being static, it holds no reference to an enclosing EVCInfoEntity, so each entry can be
     * serialized on its own. Its charge and two times are Strings that read "" when null, and
     * neither the format nor the order of the times is checked.
     */
    public static class StrataBean implements Serializable {

        private String charge;
        private String timeFrom;
        private String timeTo;

        public String getCharge() {
            return charge == null ? "" : charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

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

    /**
     * Static and Serializable like StrataBean, so its instances are serialized inside the outer
     * list along with the vehicle. All its dates and counts are text that this class never parses.
     */
    public static class PackageTimeActivityVoListBean implements Serializable {

        private String id;
        private String title;
        /**
         * Neither startDate nor endDate is parsed or range-checked here, and endDate is not
         * checked to fall after startDate.
         */
        private String startDate;
        private String endDate;
        private String period;
        private String cycleType;
        private String days;
        private String activityCityNo;
        private String points;
        private String carModels;
        private String price;
        private String content;
        private String state;
        private String packetTimeType;
        private List<String> packTimePriceView;
        /**
         * A boxed Boolean, so it has three states: true, false, and null when never set.
         */
        private Boolean valid;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartDate() {
            return startDate == null ? "" : startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate == null ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getPeriod() {
            return period == null ? "" : period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getCycleType() {
            return cycleType == null ? "" : cycleType;
        }

        public void setCycleType(String cycleType) {
            this.cycleType = cycleType;
        }

        public String getDays() {
            return days == null ? "" : days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getActivityCityNo() {
            return activityCityNo == null ? "" : activityCityNo;
        }

        public void setActivityCityNo(String activityCityNo) {
            this.activityCityNo = activityCityNo;
        }

        /**
         * Same "" fallback as the other String getters in this class.
         */
        public String getPoints() {
            return points == null ? "":points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getCarModels() {
            return carModels == null ? "" : carModels;
        }

        public void setCarModels(String carModels) {
            this.carModels = carModels;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getState() {
            return state == null ? "" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPacketTimeType() {
            return packetTimeType == null ? "" : packetTimeType;
        }

        public void setPacketTimeType(String packetTimeType) {
            this.packetTimeType = packetTimeType;
        }

        /**
         * Same fallback as the outer list getters: a null field yields a fresh empty list that is
         * not attached to this bean.
         */
        public List<String> getPackTimePriceView() {
            return packTimePriceView == null ? new ArrayList<>() : packTimePriceView;
        }

        public void setPackTimePriceView(List<String> packTimePriceView) {
            this.packTimePriceView = packTimePriceView;
        }

        /**
         * Returns null when unset, and writing if (bean.getValid()) then throws
         * NullPointerException on unboxing. Boolean.TRUE.equals(bean.getValid()) reads null as
         * false.
         */
        public Boolean getValid() {
            return valid;
        }

        public void setValid(Boolean valid) {
            this.valid = valid;
        }
    }
}
