/*
 * Bundles three parts of one result, held as EvcInfoBean, EvcStateBean and RentalLocationBean,
 * each a nested class of plain fields with getters and setters and no other logic. The outer
 * object only stores references to the three parts and never builds or checks them, so each part
 * stays null until its setter runs. RentalLocationBean holds one more nested bean with a String
 * and an untyped list. All nested classes are static, so none keeps a link to an enclosing
 * instance and each can be created on its own.
 */
package com.cydania.cydania.model.entity;

import java.util.List;

public class RentByCodeEntity {

    /**
     * The three fields are independent: setting one does not fill or clear another, and nothing
     * checks that the info, state and location describe the same thing.
     */
    private EvcInfoBean evcInfo;
    private EvcStateBean evcState;
    private RentalLocationBean rentalLocation;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public EvcInfoBean getEvcInfo() {
        return evcInfo;
    }

    /**
     * Accepts null and replaces any earlier value without copying it, so the caller and this
     * object then share the same bean.
     */
    public void setEvcInfo(EvcInfoBean evcInfo) {
        this.evcInfo = evcInfo;
    }

    /**
     * Returns null until setEvcState runs, because no default state object is created.
     */
    public EvcStateBean getEvcState() {
        return evcState;
    }

    public void setEvcState(EvcStateBean evcState) {
        this.evcState = evcState;
    }

    public RentalLocationBean getRentalLocation() {
        return rentalLocation;
    }

    /**
     * Unlike the other two setters, this one takes a public type, so code outside the class can
     * build the argument with new RentByCodeEntity.RentalLocationBean().
     */
    public void setRentalLocation(RentalLocationBean rentalLocation) {
        this.rentalLocation = rentalLocation;
    }

    /**
     * Declared private, so only code inside RentByCodeEntity can name this type, even though
     * getEvcInfo and setEvcInfo are public.
     */
    private static class EvcInfoBean {

        /**
         * Field names keep their upper-case and underscore spelling, and each accessor repeats it
         * after get or set, giving names such as getEVCBNAME and getLatitude_AMap.
         */
        private String EVCBNAME;
        private String EVCVNAME;
        private String EVCFMName;
        private String AddressDescription;
        private String EVCBShortName;
        private String EVCENo;
        private String EVCLicense;
        private String EVCMName;
        private String EVCModelName;
        private String GearType;
        private String EVCID;
        private String CarModelImg;
        private String BoxType;
        /**
         * KM, StartPrice, PricePreKM, TaxInPrice and FullMileage are int, so they hold whole
         * numbers only and read 0 when never set; a value such as 1.5 has to be converted by the
         * caller before it can be stored.
         */
        private int KM;
        /**
         * StartPrice is an int here but a String in PricePolicyEntity and PricePolicyDetailEntity,
         * so moving a value between them needs an explicit conversion; for example,
         * Integer.parseInt("12") gives 12.
         */
        private int StartPrice;
        private int PricePreKM;
        private int TaxInPrice;
        private int FullMileage;
        /**
         * RLID, RLName, RLAddress and OperType repeat fields of RentalLocationBean, but each copy
         * is set on its own and nothing keeps the two beans' values equal.
         */
        private String RLID;
        private String RLName;
        private String RLAddress;
        private String OperType;
        private String ROID;
        private String BatteryLife;
        private String EVCAddress;
        private String UseFlag;
        private String LoadNum;
        /**
         * Power is an int here but a String in EvcStateBean, so copying one to the other needs a
         * conversion; for example, String.valueOf(80) gives "80".
         */
        private int Power;
        private String IfTrunk;
        private String CollectionState;
        private String EVCTag;
        private int Duration;
        private String Enable;
        private String PowerState;
        private String IsCharge;
        /**
         * Apart is an int, so a reading of 0 may be a real value or a field that was never set.
         */
        private int Apart;
        private String PowerStateCode;
        /**
         * These coordinates are double and default to 0.0 until set; each is stored independently,
         * so setting one neither requires nor updates the other.
         */
        private double Latitude_AMap;
        private double Longitude_AMap;

        /**
         * Accessors do nothing but read or assign the matching field, so the order in which
         * setters are called does not matter.
         */
        public String getEVCBNAME() {
            return EVCBNAME;
        }

        public void setEVCBNAME(String EVCBNAME) {
            this.EVCBNAME = EVCBNAME;
        }

        public String getEVCVNAME() {
            return EVCVNAME;
        }

