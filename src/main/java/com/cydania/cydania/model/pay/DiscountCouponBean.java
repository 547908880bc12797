/*
 * Models one discount campaign on the payment screen together with the coupons that may be
 * combined with it. Only the selection flags, one on the campaign and two on each coupon, can
 * change after the object is built; every other value is read-only. The default coupon and the
 * coupon list come back exactly as stored, so the caller has to handle null for both.
 */
package com.cydania.cydania.model.pay;

import java.util.List;

/**
 * 折扣活动，带可同时使用的优惠券
 * isCheck is local selection state; every String getter maps null to "".
 */
public class DiscountCouponBean {

    /**
     * Starts false and changes only through setCheck; nothing here stops several campaigns in a
     * list from being checked at once.
     */
    private boolean isCheck;
    private String id;
    private String title;
    private String rate;            //折扣，如 0.8
    private String offMoney;        //活动优惠金额
    private String isUseCoupon;     //"1" 可同时使用优惠券
    private CouponsBean defaultCoupon;  //默认优惠券，可能为空
    private List<CouponsBean> coupons;  //可用优惠券，可能为空

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getRate() {
        return rate == null ? "" : rate;
    }

    public String getOffMoney() {
        return offMoney == null ? "" : offMoney;
    }

    /**
     * Compare the result with "1" using equals; an absent value reads as "" and therefore counts
     * as not combinable with coupons.
     */
    public String getIsUseCoupon() {
        return isUseCoupon == null ? "" : isUseCoupon;
    }

    public CouponsBean getDefaultCoupon() {
        return defaultCoupon;
    }

    /**
     * The stored list itself is returned, not a copy, so setting a coupon's checked flag through
     * it changes this campaign's coupon in place.
     */
    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * 优惠券
     * type: "0" 金额券, "1" 折扣券, "2" 时长券. isChecked and descriptionOpen are local state.
     */
    public static class CouponsBean {

        /**
         * Per-coupon choice on screen; nothing here limits how many coupons may be checked
         * together, so a single-choice rule must be kept by the caller.
         */
        private boolean isChecked;
        /**
         * Whether this coupon's usage notes are shown expanded; a display toggle only.
         */
        private boolean descriptionOpen;
        private String name;
        private String type;
        private String money;
        private String rate;
        private String derateTimeLength;    //减免时长
        private String content;             //使用说明
        /**
         * Validity dates are kept as the text received; nothing here parses or compares them.
         */
        private String effectDate;
        private String ExpiryDate;
        private String limitPoints;
        private String limitPeriods;
        private String limitModels;
        private String VouchersID;
        private String UsedAmount;          //抵扣金额
        private String Describe;
        private String IsInvalid;           //"0"、"1" 可用

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isDescriptionOpen() {
            return descriptionOpen;
        }

        public void setDescriptionOpen(boolean descriptionOpen) {
            this.descriptionOpen = descriptionOpen;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getMoney() {
            return money == null ? "" : money;
        }

        public String getRate() {
            return rate == null ? "" : rate;
        }

        public String getDerateTimeLength() {
            return derateTimeLength == null ? "" : derateTimeLength;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getEffectDate() {
            return effectDate == null ? "" : effectDate;
        }

        public String getExpiryDate() {
            return ExpiryDate == null ? "" : ExpiryDate;
        }

        public String getLimitPoints() {
            return limitPoints == null ? "" : limitPoints;
        }

        public String getLimitPeriods() {
            return limitPeriods == null ? "" : limitPeriods;
        }

        public String getLimitModels() {
            return limitModels == null ? "" : limitModels;
        }

        public String getVouchersID() {
            return VouchersID == null ? "" : VouchersID;
        }

        /**
         * Deducted amount as text; "" when missing, so check for empty before parsing it as a
         * number.
         */
        public String getUsedAmount() {
            return UsedAmount == null ? "" : UsedAmount;
        }

        public String getDescribe() {
            return Describe == null ? "" : Describe;
        }

        /**
         * Compare with "1" to find a usable coupon; a missing value reads as "" and matches
         * neither "0" nor "1".
         */
        public String getIsInvalid() {
            return IsInvalid == null ? "" : IsInvalid;
        }
    }
}
