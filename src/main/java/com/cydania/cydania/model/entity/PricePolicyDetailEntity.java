/*
 * Holds a set of price-related values, each stored and returned as a String, with one getter and
 * one setter per field and no checks, parsing or conversion. Four of the amounts (day, night,
 * start and time) each have an Explain field beside them, but nothing ties an amount to its
 * Explain, so a caller must set each one separately.
 */
package com.cydania.cydania.model.entity;

public class PricePolicyDetailEntity {
    /**
     * Field names start with an upper-case letter while the accessors follow getX/setX, so the
     * setters can assign without this. because each parameter name differs from its field in case.
     */
    private String DayPrice;
    private String DayPriceExplain;
    private String NightPrice;
    private String NightPriceExplain;
    private String Price;
    private String PricePolicyName;
    /**
     * PricePolicyTimes is a String like the rest, so whatever it carries is kept as raw text and
     * never parsed here.
     */
    private String PricePolicyTimes;
    private String StartPrice;
    private String StartPriceExplain;
    private String TimePrice;
    private String TimePriceExplain;
    /**
     * Every field stays null until its setter runs, since no constructor or default value is
     * given, so a caller reading any getter must allow for null.
     */
    private String UnitPrice;

    public String getDayPrice() {
        return DayPrice;
    }

    public void setDayPrice(String dayPrice) {
        DayPrice = dayPrice;
    }

    public String getDayPriceExplain() {
        return DayPriceExplain;
    }

    public void setDayPriceExplain(String dayPriceExplain) {
        DayPriceExplain = dayPriceExplain;
    }

    public String getNightPrice() {
        return NightPrice;
    }

    public void setNightPrice(String nightPrice) {
        NightPrice = nightPrice;
    }

    public String getNightPriceExplain() {
        return NightPriceExplain;
    }

    public void setNightPriceExplain(String nightPriceExplain) {
        NightPriceExplain = nightPriceExplain;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPricePolicyName() {
        return PricePolicyName;
    }

    public void setPricePolicyName(String pricePolicyName) {
        PricePolicyName = pricePolicyName;
    }

    public String getPricePolicyTimes() {
        return PricePolicyTimes;
    }

    public void setPricePolicyTimes(String pricePolicyTimes) {
        PricePolicyTimes = pricePolicyTimes;
    }

    public String getStartPrice() {
        return StartPrice;
    }

    public void setStartPrice(String startPrice) {
        StartPrice = startPrice;
    }

    public String getStartPriceExplain() {
        return StartPriceExplain;
    }

    public void setStartPriceExplain(String startPriceExplain) {
        StartPriceExplain = startPriceExplain;
    }

    public String getTimePrice() {
        return TimePrice;
    }

    public void setTimePrice(String timePrice) {
        TimePrice = timePrice;
    }

    public String getTimePriceExplain() {
        return TimePriceExplain;
    }

    public void setTimePriceExplain(String timePriceExplain) {
        TimePriceExplain = timePriceExplain;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }
}
