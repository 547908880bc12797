/*
 * Carries a customer's deposit and balance figures as strings and implements Parcelable so Android
 * can pass it between components in a Bundle or Intent. writeToParcel and the Parcel constructor
 * form a pair whose writes and reads must follow the same field sequence, and CREATOR is the entry
 * point Android uses to rebuild an instance.
 */
package com.cydania.cydania.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositAmountEntity implements Parcelable {

    private String Foregift;//押金余额
    private String preAuthUseAble;
    private String AddForegift;//增加的押金
    private String LimitAmount;
    private String GiftBalance;
    private String Balance;//余额

    public String getForegift() {
        return Foregift;
    }

    public void setForegift(String foregift) {
        Foregift = foregift;
    }

    public String getPreAuthUseAble() {
        return preAuthUseAble;
    }

    public void setPreAuthUseAble(String preAuthUseAble) {
        this.preAuthUseAble = preAuthUseAble;
    }

    public String getAddForegift() {
        return AddForegift;
    }

    public void setAddForegift(String addForegift) {
        AddForegift = addForegift;
    }

    public String getLimitAmount() {
        return LimitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        LimitAmount = limitAmount;
    }

    public String getGiftBalance() {
        return GiftBalance;
    }

    public void setGiftBalance(String giftBalance) {
        GiftBalance = giftBalance;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is Foregift, preAuthUseAble, AddForegift, LimitAmount, GiftBalance, Balance; any
     * new field must be added at the same position in the Parcel constructor, or every later value
     * is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Foregift);
        dest.writeString(this.preAuthUseAble);
        dest.writeString(this.AddForegift);
        dest.writeString(this.LimitAmount);
        dest.writeString(this.GiftBalance);
        dest.writeString(this.Balance);
    }

    /**
     * Needed alongside the Parcel constructor so callers can build an empty instance and fill it
     * through setters.
     */
    public DepositAmountEntity() {
    }


    protected DepositAmountEntity(Parcel in) {
        this.Foregift = in.readString();
        this.preAuthUseAble = in.readString();
        this.AddForegift = in.readString();
        this.LimitAmount = in.readString();
        this.GiftBalance = in.readString();
        this.Balance = in.readString();
    }

    public static final Parcelable.Creator<DepositAmountEntity> CREATOR = new Parcelable.Creator<DepositAmountEntity>() {
        @Override
        public DepositAmountEntity createFromParcel(Parcel source) {
            return new DepositAmountEntity(source);
        }

        // Builds an empty array of the given size for Parcelable array support; its entries stay
        // null.
        @Override
        public DepositAmountEntity[] newArray(int size) {
            return new DepositAmountEntity[size];
        }
    };
}
