/*
 * Keeps the last location fix in two places. A JSON copy goes in the MapLocation preferences file,
 * and the static fields of NetworkUtils are set for code that reads them directly. saveMapLocation
 * writes both; getMapLocation and isNotLocation read only the preferences copy. That copy outlives
 * a process restart, while the static fields start from their defaults again.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.cydania.cydania.model.AMapLocationEntity;
import com.google.gson.Gson;

import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;

/**
 * 最近一次有效定位的保存与读取（保存在 SharedPreferences）
 */
public class AMapUtils {

    private static final String PREFERENCES_NAME = "MapLocation";

    private static final String KEY_LOCATION = "location";

    /**
     * 保存一次定位结果
     */
    public static void saveMapLocation(AMapLocation aMapLocation, Context context) {
        // A null fix changes nothing, so the previously saved location stays.
        if (aMapLocation == null) {
            return;
        }
        AMapLocationEntity entity = new AMapLocationEntity();
        entity.setLatitude(aMapLocation.getLatitude());
        entity.setLongitude(aMapLocation.getLongitude());
        entity.setCity(aMapLocation.getCity());
        entity.setCityCode(aMapLocation.getCityCode());
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        getPreferences(context).edit().putString(KEY_LOCATION, new Gson().toJson(entity)).apply();
        // 旧版页面读取的位置与城市（城市编号取 adcode 前 4 位，如 3301）
        NetworkUtils.currentLocation = aMapLocation;
        NetworkUtils.userLat = NetworkUtils.latitude = aMapLocation.getLatitude();
        NetworkUtils.userLng = NetworkUtils.longitude = aMapLocation.getLongitude();
        NetworkUtils.cityCode = StringUtils.formatCode(aMapLocation.getAdCode());
        NetworkUtils.cityName = aMapLocation.getCity();
    }

    /**
     * 最近一次定位，从未定位成功时为 null
     */
    public static AMapLocationEntity getMapLocation(Context context) {
        String json = getPreferences(context).getString(KEY_LOCATION, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A stored string that Gson cannot parse is treated as no location rather than raising
            // an error.
            return new Gson().fromJson(json, AMapLocationEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否没有可用的定位（从未定位成功，或经纬度都为 0）
     */
    public static boolean isNotLocation(Context context) {
        AMapLocationEntity location = getMapLocation(context);
        // A fix at exactly latitude 0 and longitude 0 counts as missing.
        return location == null || (location.getLatitude() == 0 && location.getLongitude() == 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
