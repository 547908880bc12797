/*
 * Applies fixed settings to an AMap. It sets a custom style when the application supplies both
 * style paths, then switches off tilt, rotation, the zoom buttons, the compass and the location
 * button. A single shared instance is created on first use.
 */
package com.cydania.cydania.utils;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.cydania.cydania.base.App;

public class OrderMapControlUtils {
    private static OrderMapControlUtils ourInstance = null;

    private OrderMapControlUtils() {
    }

    /**
     * The second check inside the lock means two threads that both pass the first check still
     * create only one instance.
     */
    public static OrderMapControlUtils getInstance() {
        if (ourInstance == null) {
            synchronized (OrderMapControlUtils.class) {
                if (ourInstance == null) {
                    ourInstance = new OrderMapControlUtils();
                }
            }
        }
        return ourInstance;
    }

    public void settingMap(AMap aMap) {
        setCustomMapStyle(aMap);
        UiSettings mUiSetting = aMap.getUiSettings();

        mUiSetting.setTiltGesturesEnabled(false);//设置地图是否可以倾斜（如果不需要，必为false）
        mUiSetting.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示（如果不需要，必为false）
        mUiSetting.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        mUiSetting.setCompassEnabled(false);//设置地图默认的指南针是否显示 （如果需要，为true）
        mUiSetting.setRotateGesturesEnabled(false);//设置地图是否可以旋转（如果需要，必为true）
    }

    private void setCustomMapStyle(AMap aMap) {
        // Both paths must be non-empty; if either is missing, the map keeps its default style.
        if (!TextUtils.isEmpty(App.getApplication().getMapStylePath()) && !TextUtils.isEmpty(App.getApplication().getMapStyleExtraPath())) {
            if (aMap != null) {
                CustomMapStyleOptions options = new CustomMapStyleOptions()
                        .setEnable(true)
                        .setStyleDataPath(App.getApplication().getMapStylePath())
                        .setStyleExtraPath(App.getApplication().getMapStyleExtraPath());
                aMap.setCustomMapStyle(options);
            }
        }
    }
}
