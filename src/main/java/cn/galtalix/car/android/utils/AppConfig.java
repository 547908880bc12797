/*
 * Reads one key from the server config JSON cached in SharedPreferences, parsing the whole stored
 * string on every call. Every problem yields "" rather than null or an exception: no stored
 * config, malformed JSON, a root that is not an object, or a missing or JSON-null key. getConfig
 * and getValue are plain aliases of get.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cydania.cydania.base.App;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * APP配置：启动时从服务端取得、以 JSON 存在 AppConfig 配置文件的 "AppConfig" 下（与程序的 AppConfigUtils 同一份），
 * 按键读取；没有配置或没有该键时为 ""
 */
public class AppConfig {

    public static Object get(Context context, String key) {
        String json = SharedPreferencesManager.getAppConfigPreferences(context).getString("AppConfig", "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JsonObject config = new JsonParser().parse(json).getAsJsonObject();
            JsonElement value = config.get(key);
            // A value that is a JSON object makes getAsString throw; the catch below turns that
            // into "".
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static Object getConfig(Context context, String key) {
        return get(context, key);
    }

    public static Object getValue(Context context, String key) {
        return get(context, key);
    }

    /** 热门城市（城市列表的 JSON，配置键 "HotCities"），没有时为 "" */
    public static String getHotCities() {
        // Uses the application context, so no Activity is needed. String.valueOf never sees null
        // here because get never returns null.
        return String.valueOf(get(App.getApplication(), "HotCities"));
    }
}
