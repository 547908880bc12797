// Stand-in for the AMap location SDK: answers the position set in System properties amap.lat,
// amap.lng, amap.city, amap.citycode, amap.adcode (defaults: a test city, see AMapStubSettings).
// startLocation delivers the first fix on the main looper right away, then one every interval
// unless the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Handler mHandler = AMapStubSettings.mainHandler();
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    /**
     * Only the interval and the once flag of the option are read here; its location mode has no
     * effect, unlike the SDK, where the mode decides how a position is found.
     */
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocation mLastLocation;
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            // Every fix is built from fixed settings with accuracy 30 and type GPS, unlike the
            // SDK, which reports the measured position of the device.
            AMapLocation location = currentLocation();
            mLastLocation = location;
            for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onLocationChanged(location);
            }
            if (mStarted) {
                if (mOption.isOnceLocation()) {
                    mStarted = false;
                } else {
                    mHandler.postDelayed(this, mOption.getInterval());
                }
            }
        }
    };

    public AMapLocationClient(Context context) {
        AMapStubSettings.setContext(context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public AMapLocation getLastKnownLocation() {
        return mLastLocation;
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(AMapStubSettings.latitude());
        location.setLongitude(AMapStubSettings.longitude());
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setCountry("中国");
        location.setProvince(AMapStubSettings.province());
        location.setCity(AMapStubSettings.city());
        location.setCityCode(AMapStubSettings.cityCode());
        location.setDistrict(AMapStubSettings.district());
        location.setAdCode(AMapStubSettings.adCode());
        location.setAddress(AMapStubSettings.address());
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        return location;
    }
}
