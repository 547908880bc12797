/*
 * Stateless text helpers: emptiness checks that also treat the literal "null" as empty, the
 * distance between two coordinates via Android's Location, display strings for distances and
 * timestamps, and comma joining.
 */
package com.cydania.cydania.utils;

import android.location.Location;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具：判空、距离显示、时间显示、列表拼接
 */
public class StringUtils {

    /**
     * null、空串、只含空白或文本 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // Example: " null " trims to "null" and counts as empty, while "nul" does not.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 同上，按文本判断（如 StringBuilder）
     */
    public static boolean isEmpty(CharSequence text) {
        return isEmpty(text == null ? null : text.toString());
    }

    /**
     * 两点间直线距离（米）
     */
    public static float getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0]; a one-element array is
        // enough when bearings are not needed.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * 两点间距离的显示文本：1000 米以内如 "850m"，以上如 "1.2km"；当前位置无法解析时为 ""
     */
    public static String getDistanceConvert(double lat1, double lng1, String lat2, String lng2) {
        double latitude;
        double longitude;
        // Catching Exception covers null as well as malformed text; both give "".
        try {
            latitude = Double.parseDouble(lat2);
            longitude = Double.parseDouble(lng2);
        } catch (Exception e) {
            return "";
        }
        float distance = getDistance(lat1, lng1, latitude, longitude);
        if (distance < 1000) {
            // Truncates, so 999.9 m shows as "999m".
            return (int) distance + "m";
        }
        // distance / 1000 is rounded half-even to one decimal: 1250 m gives "1.2km" and 1260 m
        // gives "1.3km".
        return new DecimalFormat("0.0").format(distance / 1000) + "km";
    }

    /**
     * 时间显示为 yyyy-MM-dd HH:mm：毫秒时间戳先转换，其它文本原样返回
     */
    public static String getFormatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Only a whole-number millisecond value is converted. "1.5e12" or a date string falls
            // to the catch and is returned unchanged.
            long millis = Long.parseLong(time.trim());
            // The time is formatted in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 以英文逗号拼接，如 [a, b] 得到 "a,b"
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            // A null element is appended as the text "null".
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