        public void setEVCVNAME(String EVCVNAME) {
            this.EVCVNAME = EVCVNAME;
        }

        public String getEVCFMName() {
            return EVCFMName;
        }

        public void setEVCFMName(String EVCFMName) {
            this.EVCFMName = EVCFMName;
        }

        public String getAddressDescription() {
            return AddressDescription;
        }

        public void setAddressDescription(String AddressDescription) {
            this.AddressDescription = AddressDescription;
        }

        public String getEVCBShortName() {
            return EVCBShortName;
        }

        public void setEVCBShortName(String EVCBShortName) {
            this.EVCBShortName = EVCBShortName;
        }

        public String getEVCENo() {
            return EVCENo;
        }

        public void setEVCENo(String EVCENo) {
            this.EVCENo = EVCENo;
        }

        public String getEVCLicense() {
            return EVCLicense;
        }

        public void setEVCLicense(String EVCLicense) {
            this.EVCLicense = EVCLicense;
        }

        public String getEVCMName() {
            return EVCMName;
        }

        public void setEVCMName(String EVCMName) {
            this.EVCMName = EVCMName;
        }

        public String getEVCModelName() {
            return EVCModelName;
        }

        public void setEVCModelName(String EVCModelName) {
            this.EVCModelName = EVCModelName;
        }

        public String getGearType() {
            return GearType;
        }

        public void setGearType(String GearType) {
            this.GearType = GearType;
        }

        public String getEVCID() {
            return EVCID;
        }

        public void setEVCID(String EVCID) {
            this.EVCID = EVCID;
        }

        public String getCarModelImg() {
            return CarModelImg;
        }

        public void setCarModelImg(String CarModelImg) {
            this.CarModelImg = CarModelImg;
        }

        public String getBoxType() {
            return BoxType;
        }

        public void setBoxType(String BoxType) {
            this.BoxType = BoxType;
        }

        public int getKM() {
            return KM;
        }

        public void setKM(int KM) {
            this.KM = KM;
        }

        public int getStartPrice() {
            return StartPrice;
        }

        public void setStartPrice(int StartPrice) {
            this.StartPrice = StartPrice;
        }

        public int getPricePreKM() {
            return PricePreKM;
        }

        public void setPricePreKM(int PricePreKM) {
            this.PricePreKM = PricePreKM;
        }

        public int getTaxInPrice() {
            return TaxInPrice;
        }

        public void setTaxInPrice(int TaxInPrice) {
            this.TaxInPrice = TaxInPrice;
        }

        public int getFullMileage() {
            return FullMileage;
        }

        public void setFullMileage(int FullMileage) {
            this.FullMileage = FullMileage;
        }

        public String getRLID() {
            return RLID;
        }

        public void setRLID(String RLID) {
            this.RLID = RLID;
        }

        public String getRLName() {
            return RLName;
        }

        public void setRLName(String RLName) {
            this.RLName = RLName;
        }

        public String getRLAddress() {
            return RLAddress;
        }

        public void setRLAddress(String RLAddress) {
            this.RLAddress = RLAddress;
        }

        public String getOperType() {
            return OperType;
        }

        public void setOperType(String OperType) {
            this.OperType = OperType;
        }

        public String getROID() {
            return ROID;
        }

        public void setROID(String ROID) {
            this.ROID = ROID;
        }

        public String getBatteryLife() {
            return BatteryLife;
        }

        public void setBatteryLife(String BatteryLife) {
            this.BatteryLife = BatteryLife;
        }

        public String getEVCAddress() {
            return EVCAddress;
        }

        public void setEVCAddress(String EVCAddress) {
            this.EVCAddress = EVCAddress;
        }

        public String getUseFlag() {
            return UseFlag;
        }

        public void setUseFlag(String UseFlag) {
            this.UseFlag = UseFlag;
        }

        public String getLoadNum() {
            return LoadNum;
        }

        public void setLoadNum(String LoadNum) {
            this.LoadNum = LoadNum;
        }

        public int getPower() {
            return Power;
        }

        public void setPower(int Power) {
            this.Power = Power;
        }

        public String getIfTrunk() {
            return IfTrunk;
        }

        public void setIfTrunk(String IfTrunk) {
            this.IfTrunk = IfTrunk;
        }

        public String getCollectionState() {
            return CollectionState;
        }

        public void setCollectionState(String CollectionState) {
            this.CollectionState = CollectionState;
        }

        public String getEVCTag() {
            return EVCTag;
        }

