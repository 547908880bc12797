/*
 * Shared app-wide values and helpers. They cover the server address, request source, app flavour,
 * the current city number, and handling of an expired login by clearing stored user data and
 * opening the login screen. Also included are network checks, extraction of the "data" field from
 * JSON replies, query building for H5 pages, duration text, `GridView` height fitting in scroll
 * layouts, use-car permission checks and Alipay detection.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cydania.cydania.model.AMapLocationEntity;
import com.cydania.cydania.BuildConfig;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.utils.map.AMapUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Map;

/**
 * 公共参数与方法：服务器地址、城市编号、登录状态检查、网络状态等
 */
public class Common {

    /**
     * 服务器地址（以 / 结尾），由设置 cydania.server.url 指向本机的服务
     */
    public static String url = System.getProperty("cydania.server.url", "http://127.0.0.1:18080/");

    /**
     * 请求来源
     */
    public static final int REQSOURCE = BuildConfig.REQSOURCE;

    /**
     * 登录失效的错误码
     */
    public static final String ERRCODE_LOGIN_INVALID = "401";

    /**
     * 新版本安装包的下载位置
     */
    public static final String APP_FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "jbApp.apk";

    /**
     * The two app flavours, chosen at build time.
     */
    public enum APPTYPE {
        JIABEI, TONGLIDA
    }

    /**
     * Chosen from `BuildConfig.APPTYPE`: 1 selects `JIABEI`, and any other value selects
     * `TONGLIDA`.
     */
    public static APPTYPE appType = BuildConfig.APPTYPE == 1 ? APPTYPE.JIABEI : APPTYPE.TONGLIDA;

    /**
     * 当前定位城市的城市编号，无定位时为 ""
     */
    public static String getCityNo(Context context) {
        AMapLocationEntity location = AMapUtils.getMapLocation(context);
        // A missing location or a missing city code both give an empty string, never null.
        if (location == null || location.getCityCode() == null) {
            return "";
        }
        return location.getCityCode();
    }

    /**
     * 登录失效时清除登录信息并打开登录页
     *
     * @return true 已按登录失效处理
     */
    public static boolean checkLogin(Context context, String errcode, String msg) {
        // Only the exact code "401" counts as an expired login. Any other code, or null, leaves
        // the session alone and returns false.
        if (!ERRCODE_LOGIN_INVALID.equals(errcode)) {
            return false;
        }
        // User data is cleared before the login page opens, so that page starts logged out.
        logOff(context);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(context, msg);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // `NEW_TASK` lets this start the activity from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 退出登录：清除本地保存的用户信息
     */
    public static void logOff(Context context) {
        SharedPreferences.Editor editor = SharedPreferencesManager.getUserInfoPreferences(context).edit();
        editor.putString(Constant.PREFERENCE_KEY_USER_ISLOGIN, Constant.FALSE);
        editor.remove(Constant.PREFERENCE_KEY_USER_USERINFO);
        editor.remove(Constant.PREFERENCE_KEY_USER_CUSTOKEN);
        editor.remove(Constant.PREFERENCE_KEY_USER_USERMOBILE);
        // `commit` writes synchronously, so the cleared login state is on disk before `CacheInfo`
        // is reset and the login page starts.
        editor.commit();
        CacheInfo.setInitUserInfo();
    }

    /**
     * Same result as `isNetworkConnected`.
     */
    public static boolean isConnect(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 取出返回报文中的 data 字段（字符串原样，对象为其 JSON 文本）
     */
    public static String getStringData(String json) {
        // Input that isn't a JSON object throws from Gson: malformed text throws on `parse`, and
        // non-object JSON throws on `getAsJsonObject`.
        JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
        if (data == null || data.isJsonNull()) {
            return "";
        }
        // Primitives are returned as their text, for example 5 becomes "5". Objects and arrays
        // become their JSON text, and an absent or null field becomes "".
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /**
     * 把参数拼到 H5 地址后面
     */
    public static String checkH5Url(Map<String, String> params, String url) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first parameter uses "?" unless the URL already has one, and every later one
            // uses "&": "page" with a=1, b=2 becomes "page?a=1&b=2" in `entrySet` order. Null
            // values become empty.
            builder.append(builder.indexOf("?") < 0 ? "?" : "&");
            builder.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 用车时长：分钟数转成“X天X小时X分钟”
     */
    public static String caculateTime(String minutes) {
        // Fractions are truncated, and non-numeric text throws `NumberFormatException`. For
        // example, "1501.7" becomes 1501 minutes: 1 day, 1 hour and 1 minute, shown as "1天1小时1分钟";
        // 90 becomes "1小时30分钟".
        long total = TextUtils.isEmpty(minutes) ? 0 : (long) Double.parseDouble(minutes);
        long day = total / (24 * 60);
        long hour = total % (24 * 60) / 60;
        long minute = total % 60;
        StringBuilder builder = new StringBuilder();
        if (day > 0) {
            builder.append(day).append("天");
        }
        // Hours are shown whenever a day is shown, even when zero: 1440 gives "1天0小时0分钟".
        if (day > 0 || hour > 0) {
            builder.append(hour).append("小时");
        }
        builder.append(minute).append("分钟");
        return builder.toString();
    }

    /**
     * GridView 嵌套在滚动布局中时按行数撑开高度
     */
    public static void setGridViewHeightByChildren(Context context, GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // One item per row, the first of each row, is measured unconstrained and its height is
        // summed. Row spacing and padding are not added.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    public static void isSureUseCar(Context context, View view, String evcModelName,
                                    UserInfoUtils.RequestAuthStateSuccessListener listener) {
        // Only constructs `UseCarPermissionUtils` with the arguments and keeps no reference, so
        // any checking happens inside that class.
        new UseCarPermissionUtils(context, view, evcModelName, listener);
    }

    public static void isSureUseLongRentCar(Context context, View view, String modelName,
                                            UserInfoUtils.UserLongRentCarPermissonSuccessCallbck callback) {
        // Same as `isSureUseCar`, but passes the long-rent permission callback instead.
        new UseCarPermissionUtils(context, view, modelName, callback);
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            // Alipay counts as installed when the package manager knows its package;
            // `NameNotFoundException` means it is not installed.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
