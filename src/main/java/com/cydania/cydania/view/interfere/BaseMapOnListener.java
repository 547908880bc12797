/*
 * Callback that receives an AMap location update through LocationChanged.
 */
package com.cydania.cydania.view.interfere;

import com.amap.api.location.AMapLocation;

public interface BaseMapOnListener {
    void LocationChanged(AMapLocation amapLocation);
}
