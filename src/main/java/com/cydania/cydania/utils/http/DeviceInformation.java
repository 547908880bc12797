/*
 * Supplies device and app details as strings through one lazily created shared instance. The OS
 * version and model come from Build, while the app version and network state use the Application
 * context from App.getApplication(). Each method returns "" or "NONE" instead of null when a value
 * is unavailable.
 */
package com.cydania.cydania.utils.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.cydania.cydania.base.App;

/**
 * 设备信息：系统版本、机型、应用版本、网络状态（请求头和 H5 使用）
 */
public class DeviceInformation {

    private static DeviceInformation instance;

    private String mVersionName;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static DeviceInformation get() {
        if (instance == null) {
            synchronized (DeviceInformation.class) {
                if (instance == null) {
                    instance = new DeviceInformation();
                }
            }
        }
        return instance;
    }

    private DeviceInformation() {
    }

    /**
     * 系统版本，如 "9"
     */
    public String getBuildVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * 品牌 + 型号
     */
    public String getPhoneBrandModel() {
        // A missing brand or model leaves an empty side, but the space between them is always
        // present.
        return (Build.BRAND == null ? "" : Build.BRAND) + " " + (Build.MODEL == null ? "" : Build.MODEL);
    }

    /**
     * 应用版本名，取不到时为 ""
     */
    public String getVersionName() {
        // The version name is cached only after a successful lookup; a missing context or a failed
        // lookup returns "" and is tried again on the next call.
        if (mVersionName == null) {
            Context context = App.getApplication();
            if (context == null) {
                return "";
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                mVersionName = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                return "";
            }
        }
        return mVersionName;
    }

    /**
     * 网络状态：WIFI、MOBILE 或 NONE
     */
    public String getNetworkState() {
        Context context = App.getApplication();
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
