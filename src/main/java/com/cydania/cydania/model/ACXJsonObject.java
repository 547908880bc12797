/*
 * Wraps one JSON reply: the constructor parses the text with fastjson, writes it back out and
 * reparses it with Gson, keeping the root object in TopJson. The readers then look up top-level
 * members by fixed key and return a default when the key is absent.
 */
package com.cydania.cydania.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class ACXJsonObject {
  private JsonObject TopJson;

  public ACXJsonObject(String strData) {
    JSONObject topObj = JSON.parseObject(strData);

    JsonParser parser = new JsonParser();
    JsonElement jsonEle = parser.parse(topObj.toString());
    TopJson = jsonEle.getAsJsonObject();
  }

  public boolean isSucceed() {
    boolean result = false;
    try {
      JsonElement jsonEle = TopJson.get("state");
      if (jsonEle != null) {
        // Only a state whose text is "1", ignoring case, counts as success; {"state":1} also
        // passes because a number reads as its text, while "0" or a missing key gives false.
        result = "1".equalsIgnoreCase(jsonEle.getAsString());
      }
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getErrCode() {
    String result = "";
    try {
      JsonElement jsonEle = TopJson.get("errcode");
      if (jsonEle != null) {
        result = jsonEle.getAsString();
      }
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getErrMsg() {
    String result = "";
    try {
      JsonElement jsonEle = TopJson.get("errmsg");
      result = jsonEle.getAsString();
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    }
    return result;
  }

  public Object getData(Type type) {
    Gson gson = new Gson();
    JsonElement jsonEle = TopJson.get("data");
    // Gson returns null when "data" is absent; otherwise the element is bound to the given type,
    // so the caller casts the result to that type.
    return gson.fromJson(jsonEle, type);
  }


}
