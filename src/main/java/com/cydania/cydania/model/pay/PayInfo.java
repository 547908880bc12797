/*
 * Holds one payment line: a payment-method key, an amount, two free-text notes and a discount ID
 * string. The KEY_ constants give the method names that the key field is compared against or set
 * to. Callers fill it through plain setters. addPrefID can gather several discount IDs into one
 * comma-separated value.
 */
package com.cydania.cydania.model.pay;

import android.text.TextUtils;

public class PayInfo {
    public static final String KEY_BALANCE = "balance";// 余额
    public static final String KEY_WEIXIN = "wx";// 微信
    public static final String KEY_ALIPAY = "alipay";// 支付宝
    public static final String KEY_UNION = "unionpay";// 银联
    public static final String KEY_COUPON = "discountActivity";// 优惠劵
    public static final String KEY_VOUCHERS = "vouchers";  //代金卷

    private String Key;// 付款方式
    private float Money;// 付款金额
    private String PrefID;//优惠ID
    private String Note2;//备注2
    private String Note1;//备注1

    public PayInfo() {
        super();
    }

    /**
     * Argument order is key, note2, note1, prefID, money, so note2 comes before note1. Swapping
     * them at a call site silently exchanges the two notes.
     */
    public PayInfo(String key, String note2, String note1, String prefID,float money) {
        super();
        Key = key;
        Note2 = note2;
        Note1 = note1;
        PrefID = prefID;
        Money = money;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public float  getMoney() {
        return Money;
    }

    public void setMoney(float Money) {
        this.Money = Money;
    }

    public String getPrefID() {
        return PrefID;
    }

    public void setPrefID(String prefID) {
        PrefID = prefID;
    }

    /**
     * Appends to the comma-separated ID list. A null or empty prefID is ignored, and an empty list
     * takes prefID as its whole value. Otherwise a comma joins them, so adding "A" then "B" gives
     * "A,B". Duplicates are not checked, so adding "A" twice gives "A,A".
     */
    public void addPrefID(String prefID) {
        if (!TextUtils.isEmpty(prefID)) {
            if (TextUtils.isEmpty(PrefID)) {
                PrefID = prefID;
            } else {
                PrefID = PrefID + "," + prefID;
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
