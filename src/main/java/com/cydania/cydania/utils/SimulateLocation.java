/*
 * Holds a custom city, its name, code and latitude and longitude strings in public static fields
 * shared across the process, with static entry points taking a context or an AMap location.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;

public class SimulateLocation {
    public static int customCity;
    public static String customCityName;
    public static String customCityCode;
    public static String customLat;
    public static String customLng;

    public static void initCustomLocation(Context mContext) {
    }

    public static void setCustomLocation(AMapLocation aMapLocation) {
    }
}
