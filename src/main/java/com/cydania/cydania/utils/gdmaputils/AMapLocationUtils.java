/*
 * Wraps an AMap location client and turns each raw location callback into a success or failure
 * call on one result listener. The constructor creates the client and registers this object with
 * it. startLocation applies a fresh high-accuracy option set and starts requests, and
 * onLocationChanged sorts each fix by its error code. stopLocation clears the listener, then stops
 * and destroys the client.
 */
package com.cydania.cydania.utils.gdmaputils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

//使用高德地图进行定位
public class AMapLocationUtils implements AMapLocationListener {

    private AMapLocationClient mLocationClient = null;
    private AMapLocationResultListener mListener;

    public AMapLocationUtils(Context context, AMapLocationResultListener listener) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(this);
        mListener = listener;
    }

    /**
     * onceLocation chooses one fix or repeated fixes spaced by time; a new option object is built
     * on every call, so settings from an earlier call never carry over.
     */
    public void startLocation(boolean onceLocation, int time) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setNeedAddress(true);//返回地址信息
        mLocationOption.setOnceLocation(onceLocation);//单次定位
        mLocationOption.setWifiActiveScan(true);//主动wifi扫描
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(time);//定位间隔
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationSuccessResult(aMapLocation);
            } else {
                mListener.onLocationFailResult(aMapLocation);
            }
        } else {
            // A null location has no error code to pass on, so a fixed message goes through the
            // String overload instead.
            mListener.onLocationFailResult("定位失败：aMapLocation=null");
        }
    }

    //停止定位
    public void stopLocation() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
