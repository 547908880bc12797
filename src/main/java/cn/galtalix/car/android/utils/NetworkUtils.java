package cn.galtalix.car.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.model.ACXJsonObject;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.ToastUtils;

/**
 * 旧版的全局状态与网络工具：定位位置、城市、充值单号，网络判断、退出登录
 */
public class NetworkUtils {

    /** 用户位置（定位后写入） */
    public static double userLat;
    public static double userLng;
    public static double latitude;
    public static double longitude;

    /** 当前城市编号，未定位时为 null */
    public static String cachedCity;

    /** 最近一次充值的单号 */
    public static String orderNo = "";

    public static boolean isNetworkAvailable(Context context) {
        return Common.isNetworkConnected(context);
    }

    public static String getCityCode() {
        return cachedCity;
    }

    /**
     * 有网络时打开页面，否则提示网络不可用
     */
    public static void startActivityChecked(Context context, Intent intent) {
        if (isNetworkAvailable(context)) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, context.getString(R.string.network_ungelivable));
        }
    }

    /**
     * 返回报文里的错误提示，没有时为通用提示
     */
    public static String getErrorMessage(String response) {
        try {
            String message = new ACXJsonObject(response).getErrMsg();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (Exception e) {
            // 不是报文
        }
        return "请求失败，请稍后重试";
    }

    /**
     * 退出登录：清除本地的用户信息
     */
    public static void logOut(Context context) {
        Common.logOff(context);
    }

    /** 6.0 起要在运行时申请权限 */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
