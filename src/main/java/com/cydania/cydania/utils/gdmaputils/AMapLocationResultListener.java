/*
 * Receives location outcomes: a successful fix, a failed fix carrying its error, or a plain
 * failure message.
 */
package com.cydania.cydania.utils.gdmaputils;

import com.amap.api.location.AMapLocation;

public interface AMapLocationResultListener {
    void onLocationSuccessResult(AMapLocation aMapLocation);

    void onLocationFailResult(AMapLocation aMapLocation);

    void onLocationFailResult(String errorMessage);
}
