/*
 * Holds app-wide state in public static fields that other classes read and write directly:
 * location, several city codes, rental point lists, database-busy flags and the recharge order
 * number. Nothing here guards access to them, so a reader sees whatever was written last. The
 * helpers check the network, pull error text from a response, log out, and read cached rental
 * points from CommonDB with a handle opened and closed per call.
 */
package cn.galtalix.car.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.galtalix.car.android.entity.RentalLocationListEntity;

import com.amap.api.location.AMapLocation;
import com.cydania.cydania.R;
import com.cydania.cydania.model.ACXJsonObject;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版的全局状态与网络工具：定位位置、城市、充值单号，网络判断、退出登录
 */
public class NetworkUtils {

    /** 用户位置（定位后写入） */
    public static double userLat;
    public static double userLng;
    /**
     * latitude and longitude are a separate pair from userLat and userLng; nothing in this class
     * writes either pair.
     */
    public static double latitude;
    public static double longitude;

    /** 当前城市编号，未定位时为 null */
    public static String cachedCity;

    /** 最近一次充值的单号 */
    public static String orderNo = "";

    /**
     * Delegates to Common.isNetworkConnected; startActivityChecked depends on it.
     */
    public static boolean isNetworkAvailable(Context context) {
        return Common.isNetworkConnected(context);
    }

    public static String getCityCode() {
        // Returns cachedCity, not cityCode or selectedCityCode; these are three independent
        // fields.
        return cachedCity;
    }

    /**
     * 有网络时打开页面，否则提示网络不可用
     */
    public static void startActivityChecked(Context context, Intent intent) {
        // With no network, the intent is dropped and only a toast is shown.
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
        // Any exception, for example from text that is not JSON, falls through to the generic
        // message, as does a response with an empty error message.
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

    // ---- 车辆详情、网点下载、城市选择用 ----

    /** 收藏状态 "EVCID:1"（收藏）或 "EVCID:0" */
    public static String collectionState = "";

    /** 当前城市编号（私有网点按它筛选） */
    public static String cityCode;

    /** 当前城市名称（地点搜索页显示） */
    public static String cityName;

    /** 城市选择页选中的城市编号 */
    public static String selectedCityCode;

    /** 最近一次定位结果，未定位时为 null */
    public static AMapLocation currentLocation;

    /** 当前城市的私有网点、全部网点（下载服务写入） */
    public static List<RentalLocationListEntity> privateNetPoints = new ArrayList<>();
    public static List<RentalLocationListEntity> rentalLocations = new ArrayList<>();
    /**
     * Nothing in this class sets or reads this flag.
     */
    public static boolean rentalLocationsLoaded;

    /** 城市刷新的结果（有网点的城市编号） */
    public static String refreshedCity;

    /** 网点数据库（PrivateDB、CommonDB）正在写入 */
    public static boolean privateDbLocked;
    /**
     * These are plain flags that nothing in this class checks; getCachedNetPoints reads CommonDB
     * whatever their state.
     */
    public static boolean commonDbLocked;

    /**
     * 本地（CommonDB）保存的公共网点；city 为空时取全部，否则取该城市的
     */
    public static List<RentalLocationListEntity> getCachedNetPoints(Context context, String city) {
        // Opens a handle on every call and closes it in finally, so each call stands alone.
        DbUtils db = DbUtils.create(context, "CommonDB");
        try {
            Selector selector = Selector.from(RentalLocationListEntity.class);
            if (!TextUtils.isEmpty(city)) {
                // For example, city "3301" selects rows whose CityCode column equals "3301"; an
                // empty or null city selects every row.
                selector.where("CityCode", "=", city);
            }
            List<RentalLocationListEntity> points = db.findAll(selector);
            // Never returns null: a null result and a database error both become an empty list.
            return points == null ? new ArrayList<RentalLocationListEntity>() : points;
        } catch (DbException e) {
            return new ArrayList<>();
        } finally {
            db.close();
        }
    }

    /** 立即用车（见 UseCarUtils） */
    public static void startUseCar(Activity activity, View parent, String carInfo) {
        // Delegates directly to UseCarUtils.
        UseCarUtils.startUseCar(activity, parent, carInfo);
    }
}
