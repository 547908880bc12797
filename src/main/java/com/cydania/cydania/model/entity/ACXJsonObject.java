package com.cydania.cydania.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Wraps a response body as a Gson object after a fastjson parse, exposing state, errcode, errmsg
 * and data.
 */
public class ACXJsonObject {
    private JsonObject TopJson;

    public ACXJsonObject(String jsonString) {
        JSONObject obj = JSON.parseObject(jsonString);
        JsonElement el = new JsonParser().parse(obj.toString());
        TopJson = el.getAsJsonObject();
    }

    /**
     * 判断接口是否调用成功
     */
    public boolean isSucceed() {
        boolean b = true;
        try {
            // Success means "state" equals "1", ignoring case. If the key is absent, get returns
            // null and the call is treated as a failure.
            JsonElement state = TopJson.get("state");
            if (state == null || !"1".equalsIgnoreCase(state.getAsString()))
                b = false;
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 获取错误码
     */
    public String getErrCode() {
        String errCode = "";
        try {
            // Falls back to "" when the key is missing or the value cannot be read as a string.
            JsonElement code = TopJson.get("errcode");
            if (code != null)
                errCode = code.getAsString();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * 获取错误信息
     */
    public String getErrMsg() {
        String errMsg = "";
        try {
            errMsg = TopJson.get("errmsg").getAsString();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return errMsg;
    }

    /**
     * 获取返回的data
     */
    public Object getData(Type type) {
        // A missing "data" key passes null to Gson, which gives null back.
        return new Gson().fromJson(TopJson.get("data"), type);
    }
}
