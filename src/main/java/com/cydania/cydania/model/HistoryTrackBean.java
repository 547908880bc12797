/*
 * One point of a trip track, wrapping a nested coordinate object. Neither getGcjGPSPoint nor the
 * lat and lng getters replace null, so parsing a point without coordinates throws.
 */
package com.cydania.cydania.model;

/**
 * 行程轨迹点
 */
public class HistoryTrackBean {

    private GcjGPSPointBean gcjGPSPoint;    //高德坐标

    public GcjGPSPointBean getGcjGPSPoint() {
        return gcjGPSPoint;
    }

    /**
     * lat and lng are numeric text; callers parse them with Double.parseDouble.
     */
    public static class GcjGPSPointBean {

        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
