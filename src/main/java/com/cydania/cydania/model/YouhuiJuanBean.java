/*
 * Wraps a single VouchersBean whose four fields are all text, even the numeric id and amount.
 * getVouchers returns the nested object as stored, so it is null until it is set. Each nested
 * getter returns "" in place of null.
 */
package com.cydania.cydania.model;

public class YouhuiJuanBean  {

    /**
     * vouchers : {"id":"437","VouchersID":"K85E0090","VouchersCode":"111111","UsedAmount":"50"}
     */

    private VouchersBean vouchers;

    public VouchersBean getVouchers() {
        return vouchers;
    }

    public void setVouchers(VouchersBean vouchers) {
        this.vouchers = vouchers;
    }

    public static class VouchersBean {
        /**
         * id : 437
         * VouchersID : K85E0090
         * VouchersCode : 111111
         * UsedAmount : 50
         */

        private String id;
        private String VouchersID;
        private String VouchersCode;
        private String UsedAmount;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The amount is text, such as "50". Parse it only after checking for "", which is what a
         * missing amount reads as.
         */
        public String getUsedAmount() {
            return UsedAmount == null ? "" : UsedAmount;
        }

        public void setUsedAmount(String usedAmount) {
            UsedAmount = usedAmount;
        }

        public String getVouchersCode() {
            return VouchersCode == null ? "" : VouchersCode;
        }

        public void setVouchersCode(String vouchersCode) {
            VouchersCode = vouchersCode;
        }

        public String getVouchersID() {
            return VouchersID == null ? "" : VouchersID;
        }

        public void setVouchersID(String vouchersID) {
            VouchersID = vouchersID;
        }
    }
}