        public void setEVCTag(String EVCTag) {
            this.EVCTag = EVCTag;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public String getEnable() {
            return Enable;
        }

        public void setEnable(String Enable) {
            this.Enable = Enable;
        }

        public String getPowerState() {
            return PowerState;
        }

        public void setPowerState(String PowerState) {
            this.PowerState = PowerState;
        }

        public String getIsCharge() {
            return IsCharge;
        }

        public void setIsCharge(String IsCharge) {
            this.IsCharge = IsCharge;
        }

        public int getApart() {
            return Apart;
        }

        public void setApart(int Apart) {
            this.Apart = Apart;
        }

        public String getPowerStateCode() {
            return PowerStateCode;
        }

        public void setPowerStateCode(String PowerStateCode) {
            this.PowerStateCode = PowerStateCode;
        }

        /**
         * The underscore stays in the accessor names, so these are getLatitude_AMap and
         * setLatitude_AMap rather than a camel-case form; renaming the field alone leaves the
         * accessors unchanged.
         */
        public double getLatitude_AMap() {
            return Latitude_AMap;
        }

        public void setLatitude_AMap(double Latitude_AMap) {
            this.Latitude_AMap = Latitude_AMap;
        }

        public double getLongitude_AMap() {
            return Longitude_AMap;
        }

        public void setLongitude_AMap(double Longitude_AMap) {
            this.Longitude_AMap = Longitude_AMap;
        }
    }

    /**
     * Also private, and it holds values that appear with other types in EvcInfoBean: here Power
     * and both coordinates are Strings.
     */
    private static class EvcStateBean {

        /**
         * Mileage and currentMileage are two separate ints; no code here links or compares them,
         * so each must be set on its own.
         */
        private int Mileage;
        /**
         * Power is a String here, unlike the int Power in EvcInfoBean, so its text is kept as
         * given and is not checked as a number.
         */
        private String Power;
        /**
         * Latitude and Longitude are Strings, while RentalLocationBean and EvcInfoBean keep
         * coordinates as double; turning "30.5" into 30.5 needs Double.parseDouble, which throws
         * on text that is not a number.
         */
        private String Latitude;
        private String Longitude;
        private String BatteryLife;
        /**
         * UploadTime is kept as plain text, with no date parsing or time zone handling here.
         */
        private String UploadTime;
        /**
         * IsCharging is a String rather than a boolean, so it can be null or any text, and no
         * value is checked.
         */
        private String IsCharging;
        /**
         * This field starts with a lower-case letter, unlike the others; its accessors are
         * getCurrentMileage and setCurrentMileage.
         */
        private int currentMileage;
        /**
         * The field is spelled eVCStateName but its accessors are getEVCStateName and
         * setEVCStateName, so code matching on the field name and code matching on the accessor
         * name see different spellings.
         */
        private String eVCStateName;

        public int getMileage() {
            return Mileage;
        }

        public void setMileage(int Mileage) {
            this.Mileage = Mileage;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getBatteryLife() {
            return BatteryLife;
        }

        public void setBatteryLife(String BatteryLife) {
            this.BatteryLife = BatteryLife;
        }

        public String getUploadTime() {
            return UploadTime;
        }

        public void setUploadTime(String UploadTime) {
            this.UploadTime = UploadTime;
        }

        public String getIsCharging() {
            return IsCharging;
        }

        public void setIsCharging(String IsCharging) {
            this.IsCharging = IsCharging;
        }

        public int getCurrentMileage() {
            return currentMileage;
        }

        public void setCurrentMileage(int currentMileage) {
            this.currentMileage = currentMileage;
        }

        /**
         * Returns eVCStateName; the method name is the only place where the upper-case EVC
         * spelling appears.
         */
        public String getEVCStateName() {
            return eVCStateName;
        }

        public void setEVCStateName(String eVCStateName) {
            this.eVCStateName = eVCStateName;
        }
    }

    /**
     * Unlike the two other nested beans, this one is public, so code outside RentByCodeEntity can
     * name and create it as RentByCodeEntity.RentalLocationBean.
     */
    public static class RentalLocationBean {

