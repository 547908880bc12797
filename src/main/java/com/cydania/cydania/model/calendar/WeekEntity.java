/*
 * Holds one week's entry as an index paired with a money value, set through either constructor or
 * the setters. The money is kept as text, with the currency sign included as in the sample, so it
 * must be parsed before any arithmetic.
 */
package com.cydania.cydania.model.calendar;

public class WeekEntity {

    /**
     * weekIndex : 0
     * weekMoney : ¥ 161
     */

    private int weekIndex;
    private String weekMoney;

    public WeekEntity() {

    }

    public WeekEntity(int weekIndex, String weekMoney) {
        this.weekIndex = weekIndex;
        this.weekMoney = weekMoney;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public String getWeekMoney() {
        return weekMoney;
    }

    public void setWeekMoney(String weekMoney) {
        this.weekMoney = weekMoney;
    }
}
