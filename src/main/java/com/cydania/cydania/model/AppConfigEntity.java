/*
 * Holds app settings, mostly page URLs plus phone numbers, amounts and times, all kept as plain
 * strings except one int. When an instance is filled through Gson's default binding, as
 * ACXJsonObject.getData does for any type, each field's exact name, including its capitalisation,
 * is the key it reads. The getters hand back the stored value with no fallback, so a key that was
 * never supplied reads as null, or 0 for the int, and callers must check. Most fields have a
 * getter and setter, but one group has only getters and can be filled only by field-level binding.
 */
package com.cydania.cydania.model;

/**
 * 应用程序配置信息
 */
public class AppConfigEntity {
    /**
     * The four pay and consume result URLs get their getters and setters further down; an absent
     * key leaves them null.
     */
    private String PayFailURL;
    private String PaySuccessURL;
    private String ConsumeSuccessURL;
    private String ConsumeFailURL;

    private String ADURL;//开屏广告链接
    private String ADDetailURL;//开屏广告详情链接

    private String IconURL;

    /**
     * An int, so a missing key leaves 0 rather than null; nothing here fixes its unit, so check
     * callers before changing how it is read.
     */
    private int CityChangeWarnAlertTime;
    /**
     * ReturnAA and ReturnAB are plain strings passed through unchanged by their accessors.
     */
    private String ReturnAA;
    private String ReturnAB;
    /**
     * 调度服务电话
     */
    private String DispServicePhone;
    private String RentalOperatorURL;

    /**
     * Stored as text; nothing here limits it to a set of values.
     */
    private String InvoiceType;

    /**
     * This group, through rechargeForegiftURL, has getters but no setters, so only field-level
     * binding or code inside this class can fill it.
     */
    private String OrderSuccessURL;
    private String OrderDetailURL;
    private String SiteListURL;
    private String SpaceListURL;
    private String PileDetailURL;
    private String ParkingFreeURL;//停车减免
    private String ShareURL;//分享
    /**
     * Lower-case first letter, unlike most fields; under name-based binding the key must match
     * exactly, e.g. unionPayWay and not UnionPayWay.
     */
    private String unionPayWay;//充值方式
    private String cupUnionPayWay;
    private String rechargeForegiftURL;//充值保证金
    //我的资产
    private String balanceDetail;//余额详情
    private String myBalance;//会员卡余额
    private String MsgURL;//消息页面
    private String CouponRuleURL;//优惠券规则
    private String VouchersRuleURL;//代金券规则
    /**
     * Kept as a string like the balance fields; nothing here parses it, so arithmetic needs a
     * parse that also handles null.
     */
    private String FrozenAmount;//冻结金额
    //我的页面
    private String SearchRadius;//搜索半径
    private String ServicePhone;//服务电话

    private String SeekEVCTime;//取车有效时间

    private String ValuationRulesURL;//计费规则

    private String AboutUsURL;//关于我们

    private String InstructionsURL;//车辆使用说明
    private String ServiceAgreementURL;//服务协议
    //用户注册协议
    private String UserRegulationsURL;


    /**
     * The only field with an initialiser, so it reads as an empty string rather than null when
     * nothing overwrites it; setAndroidSkinURL(null) still stores null.
     */
    private String AndroidSkinURL = "";//皮肤

    /**
     * The boot page image URL and its click link are independent fields; either can be null
     * without the other.
     */
    private String AppBootPage;//启动页图片url
    private String AppBootPageHref;//启动页点击链接位置

    public String getSiteListURL() {
        return SiteListURL;
    }

    public String getCupUnionPayWay() {
        return cupUnionPayWay;
    }

    public String getOrderSuccessURL() {
        return OrderSuccessURL;
    }

    public String getOrderDetailURL() {
        return OrderDetailURL;
    }

    public String getSpaceListURL() {
        return SpaceListURL;
    }

    public String getPileDetailURL() {
        return PileDetailURL;
    }