        private String RLID;
        private String RLName;
        private String CityCode;
        private String AreaCode;
        private String RLAddress;
        /**
         * Three coordinate pairs are held here: plain Latitude/Longitude and the _AMap pair as
         * double, and the _Baidu pair as int. Nothing converts between them or keeps them in step.
         */
        private double Latitude;
        private double Longitude;
        /**
         * IfExistsFastCharge and IfExistsSlowCharge are Strings, not booleans, so null, empty and
         * any other text are all accepted.
         */
        private String IfExistsFastCharge;
        private String IfExistsSlowCharge;
        /**
         * EVCNumber and EVCTotalNumber are separate ints, and nothing here keeps any relation
         * between them.
         */
        private int EVCNumber;
        private String OpState;
        private String OperType;
        private String PauseReasonType;
        private String PauseReasonContent;
        /**
         * CreateTime and LastModifyTime are plain Strings, so no ordering between them is enforced
         * and no date format is checked.
         */
        private String CreateTime;
        private String Creator;
        private String LastModifyTime;
        private String LastModifier;
        private String ProvinceCode;
        private String AddressDescription;
        private String ROID;
        private String RLGroupID;
        private int EVCTotalNumber;
        private String RLGroupShortName;
        /**
         * The _Baidu pair is int, so a fractional coordinate such as 30.25 must be converted by
         * the caller first; in Java, (int) 30.25 drops the fraction and gives 30.
         */
        private int Latitude_Baidu;
        private int Longitude_Baidu;
        private double Latitude_AMap;
        private double Longitude_AMap;
        private String ParkingELockState;
        /**
         * PSNumber and ParkingSpaceCount are separate ints with no link between them, and both
         * read 0 until set.
         */
        private int PSNumber;
        /**
         * RLImageCount is not derived from RLImageURL or ImageURL; it holds whatever the last
         * setter stored.
         */
        private int RLImageCount;
        /**
         * RLImageURL and ImageURL are two independent Strings, and setting one does not change the
         * other.
         */
        private String RLImageURL;
        private String ImageURL;
        /**
         * Holds the nested RentalLocationInfoBean by reference; it stays null unless
         * setRentalLocationInfo is called, and in that case a chained
         * getRentalLocationInfo().getCarBrandStr() throws NullPointerException.
         */
        private RentalLocationInfoBean RentalLocationInfo;
        private String ROShortName;
        private String ROName;
        private int ParkingSpaceCount;
        private String ROImageURL;
        /**
         * ReturnType is free text, and no set of allowed values is checked here.
         */
        private String ReturnType;

        public String getRLID() {
            return RLID;
        }

        public void setRLID(String RLID) {
            this.RLID = RLID;
        }

        public String getRLName() {
            return RLName;
        }

