/*
 * Carries one invoice application's details as a mutable bean that Android can pass between
 * components through Parcelable. Getters and setters only read and write the fields. writeToParcel
 * flattens the fields into a Parcel in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The order is not stored in the
 * Parcel, so changing one side and not the other shifts every later value into the wrong field.
 * InvoiceMoney is the one float, and all other fields are Strings.
 */
package com.cydania.cydania.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description ：发票申请详情
 */

public class InvoiceDetailEntity implements Parcelable{

    /**
     * ID : 8
     * Invoicetitle : 测试发票1CC
     * InvoiceContent : 汽车租赁
     * InvoiceMoney : 2000.00
     * LinkMan : 测试
     * LinkTel : 12345
     * LocalArea : 北京北京市东城区
     * DetilsAddress : sad
     * ApplyTime : 04-05 16:26
     * ExpressNum : 
     * ExpressCompany : 
     * ApplyState : 3
     * ApplyStateName : 申请中
     */

    /**
     * 业务代码
     */
    private String BizType;
    /**
     * Applycode
     */
    private String ApplyCode;
    /**
     * ID
     */
    private String ID;
    /**
     * 发票抬头
     */
    private String Invoicetitle;
    /**
     * 发票信息
     */
    private String InvoiceContent;
    /**
     * 发票金额
     */
    private float InvoiceMoney;
    /**
     * 联系人
     */
    private String LinkMan;
    /**
     * 联系电话
     */
    private String LinkTel;
    /**
     * 发票地区
     */
    private String LocalArea;
    /**
     * 发票地区详细地址
     */
    private String DetilsAddress;
    /**
     * 申请时间
     */
    private String ApplyTime;
    /**
     * 快递单号
     */
    private String ExpressNum;
    /**
     * 快递公司
     */
    private String ExpressCompany;
    /**
     * 发票申请状态
     */
    private String ApplyState;
    /**
     * 发票申请状态名
     */
    private String ApplyStateName;

    public String getBizType() {
        return BizType;
    }

    public void setBizType(String bizType) {
        BizType = bizType;
    }

    public String getApplyCode() {
        return ApplyCode;
    }

    public void setApplyCode(String applyCode) {
        ApplyCode = applyCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getInvoicetitle() {
        return Invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        Invoicetitle = invoicetitle;
    }

    public String getInvoiceContent() {
        return InvoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        InvoiceContent = invoiceContent;
    }

    /**
     * Returns a float, so an amount such as 2000.00 is exact, but amounts like 0.10 are only
     * approximated and can show rounding when formatted or summed.
     */
    public float getInvoiceMoney() {
        return InvoiceMoney;
    }

    public void setInvoiceMoney(float invoiceMoney) {
        InvoiceMoney = invoiceMoney;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getLocalArea() {
        return LocalArea;
    }

    public void setLocalArea(String localArea) {
        LocalArea = localArea;
    }

    public String getDetilsAddress() {
        return DetilsAddress;
    }

    public void setDetilsAddress(String detilsAddress) {
        DetilsAddress = detilsAddress;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public String getExpressNum() {
        return ExpressNum;
    }

    public void setExpressNum(String expressNum) {
        ExpressNum = expressNum;
    }

    public String getExpressCompany() {
        return ExpressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        ExpressCompany = expressCompany;
    }

    public String getApplyState() {
        return ApplyState;
    }

    public void setApplyState(String applyState) {
        ApplyState = applyState;
    }

    public String getApplyStateName() {
        return ApplyStateName;
    }

    public void setApplyStateName(String applyStateName) {
        ApplyStateName = applyStateName;
    }

    /**
     * Returns 0 because the parcel holds only strings and a float, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, and every field is written unconditionally.
     * Parcel.writeString accepts null, so unset fields travel as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BizType and ApplyCode are written last, after ApplyStateName.
        dest.writeString(this.ID);
        dest.writeString(this.Invoicetitle);
        dest.writeString(this.InvoiceContent);
        // Uses writeFloat to match readFloat in the constructor. Writing it as a string would
        // misalign every read that follows.
        dest.writeFloat(this.InvoiceMoney);
        dest.writeString(this.LinkMan);
        dest.writeString(this.LinkTel);
        dest.writeString(this.LocalArea);
        dest.writeString(this.DetilsAddress);
        dest.writeString(this.ApplyTime);
        dest.writeString(this.ExpressNum);
        dest.writeString(this.ExpressCompany);
        dest.writeString(this.ApplyState);
        dest.writeString(this.ApplyStateName);
        dest.writeString(this.BizType);
        dest.writeString(this.ApplyCode);
    }

    /**
     * Leaves every field null, and InvoiceMoney 0, until the setters fill it.
     */
    public InvoiceDetailEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel wrote. For example, if a field were added
     * between LinkTel and LocalArea on the write side only, LocalArea would receive that new value
     * and each later field would take its neighbour's value, ending with ApplyCode unread.
     */
    protected InvoiceDetailEntity(Parcel in) {
        this.ID = in.readString();
        this.Invoicetitle = in.readString();
        this.InvoiceContent = in.readString();
        // A float sits between strings here, so it must be read with readFloat at this exact
        // position.
        this.InvoiceMoney = in.readFloat();
        this.LinkMan = in.readString();
        this.LinkTel = in.readString();
        this.LocalArea = in.readString();
        this.DetilsAddress = in.readString();
        this.ApplyTime = in.readString();
        this.ExpressNum = in.readString();
        this.ExpressCompany = in.readString();
        this.ApplyState = in.readString();
        this.ApplyStateName = in.readString();
        this.BizType = in.readString();
        this.ApplyCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<InvoiceDetailEntity> CREATOR = new Parcelable.Creator<InvoiceDetailEntity>() {
        @Override
        public InvoiceDetailEntity createFromParcel(Parcel source) {
            return new InvoiceDetailEntity(source);
        }

        @Override
        public InvoiceDetailEntity[] newArray(int size) {
            return new InvoiceDetailEntity[size];
        }
    };
}
