/*
 * Pairs an EVCInfoEntity with one StratumBean entry, which holds a charge and a time range. The
 * two object getters return their fields as stored, so either may be null. StratumBean's String
 * getters, by contrast, return "" for null.
 */
package com.cydania.cydania.model;

public class SubDeatal {

    private EVCInfoEntity EVCInfo;

    public EVCInfoEntity getEVCInfo() {
        return EVCInfo;
    }

    public void setEVCInfo(EVCInfoEntity EVCInfo) {
        this.EVCInfo = EVCInfo;
    }

    public StratumBean getStratum() {
        return stratum;
    }

    public void setStratum(StratumBean stratum) {
        this.stratum = stratum;
    }

    /**
     * The field is declared after its accessors. Field order within a Java class does not affect
     * them.
     */
    private StratumBean stratum;


    public static class StratumBean {
        /**
         * charge : 0.03
         * timeFrom : 00:00:00
         * timeTo : 00:00:00
         */

        private String charge;
        private String timeFrom;
        private String timeTo;

        /**
         * The charge stays text, such as "0.03". A missing charge reads as "", and so do missing
         * times.
         */
        public String getCharge() {
            return charge == null ? "" : charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getTimeFrom() {
            return timeFrom == null ? "" : timeFrom;
        }

        public void setTimeFrom(String timeFrom) {
            this.timeFrom = timeFrom;
        }

        public String getTimeTo() {
            return timeTo == null ? "" : timeTo;
        }

        public void setTimeTo(String timeTo) {
            this.timeTo = timeTo;
        }
    }

}
