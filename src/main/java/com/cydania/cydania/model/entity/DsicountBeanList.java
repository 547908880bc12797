/*
 * Wraps a list of discount entries, each with an ID, title, coupon-use flag, rate, amount off, a
 * default coupon and a list of available coupons. Each entry and each coupon also carries its own
 * isCheck flag, read through getCheck and setCheck and false by default. All nested classes are
 * static, so they can be created without an enclosing instance, and every value besides the check
 * flags is a String, which leaves parsing to callers.
 */
package com.cydania.cydania.model.entity;

import java.util.List;

public class DsicountBeanList {

    /**
     * Null until setData is called; getData hands back this same list, so changes made through it
     * change this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One discount entry; its coupons list and defaultCoupon are separate objects, and nothing
     * here ties the default to an element of the list.
     */
    public static class DataBean {
        /**
         * Defaults to false and is accessed through getCheck and setCheck.
         */
        private boolean isCheck;

        public boolean getCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        private String id;
        private String title;
        /**
         * A String, not a boolean, so callers compare its text to read it as a flag.
         */
        private String isUseCoupon;
        /**
         * rate and offMoney are both text, so any calculation with them needs parsing first, and a
         * null or non-numeric value would fail at that step.
         */
        private String rate;
        private String offMoney;
        /**
         * Null until set, so callers need to check it before reading its fields.
         */
        private DefaultCouponBean defaultCoupon;
        private List<CouponsBean> coupons;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsUseCoupon() {
            return isUseCoupon;
        }

        public void setIsUseCoupon(String isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getOffMoney() {
            return offMoney;
        }

        public void setOffMoney(String offMoney) {
            this.offMoney = offMoney;
        }

        public DefaultCouponBean getDefaultCoupon() {
            return defaultCoupon;
        }

        public void setDefaultCoupon(DefaultCouponBean defaultCoupon) {
            this.defaultCoupon = defaultCoupon;
        }

        /**
         * Returns the stored list itself, which is null until setCoupons is called.
         */
        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        /**
         * Holds a short form of coupon details; its id, deductible, VouchersID, VouchersCode and
         * UsedAmount share names with fields of CouponsBean, but nothing here converts between the
         * two types.
         */
        public static class DefaultCouponBean {

            private String id;
            private String deductible;
            private String VouchersID;
            private String VouchersCode;
            private String UsedAmount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeductible() {
                return deductible;
            }

            public void setDeductible(String deductible) {
                this.deductible = deductible;
            }

            public String getVouchersID() {
                return VouchersID;
            }

            public void setVouchersID(String VouchersID) {
                this.VouchersID = VouchersID;
            }

            public String getVouchersCode() {
                return VouchersCode;
            }

            public void setVouchersCode(String VouchersCode) {
                this.VouchersCode = VouchersCode;
            }

            public String getUsedAmount() {
                return UsedAmount;
            }

            public void setUsedAmount(String UsedAmount) {
                this.UsedAmount = UsedAmount;
            }
        }

        /**
         * Holds one coupon's full details, including validity dates, descriptions, limit strings
         * and an invalid marker, all as text.
         */
        public static class CouponsBean {

            /**
             * Independent of the entry-level isCheck, so selecting a coupon does not change its
             * entry's flag here; it starts false.
             */
            private boolean isCheck;

            public boolean getCheck() {
                return isCheck;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setCheck(boolean check) {
                this.isCheck = check;
            }

            /**
             * Fields are declared around the accessors rather than before them; Java allows this
             * for instance fields, so the order has no effect on behaviour.
             */
            private String id;
            private String name;
            private String rate;
            private String type;
            private String money;
            private String deductible;
            private String effectDate;
            private String content;
            /**
             * limitPoints, limitPeriods and limitModels are free-form strings, and this class
             * applies no limit itself.
             */
            private String limitPoints;

            public String getLimitPoints() {
                return limitPoints;
            }

            public void setLimitPoints(String limitPoints) {
                this.limitPoints = limitPoints;
            }

            public String getLimitPeriods() {
                return limitPeriods;
            }

            public void setLimitPeriods(String limitPeriods) {
                this.limitPeriods = limitPeriods;
            }

            public String getLimitModels() {
                return limitModels;
            }

            public void setLimitModels(String limitModels) {
                this.limitModels = limitModels;
            }

            private String limitPeriods;
            private String limitModels;
            private String VouchersID;
            private String VouchersCode;
            private String UsedAmount;
            /**
             * ExpiryDate and effectDate are unparsed strings, so any date comparison happens
             * outside this class.
             */
            private String ExpiryDate;
            private String Describe;
            private String DescribeValidity;
            /**
             * Text rather than a boolean, so the caller decides which value means invalid.
             */
            private String IsInvalid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDeductible() {
                return deductible;
            }

            public void setDeductible(String deductible) {
                this.deductible = deductible;
            }

            public String getEffectDate() {
                return effectDate;
            }

            public void setEffectDate(String effectDate) {
                this.effectDate = effectDate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVouchersID() {
                return VouchersID;
            }

            public void setVouchersID(String VouchersID) {
                this.VouchersID = VouchersID;
            }

            public String getVouchersCode() {
                return VouchersCode;
            }

            public void setVouchersCode(String VouchersCode) {
                this.VouchersCode = VouchersCode;
            }

            public String getUsedAmount() {
                return UsedAmount;
            }

            public void setUsedAmount(String UsedAmount) {
                this.UsedAmount = UsedAmount;
            }

            public String getExpiryDate() {
                return ExpiryDate;
            }

            public void setExpiryDate(String ExpiryDate) {
                this.ExpiryDate = ExpiryDate;
            }

            public String getDescribe() {
                return Describe;
            }

            public void setDescribe(String Describe) {
                this.Describe = Describe;
            }

            public String getDescribeValidity() {
                return DescribeValidity;
            }

            public void setDescribeValidity(String DescribeValidity) {
                this.DescribeValidity = DescribeValidity;
            }

            public String getIsInvalid() {
                return IsInvalid;
            }

            public void setIsInvalid(String IsInvalid) {
                this.IsInvalid = IsInvalid;
            }
        }
    }
}