        public void setRLName(String RLName) {
            this.RLName = RLName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getRLAddress() {
            return RLAddress;
        }

        public void setRLAddress(String RLAddress) {
            this.RLAddress = RLAddress;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public String getIfExistsFastCharge() {
            return IfExistsFastCharge;
        }

        public void setIfExistsFastCharge(String IfExistsFastCharge) {
            this.IfExistsFastCharge = IfExistsFastCharge;
        }

        public String getIfExistsSlowCharge() {
            return IfExistsSlowCharge;
        }

        public void setIfExistsSlowCharge(String IfExistsSlowCharge) {
            this.IfExistsSlowCharge = IfExistsSlowCharge;
        }

        public int getEVCNumber() {
            return EVCNumber;
        }

        public void setEVCNumber(int EVCNumber) {
            this.EVCNumber = EVCNumber;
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

        public String getPauseReasonType() {
            return PauseReasonType;
        }

        public void setPauseReasonType(String PauseReasonType) {
            this.PauseReasonType = PauseReasonType;
        }

        public String getPauseReasonContent() {
            return PauseReasonContent;
        }

        public void setPauseReasonContent(String PauseReasonContent) {
            this.PauseReasonContent = PauseReasonContent;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String Creator) {
            this.Creator = Creator;
        }

        public String getLastModifyTime() {
            return LastModifyTime;
        }

        public void setLastModifyTime(String LastModifyTime) {
            this.LastModifyTime = LastModifyTime;
        }

        public String getLastModifier() {
            return LastModifier;
        }

        public void setLastModifier(String LastModifier) {
            this.LastModifier = LastModifier;
        }

        public String getProvinceCode() {
            return ProvinceCode;
        }

        public void setProvinceCode(String ProvinceCode) {
            this.ProvinceCode = ProvinceCode;
        }

        public String getAddressDescription() {
            return AddressDescription;
        }

        public void setAddressDescription(String AddressDescription) {
            this.AddressDescription = AddressDescription;
        }

        public String getROID() {
            return ROID;
        }

        public void setROID(String ROID) {
            this.ROID = ROID;
        }

        public String getRLGroupID() {
            return RLGroupID;
        }

        public void setRLGroupID(String RLGroupID) {
            this.RLGroupID = RLGroupID;
        }

        public int getEVCTotalNumber() {
            return EVCTotalNumber;
        }

        public void setEVCTotalNumber(int EVCTotalNumber) {
            this.EVCTotalNumber = EVCTotalNumber;
        }

        public String getRLGroupShortName() {
            return RLGroupShortName;
        }

        public void setRLGroupShortName(String RLGroupShortName) {
            this.RLGroupShortName = RLGroupShortName;
        }

        /**
         * Returns the stored int as is; a caller that needs a double widens it, so 30 becomes
         * 30.0.
         */
        public int getLatitude_Baidu() {
            return Latitude_Baidu;
        }

        public void setLatitude_Baidu(int Latitude_Baidu) {
            this.Latitude_Baidu = Latitude_Baidu;
        }

        public int getLongitude_Baidu() {
            return Longitude_Baidu;
        }

        public void setLongitude_Baidu(int Longitude_Baidu) {
            this.Longitude_Baidu = Longitude_Baidu;
        }

        public double getLatitude_AMap() {
            return Latitude_AMap;
        }

        public void setLatitude_AMap(double Latitude_AMap) {
            this.Latitude_AMap = Latitude_AMap;
        }

        public double getLongitude_AMap() {
            return Longitude_AMap;
        }

        public void setLongitude_AMap(double Longitude_AMap) {
            this.Longitude_AMap = Longitude_AMap;
        }

        public String getParkingELockState() {
            return ParkingELockState;
        }

        public void setParkingELockState(String ParkingELockState) {
            this.ParkingELockState = ParkingELockState;
        }

        public int getPSNumber() {
            return PSNumber;
        }

        public void setPSNumber(int PSNumber) {
            this.PSNumber = PSNumber;
        }

        public int getRLImageCount() {
            return RLImageCount;
        }

        public void setRLImageCount(int RLImageCount) {
            this.RLImageCount = RLImageCount;
        }

        public String getRLImageURL() {
            return RLImageURL;
        }

        public void setRLImageURL(String RLImageURL) {
            this.RLImageURL = RLImageURL;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        /**
         * Returns the same nested instance that was set, so edits made to it are seen through this
         * bean.
         */
        public RentalLocationInfoBean getRentalLocationInfo() {
            return RentalLocationInfo;
        }

        public void setRentalLocationInfo(RentalLocationInfoBean RentalLocationInfo) {
            this.RentalLocationInfo = RentalLocationInfo;
        }

        public String getROShortName() {
            return ROShortName;
        }

        public void setROShortName(String ROShortName) {
            this.ROShortName = ROShortName;
        }

        public String getROName() {
            return ROName;
        }

        public void setROName(String ROName) {
            this.ROName = ROName;
        }

        public int getParkingSpaceCount() {
            return ParkingSpaceCount;
        }

        public void setParkingSpaceCount(int ParkingSpaceCount) {
            this.ParkingSpaceCount = ParkingSpaceCount;
        }

        public String getROImageURL() {
            return ROImageURL;
        }

        public void setROImageURL(String ROImageURL) {
            this.ROImageURL = ROImageURL;
        }

        public String getReturnType() {
            return ReturnType;
        }

        public void setReturnType(String ReturnType) {
            this.ReturnType = ReturnType;
        }

        /**
         * Static and nested inside RentalLocationBean, so it is named
         * RentByCodeEntity.RentalLocationBean.RentalLocationInfoBean and needs no enclosing
         * instance.
         */
        public static class RentalLocationInfoBean {

            private String CarBrandStr;
            /**
             * Declared List<?>, so elements read back only as Object and only null can be added
             * through this type; callers must cast each element to its real type.
             */
            private List<?> modelInfos;

            /**
             * Returns CarBrandStr exactly as stored, which is null until set.
             */
            public String getCarBrandStr() {
                return CarBrandStr;
            }

            public void setCarBrandStr(String CarBrandStr) {
                this.CarBrandStr = CarBrandStr;
            }

            /**
             * Returns the list given to setModelInfos itself, not a copy, so changes made through
             * either reference affect both.
             */
            public List<?> getModelInfos() {
                return modelInfos;
            }

            /**
             * Stores the argument as given, including null, which getModelInfos then returns.
             */
            public void setModelInfos(List<?> modelInfos) {
                this.modelInfos = modelInfos;
            }
        }
    }
}
