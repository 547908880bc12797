/*
 * Holds one invoice application. It records who applies (customer ID, contact name and phone),
 * what is invoiced (title, content, amount and business type), where the invoice goes (province,
 * city, area and detailed address), and its handling state, postage and local-area codes. Every
 * field is a String with a plain getter and setter and no cross-checks; for example, ApplyState
 * does not change when InvalidFlag is set.
 */
package com.cydania.cydania.model.entity;

public class InvoiceApplyEntity{

    private String AppID;
    private String ApplySource;
    private String BizType;//个人 公司
    private String DetilsAddress;
    private String ID;
    private String InvalidFlag;
    /**
     * The amount is text. new BigDecimal keeps decimals exact: adding "0.10" and "0.20" gives
     * 0.30, while double addition gives 0.30000000000000004.
     */
    private String ApplyMoney;
    /**
     * With three codes, "pending" is only "0". A check like !"1".equals(state) also counts
     * rejected ("2") and null as pending.
     */
    private String ApplyState; // 0待处理,1已处理,2驳回
    /**
     * The code is text and null matches neither documented value, so a caller reading it must
     * choose a default for null. The same applies to LocalArea.
     */
    private String IsPayPostage; // 是否包邮 1邮费个人付 0平台付
    private String LinkTel;
    private String Invoicetitle; // 发票抬头
    private String LinkMan; // 联系人
    private String CusID;
    private String LocalArea; // 1以内 0以外
    private String InvoiceContent;
    /**
     * Province, city and area names are separate strings, and DetilsAddress is a fourth. Nothing
     * here joins them, and plain string concatenation turns a null part into the text "null".
     */
    private String ProvinceName;
    private String CityName;
    private String AreaName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getApplyState() {
        return ApplyState;
    }

    public void setApplyState(String applyState) {
        ApplyState = applyState;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getLocalArea() {
        return LocalArea;
    }

    public void setLocalArea(String localArea) {
        LocalArea = localArea;
    }

    public String getIsPayPostage() {
        return IsPayPostage;
    }

    public void setIsPayPostage(String isPayPostage) {
        IsPayPostage = isPayPostage;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getInvoiceContent() {
        return InvoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        InvoiceContent = invoiceContent;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getApplySource() {
        return ApplySource;
    }

    public void setApplySource(String applySource) {
        ApplySource = applySource;
    }

    public String getInvoicetitle() {
        return Invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        Invoicetitle = invoicetitle;
    }

    public String getBizType() {
        return BizType;
    }

    public void setBizType(String bizType) {
        BizType = bizType;
    }

    public String getDetilsAddress() {
        return DetilsAddress;
    }

    public void setDetilsAddress(String detilsAddress) {
        DetilsAddress = detilsAddress;
    }

    public String getInvalidFlag() {
        return InvalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        InvalidFlag = invalidFlag;
    }

    public String getApplyMoney() {
        return ApplyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        ApplyMoney = applyMoney;
    }

    public static InvoiceApplyEntity init() {
        return null;
    }
    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
}