    public String getParkingFreeURL() {
        return ParkingFreeURL;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public String getUnionPayWay() {
        return unionPayWay;
    }

    public String getRechargeForegiftURL() {
        return rechargeForegiftURL;
    }

    public String getMyBalance() {
        return myBalance;
    }

    public void setMyBalance(String myBalance) {
        this.myBalance = myBalance;
    }

    public String getBalanceDetail() {
        return balanceDetail;
    }

    public void setBalanceDetail(String balanceDetail) {
        this.balanceDetail = balanceDetail;
    }

    public String getMsgURL() {
        return MsgURL;
    }

    public void setMsgURL(String msgURL) {
        MsgURL = msgURL;
    }

    public String getCouponRuleURL() {
        return CouponRuleURL;
    }

    public void setCouponRuleURL(String couponRuleURL) {
        CouponRuleURL = couponRuleURL;
    }

    public String getVouchersRuleURL() {
        return VouchersRuleURL;
    }

    public void setVouchersRuleURL(String vouchersRuleURL) {
        VouchersRuleURL = vouchersRuleURL;
    }

    public String getFrozenAmount() {
        return FrozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        FrozenAmount = frozenAmount;
    }

    public String getSearchRadius() {
        return SearchRadius;
    }

    public void setSearchRadius(String searchRadius) {
        SearchRadius = searchRadius;
    }

    public String getServicePhone() {
        return ServicePhone;
    }

    public void setServicePhone(String servicePhone) {
        ServicePhone = servicePhone;
    }

    public String getSeekEVCTime() {
        return SeekEVCTime;
    }

    public void setSeekEVCTime(String seekEVCTime) {
        SeekEVCTime = seekEVCTime;
    }

    public String getValuationRulesURL() {
        return ValuationRulesURL;
    }

    public void setValuationRulesURL(String valuationRulesURL) {
        ValuationRulesURL = valuationRulesURL;
    }

    public String getAboutUsURL() {
        return AboutUsURL;
    }

    public void setAboutUsURL(String aboutUsURL) {
        AboutUsURL = aboutUsURL;
    }

    /**
     * The FAQURL field is declared below its accessors; field order in a class has no effect on
     * binding or access.
     */
    public String getFAQURL() {
        return FAQURL;
    }

    public void setFAQURL(String FAQURL) {
        this.FAQURL = FAQURL;
    }

    private String FAQURL;//帮助

    public String getInstructionsURL() {
        return InstructionsURL;
    }

    public void setInstructionsURL(String instructionsURL) {
        InstructionsURL = instructionsURL;
    }

    public String getServiceAgreementURL() {
        return ServiceAgreementURL;
    }

    public void setServiceAgreementURL(String serviceAgreementURL) {
        ServiceAgreementURL = serviceAgreementURL;
    }

    public String getUserRegulationsURL() {
        return UserRegulationsURL;
    }

    public void setUserRegulationsURL(String userRegulationsURL) {
        UserRegulationsURL = userRegulationsURL;
    }

    public String getADURL() {
        return ADURL;
    }

    public void setADURL(String ADURL) {
        this.ADURL = ADURL;
    }

    public String getADDetailURL() {
        return ADDetailURL;
    }

    public void setADDetailURL(String ADDetailURL) {
        this.ADDetailURL = ADDetailURL;
    }

    public String getPaySuccessURL() {
        return PaySuccessURL;
    }

    public void setPaySuccessURL(String paySuccessURL) {
        PaySuccessURL = paySuccessURL;
    }

    public String getPayFailURL() {
        return PayFailURL;
    }

    public void setPayFailURL(String payFailURL) {
        PayFailURL = payFailURL;
    }

    public String getConsumeSuccessURL() {
        return ConsumeSuccessURL;
    }

    public void setConsumeSuccessURL(String consumeSuccessURL) {
        ConsumeSuccessURL = consumeSuccessURL;
    }

    public String getConsumeFailURL() {
        return ConsumeFailURL;
    }

    public void setConsumeFailURL(String consumeFailURL) {
        ConsumeFailURL = consumeFailURL;
    }

    public String getIconURL() {
        return IconURL;
    }

    public void setIconURL(String iconURL) {
        IconURL = iconURL;
    }

    /**
     * Returns 0 when the setting was never supplied, since the field is a primitive int.
     */
    public int getCityChangeWarnAlertTime() {
        return CityChangeWarnAlertTime;
    }

    public void setCityChangeWarnAlertTime(int cityChangeWarnAlertTime) {
        CityChangeWarnAlertTime = cityChangeWarnAlertTime;
    }

    public String getAndroidSkinURL() {
        return AndroidSkinURL;
    }

    public void setAndroidSkinURL(String androidSkinURL) {
        AndroidSkinURL = androidSkinURL;
    }

    public String getReturnAA() {
        return ReturnAA;
    }

    public void setReturnAA(String returnAA) {
        ReturnAA = returnAA;
    }

    public String getReturnAB() {
        return ReturnAB;
    }

    public void setReturnAB(String returnAB) {
        ReturnAB = returnAB;
    }

    public String getDispServicePhone() {
        return DispServicePhone;
    }

    public void setDispServicePhone(String dispServicePhone) {
        DispServicePhone = dispServicePhone;
    }

    public String getRentalOperatorURL() {
        return RentalOperatorURL;
    }

    public void setRentalOperatorURL(String rentalOperatorURL) {
        RentalOperatorURL = rentalOperatorURL;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getAppBootPage() {
        return AppBootPage;
    }

    public void setAppBootPage(String appBootPage) {
        AppBootPage = appBootPage;
    }

    public String getAppBootPageHref() {
        return AppBootPageHref;
    }

    public void setAppBootPageHref(String appBootPageHref) {
        AppBootPageHref = appBootPageHref;
    }
}
