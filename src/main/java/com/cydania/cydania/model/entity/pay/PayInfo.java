/*
 * Mutable holder for one chosen payment option: a string key, a float amount, a comma-joined list
 * of coupon IDs and two coupon note strings. The KEY_ constants supply key strings for the
 * balance, WeChat, Alipay, UnionPay, coupon and voucher options. Key itself is a free String and
 * is not checked against them.
 */
package com.cydania.cydania.model.entity.pay;

import android.text.TextUtils;

/**
 * 付款实体
 */
public class PayInfo {


    /**
     * 余额
     */
    public static final String KEY_BALANCE = "balance";
    /**
     * 微信
     */
    public static final String KEY_WEIXIN = "wx";
    /**
     * 支付宝
     */
    public static final String KEY_ALIPAY = "alipay";
    /**
     * 银联
     */
    public static final String KEY_UNION = "unionpay";
    /**
     * 优惠券
     */
    public static final String KEY_COUPON = "discountActivity";

    public static final String KEY_VOUCHERS = "vouchers";
    /**
     * 选择项的key
     */
    private String Key;
    /**
     * 支付金额
     */
    private float Money;
    /**
     * 优惠券
     */
    private String PrefID;

    //优惠券名称
    private String Note1;
    //优惠券描述金额
    private String Note2;

    public PayInfo() {
    }

    /**
     * Note2 comes before note1 in the parameter list, the reverse of the field order, so
     * positional calls must pass note2 second and note1 third.
     */
    public PayInfo(String key, String note2, String note1, String prefID, float money) {
        this.Key = key;
        this.Note2 = note2;
        this.Note1 = note1;
        this.PrefID = prefID;
        this.Money = money;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public float getMoney() {
        return Money;
    }

    public void setMoney(float money) {
        Money = money;
    }

    public String getPrefID() {
        return PrefID;
    }

    public void setPrefID(String prefID) {
        PrefID = prefID;
    }

    /**
     * Appends to the comma-separated ID list. Null or empty input changes nothing, an empty list
     * becomes just the ID, and otherwise ",id" is added. Example: "12" then "34" gives "12,34".
     * There is no duplicate check, so adding "12" twice gives "12,12".
     */
    public void addPrefID(String prefID) {
        if (!TextUtils.isEmpty(prefID)) {
            if (TextUtils.isEmpty(this.PrefID)) {
                this.PrefID = prefID;
            } else {
                this.PrefID = this.PrefID + "," + prefID;
            }
        }
    }

    public String getNote1() {
        return Note1;
    }

    public void setNote1(String note1) {
        Note1 = note1;
    }

    public String getNote2() {
        return Note2;
    }

    public void setNote2(String note2) {
        Note2 = note2;
    }
}
