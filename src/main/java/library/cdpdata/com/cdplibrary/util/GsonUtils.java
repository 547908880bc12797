/*
 * Parses response JSON into BaseModel using one shared Gson instance.
 */
package library.cdpdata.com.cdplibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

/**
 * 全局共用一个 Gson，把返回的 JSON 解析成 BaseModel&lt;T&gt;
 */
public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();

    private final Gson mGson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    // data 按 clazz 解析；JSON 为空时返回 null
    public <T> BaseModel<T> fromJson(String json, Class<T> clazz) {
        // Builds the Type BaseModel<clazz> so Gson fills data as clazz instead of a generic map;
        // for example, String.class yields BaseModel<String>.
        Type type = TypeToken.getParameterized(BaseModel.class, clazz).getType();
        return mGson.fromJson(json, type);
    }
}
