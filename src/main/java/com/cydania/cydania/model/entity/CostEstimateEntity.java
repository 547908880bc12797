/*
 * Carries a cost estimate as plain strings for the begin time, end time and total amount, plus two
 * PriceTable rows in TimeTable and KMTable that format their own description and amount for
 * display.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.utils.FormatUtils;

public class CostEstimateEntity {
    private String BeginDatetime;
    private String EndDatetime;
    private String Amount;
    private PriceTable TimeTable;
    private PriceTable KMTable;


    public String getBeginDatetime() {
        return BeginDatetime;
    }

    public void setBeginDatetime(String BeginDatetime) {
        this.BeginDatetime = BeginDatetime;
    }

    public String getEndDatetime() {
        return EndDatetime;
    }

    public void setEndDatetime(String EndDatetime) {
        this.EndDatetime = EndDatetime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public PriceTable getTimeTable() {
        return TimeTable;
    }

    public void setTimeTable(PriceTable TimeTable) {
        this.TimeTable = TimeTable;
    }

    public PriceTable getKMTable() {
        return KMTable;
    }

    public void setKMTable(PriceTable KMTable) {
        this.KMTable = KMTable;
    }

    /**
     * As a non-static inner class, each PriceTable instance is tied to an enclosing
     * CostEstimateEntity.
     */
    public class PriceTable {
        private String Name;
        private String Time;
        private String Amount;

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        /**
         * Joins Name and Time with no separator, and a null field appears as the text "null".
         */
        public String getDes() {
            return Name + Time;
        }

        /**
         * Strips any 元 from Amount, formats the rest with FormatUtils.formatMoney and appends one
         * 元, so "12元" and "12" give the same result; Amount must not be null here or replace
         * throws.
         */
        public String getAmount() {
            return FormatUtils.formatMoney(Amount.replace("元", "")) + "元";
        }
    }
}
