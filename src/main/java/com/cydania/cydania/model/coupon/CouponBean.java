/*
 * Carries one coupon's data as text fields, plus a selection flag, an int type marker, and
 * discount and waiver fields. Every String getter turns a null field into an empty string, so
 * callers can render or compare values without null checks. The setters store whatever they are
 * given, null included. Money, rate and time lengths are kept as strings, so numeric use needs
 * parsing.
 */
package com.cydania.cydania.model.coupon;

public class CouponBean {

    /**
     * id : 5
     * name : 惠享1元券
     * type : 1
     * expiryDate : 无限期
     * money : 10
     * effectDate : 使用时长30分钟
     * limitPoints : 网点1，网点2
     * limitPeriods : 周几
     * limitModels : 车型
     * content : 使用说明
     */

    private String id;
    private String name;
    private String type;
    private String money;
    private String effectDate;
    private String limitPoints;
    private String limitPeriods;
    private String limitModels;
    private String content;
    /**
     * These capitalised fields sit beside the lower-case ones and are reached only through their
     * own accessors. Their getters apply the same null-to-empty rule.
     */
    private String VouchersID;
    private String VouchersCode;
    private String UsedAmount;//已用金额
    private String ExpiryDate;
    private String IsInvalid;

    /**
     * Returns an empty string rather than null, so an id that was never set reads the same as an
     * empty id.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The amount is text, like "10" in the sample above, so parse it before comparing or summing.
     */
    public String getMoney() {
        return money == null ? "" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getEffectDate() {
        return effectDate == null ? "" : effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getLimitPoints() {
        return limitPoints == null ? "" : limitPoints;
    }

    public void setLimitPoints(String limitPoints) {
        this.limitPoints = limitPoints;
    }

    public String getLimitPeriods() {
        return limitPeriods == null ? "" : limitPeriods;
    }

    public void setLimitPeriods(String limitPeriods) {
        this.limitPeriods = limitPeriods;
    }

    public String getLimitModels() {
        return limitModels == null ? "" : limitModels;
    }

    public void setLimitModels(String limitModels) {
        this.limitModels = limitModels;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVouchersID() {
        return VouchersID == null ? "" : VouchersID;
    }

    /**
     * The setter stores the value as given, null included; only the getter maps null to empty.
     */
    public void setVouchersID(String vouchersID) {
        VouchersID = vouchersID;
    }

    public String getVouchersCode() {
        return VouchersCode == null ? "" : VouchersCode;
    }

    public void setVouchersCode(String vouchersCode) {
        VouchersCode = vouchersCode;
    }

    public String getUsedAmount() {
        return UsedAmount == null ? "" : UsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        UsedAmount = usedAmount;
    }

    public String getExpiryDate() {
        return ExpiryDate == null ? "" : ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    /**
     * Selection state starts false and changes only through setChecked.
     */
    private boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String Describe;
    public String getDescribe() {
        return Describe == null ? "" : Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    private String rate; //折扣
    /**
     * An unset rate comes back as an empty string, not "0", so callers must treat empty as absent
     * before parsing.
     */
    public String getRate() {
        return rate == null ? "" : rate;
    }
    public void setRate(String rate) {
        this.rate = rate;
    }

    //扩充字段，说明用于何种类型
    private int invalidType;
    /**
     * Defaults to 0 until set; this class defines no meaning for its values.
     */
    public int getInvalidType() {
        return invalidType;
    }
    public void setInvalidType(int invalidType) {
        this.invalidType = invalidType;
    }

    private String derateTimeLength; //减免时长
    public String getDerateTimeLength() {
        return derateTimeLength == null ? "" : derateTimeLength;
    }
    public void setDerateTimeLength(String derateTimeLength) {
        this.derateTimeLength = derateTimeLength;
    }

    /**
     * The flag is text rather than boolean, and null reads as empty, so callers must decide how an
     * empty value counts.
     */
    public String getIsInvalid() {
        return IsInvalid == null ? "" : IsInvalid;
    }

    public void setIsInvalid(String isInvalid) {
        IsInvalid = isInvalid;
    }
}
