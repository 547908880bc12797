/*
 * URL and text helpers. formatUrl and its aliases processUrl and normalizeUrl make sure a URL has
 * a "?", so "&key=value" can be appended. parseParams reads the query parameters back out. The
 * distance helpers turn coordinates into display text, and formatCode cuts an area code down to
 * its city prefix.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.galtalix.car.android.entity.EVCInfoEntity;

import java.util.HashMap;

/**
 * 页面地址：后面要以 "&键=值" 拼参数，没有 "?" 时补上
 */
public class StringUtils {

    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        // For example, "a.html" becomes "a.html?", while "a.html?x=1" is unchanged.
        return url.contains("?") ? url : url + "?";
    }

    public static String processUrl(String url) {
        return formatUrl(url);
    }

    public static String normalizeUrl(String url) {
        return formatUrl(url);
    }

    // ---- 推送、车辆详情、网点用 ----

    /**
     * 地址里的查询参数，如 "...?MsgID=5&a=b" 得到 {MsgID=5, a=b}；没有参数或地址为空时为空表
     */
    public static HashMap<String, String> parseParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        // Without "?" the map stays empty.
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return params;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // A repeated name keeps only its first value, because getQueryParameter returns the
            // first one.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** 车辆的价格：时长单价（元/分钟）+ 里程单价（元/公里） */
    public static String getPriceText(EVCInfoEntity carInfo, Context context) {
        return MoneyFormatter.format(carInfo.getTaxInShortPrice()) + "元/分钟+"
                + MoneyFormatter.format(carInfo.getPricePreKM()) + "元/公里";
    }

    /**
     * 两点间的直线距离（米），终点坐标为文字；起点未定位（0,0）或终点不是数字时为 null
     */
    public static Float calculateDistance(double lat, double lng, String lat2, String lng2) {
        // (0,0) is taken to mean no location fix, so a point at exactly that place also yields
        // null.
        if (lat == 0 && lng == 0) {
            return null;
        }
        try {
            // A null or non-numeric coordinate makes parseDouble throw, and the catch turns that
            // into null.
            return com.cydania.cydania.utils.StringUtils.getDistance(lat, lng, Double.parseDouble(lat2), Double.parseDouble(lng2));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 距离文字：不足 1 公里为 "xxx米"，否则 "x.xx公里"；算不出时为 "" */
    public static String getDistanceText(double lat, double lng, String lat2, String lng2) {
        Float distance = calculateDistance(lat, lng, lat2, lng2);
        if (distance == null) {
            return "";
        }
        // For example, 856.4 m gives "856米" and 1234 m gives "1.23公里".
        return distance < 1000 ? Math.round(distance) + "米" : new java.text.DecimalFormat("0.00").format(distance / 1000) + "公里";
    }

    /** 区县编码取前 4 位为城市编码，如 "330106" 得到 "3301"；不足 4 位时不变 */
    public static String formatCode(String adCode) {
        // Null stays null; "330106" gives "3301", while "33" stays "33".
        return adCode == null || adCode.length() < 4 ? adCode : adCode.substring(0, 4);
    }
}
