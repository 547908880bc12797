/*
 * Holds one long-rent day that can be picked: the date, that day's price as text, and the clock
 * times offered on it, all stored and returned exactly as set.
 */
package com.cydania.cydania.model.calendar;

import java.util.Calendar;
import java.util.List;

/**
 * 长租可选的一天：日期、当天价格、可选时刻
 * Passed to the dialogs as Gson text, so Calendar goes through Gson's own Calendar form.
 */
public class LongRentDay {

    private Calendar calendar;
    /**
     * Kept as text exactly as given; nothing here parses or formats the amount.
     */
    private String price;
    private List<String> timeList;  //可选时刻，如 "09:00"

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
