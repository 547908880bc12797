/*
 * Appends the signed-in user's ID and token and the app version as query parameters to a URL,
 * reading them from CacheInfo and DeviceInformation on every call and leaving out any piece that
 * is empty.
 */
package com.cydania.cydania.utils;

import android.text.TextUtils;

import com.cydania.cydania.base.App;
import com.cydania.cydania.utils.http.DeviceInformation;

public class AdsUtils {

    public static String checkUrl(String origin){
        // Null or empty input is returned as is, with no parameters added.
        if (!TextUtils.isEmpty(origin)){
            StringBuilder builder=new StringBuilder();
            if (!TextUtils.isEmpty(CacheInfo.getUserID(App.getApplication()))){
                builder.append("UserID=").append(CacheInfo.getUserID(App.getApplication())).append("&");
            }
            if (!TextUtils.isEmpty(CacheInfo.getUserToken(App.getApplication()))){
                builder.append("CusToken=").append(CacheInfo.getUserToken(App.getApplication())).append("&");
            }
            if (!TextUtils.isEmpty(DeviceInformation.get().getVersionName())){
                builder.append("appVersion=").append(DeviceInformation.get().getVersionName());
            }
            // The joiner depends on whether a query already exists: with ID 7, token t and version
            // 2.0, "x.html?a=1" becomes "x.html?a=1&UserID=7&CusToken=t&appVersion=2.0", while
            // "x.html" gets "?" instead of "&".
            if (origin.contains("?")){
                origin=origin.concat("&").concat(builder.toString());
            }else{
                origin=origin.concat("?").concat(builder.toString());
            }

        }
        return origin;
    }
}
