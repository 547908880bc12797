/*
 * Holds two int timing values with plain accessors. Both read 0 until set, so an absent value and
 * a real zero look the same.
 */
package com.cydania.cydania.model;

public class SeekCarTimeEntity {
    private int TimeRuns;

    public int getTimeRuns() {
        return TimeRuns;
    }

    public void setTimeRuns(int timeRuns) {
        TimeRuns = timeRuns;
    }

    private int SerchEvcTime;

    public int getSerchEvcTime() {
        return SerchEvcTime;
    }

    public void setSerchEvcTime(int serchEvcTime) {
        SerchEvcTime = serchEvcTime;
    }

}
