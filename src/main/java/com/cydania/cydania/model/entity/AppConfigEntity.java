/*
 * Holds the app's configuration values as plain fields, mostly strings whose names end in URL,
 * along with phone strings, a few values kept as text, one int, and boot-page strings. There is no
 * logic: each getter returns its field as stored, and each setter replaces it without checks. Some
 * fields have a getter but no setter, so code outside the class can read them but cannot change
 * them through this API.
 */
package com.cydania.cydania.model.entity;

public class AppConfigEntity {

    /**
     * SpaceListURL and SiteListURL have getters only. Like every String field here except
     * AndroidSkinURL, they start as null, so readers must handle a missing value.
     */
    private String SpaceListURL;
    private String SiteListURL;
    private String AboutUsURL;
    private String FAQURL;
    private String InstructionsURL;
    private String ServiceAgreementURL;

    /**
     * ServicePhone and SeekEVCTime are kept as text. A caller that needs a number from SeekEVCTime
     * must parse it and handle null or malformed input.
     */
    private String ServicePhone;
    private String SeekEVCTime;
    private String ValuationRulesURL;
    private String ADURL;
    private String ADDetailURL;


    /**
     * These four result URLs each have both a getter and a setter further down.
     */
    private String PaySuccessURL;
    private String PayFailURL;
    private String ConsumeSuccessURL;  //交易成功后 跳转的Url
    private String ConsumeFailURL;   //交易失败后 跳转的Url


    public String getSpaceListURL() {
        return SpaceListURL;
    }

    public String getSiteListURL() {
        return SiteListURL;
    }

    /**
     * These four fields, together with ShareURL, unionPayWay, cupUnionPayWay and
     * rechargeForegiftURL, expose only a getter. Nothing outside the class can assign them through
     * this API.
     */
    private String ParkingFreeURL;
    private String PileDetailURL;
    private String OrderDetailURL;   // 订单详情跳转的Url
    private String OrderSuccessURL;


    public String getOrderSuccessURL() {
        return OrderSuccessURL;
    }

    public String getOrderDetailURL() {
        return OrderDetailURL;
    }

    public String getPileDetailURL() {
        return PileDetailURL;
    }

    public String getParkingFreeURL() {
        return ParkingFreeURL;
    }

    private String ShareURL;

    public String getShareURL() {
        return ShareURL;
    }

    public String getUnionPayWay() {
        return unionPayWay;
    }

    /**
     * unionPayWay is declared after its getter; the order of declarations has no effect on access.
     */
    private String unionPayWay;

    private String cupUnionPayWay;

    public String getCupUnionPayWay() {
        return cupUnionPayWay;
    }


    /**
     * Unlike the lower-camel-case fields above them, myBalance and balanceDetail also have
     * setters.
     */
    private String myBalance; // 余额界面
    private String balanceDetail;// 余额界面 跳转到余额明细

    public String getRechargeForegiftURL() {
        return rechargeForegiftURL;
    }

    private String rechargeForegiftURL;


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

    private String MsgURL;

    /**
     * CouponRuleURL and VouchersRuleURL are set and read independently; the class does not relate
     * them.
     */
    private String CouponRuleURL;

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

    /**
     * FrozenAmount and SearchRadius are stored as String, so any arithmetic or comparison on them
     * needs a parse step that copes with null and malformed text.
     */
    private String VouchersRuleURL;
    private String FrozenAmount;
    private String SearchRadius;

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

    public String getFAQURL() {
        return FAQURL;
    }

    public void setFAQURL(String FAQURL) {
        this.FAQURL = FAQURL;
    }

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

    /**
     * UserRegulationsURL starts as null until its setter is called.
     */
    private String UserRegulationsURL;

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

    /**
     * IconURL is stored unchanged; the setter does not validate the URL format.
     */
    private String IconURL;


    public String getIconURL() {
        return IconURL;
    }

    public void setIconURL(String iconURL) {
        IconURL = iconURL;
    }



    /**
     * This is the only int field. It defaults to 0 when never set, so 0 cannot be told apart from
     * an absent value.
     */
    private int CityChangeWarnAlertTime;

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

    /**
     * Only this field has an initial value: it starts as the empty string rather than null. The
     * getter therefore returns non-null text unless the setter is given null.
     */
    private String AndroidSkinURL = "";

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

    /**
     * ReturnAA, ReturnAB, DispServicePhone and RentalOperatorURL start as null; their getters and
     * setters are declared above.
     */
    private String ReturnAA;
    private String ReturnAB;
    private String DispServicePhone;
    private String RentalOperatorURL;
    /**
     * InvoiceType is kept as text, so callers compare it as a string.
     */
    private String InvoiceType;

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

    /**
     * AppBootPage and AppBootPageHref are set separately, and nothing here keeps the pair
     * consistent.
     */
    private String AppBootPage;

    private String AppBootPageHref;

}
