// Stand-in for the AMap SDKs: shared internals of the stand-ins (not part of the vendor API).
// The position that location and reverse geocoding answer comes from System properties:
// amap.lat, amap.lng, amap.city, amap.citycode, amap.adcode, amap.province, amap.district, amap.address.
package com.amap.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AMapStubSettings {

    public static final double DEFAULT_LAT = 30.2741;
    public static final double DEFAULT_LNG = 120.1551;
    public static final String DEFAULT_CITY = "杭州市";
    public static final String DEFAULT_CITY_CODE = "0571";
    public static final String DEFAULT_AD_CODE = "330103";
    public static final String DEFAULT_DISTRICT = "下城区";

    /** 地球半径（米） */
    private static final double EARTH_RADIUS = 6378137.0;

    private static Handler sMainHandler;
    private static Context sContext;

    private AMapStubSettings() {
    }

    public static double latitude() {
        return number("amap.lat", DEFAULT_LAT);
    }

    public static double longitude() {
        return number("amap.lng", DEFAULT_LNG);
    }

    public static String city() {
        return System.getProperty("amap.city", DEFAULT_CITY);
    }

    public static String cityCode() {
        return System.getProperty("amap.citycode", DEFAULT_CITY_CODE);
    }

    public static String adCode() {
        return System.getProperty("amap.adcode", DEFAULT_AD_CODE);
    }

    public static String province() {
        return System.getProperty("amap.province", city());
    }

    /** 区县：只有默认城市才有默认值 */
    public static String district() {
        return System.getProperty("amap.district",
                System.getProperty("amap.city") == null ? DEFAULT_DISTRICT : "");
    }

    public static String address() {
        String province = province();
        String prefix = province.equals(city()) ? city() : province + city();
        return System.getProperty("amap.address", prefix + district());
    }

    private static double number(String key, double def) {
        String value = System.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 两点间球面距离（米），haversine */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 回调都在主线程上发出，如同 SDK */
    public static synchronized Handler mainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static synchronized void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** 应用的 Context：当前 Application，取不到时用调用方最近给过的 */
    public static synchronized Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        return sContext;
    }
}
