/*
 * Wraps a JSON response whose top level carries "state", "errcode", "errmsg" and "data". The text
 * is parsed with fastjson, re-serialized and parsed again into a Gson JsonObject that every
 * accessor reads. The string and flag getters fall back to "" or false when reading a value raises
 * UnsupportedOperationException.
 */
package cn.galtalix.car.android.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class ACXJsonObject {
    private JsonObject TopJson;

    /**
     * JSON.parseObject needs an object at the top level, and Gson then parses fastjson's
     * re-serialized text rather than the raw input.
     */
    public ACXJsonObject(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        TopJson = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
    }

    /**
     * Succeeds only when "state" reads "1", case-insensitively; a missing field counts as a
     * failure.
     */
    public boolean isSucceed() {
        boolean state = false;
        try {
            JsonElement s = TopJson.get("state");
            state = s != null && s.getAsString().equalsIgnoreCase("1");
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Yields "" when the key is missing or the value cannot be read as a string.
     */
    public String getErrCode() {
        String errcode = "";
        try {
            JsonElement e = TopJson.get("errcode");
            if (e != null) errcode = e.getAsString();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return errcode;
    }

    public String getErrMsg() {
        String errmsg = "";
        try {
            // A JSON null here makes getAsString throw UnsupportedOperationException, which is
            // caught and leaves "".
            errmsg = TopJson.get("errmsg").getAsString();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return errmsg;
    }

    public Object getData(Type type) {
        // Converts the "data" member into the caller's Type, such as a TypeToken type for a
        // generic list; an absent member gives null.
        return new Gson().fromJson(TopJson.get("data"), type);
    }

}
