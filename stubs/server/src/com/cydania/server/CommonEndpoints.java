// Stand-in for the app's backend (no server can be had here): ads and holiday icons.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Common/GetAds（type、applyType、cityNo、cusId）、Common/getHolidayIcons
 */
public class CommonEndpoints {

    static void register(StandInServer server) {
        CommonEndpoints endpoints = new CommonEndpoints();
        server.register("Common/GetAds", endpoints::getAds);
        server.register("Common/getHolidayIcons", endpoints::getHolidayIcons);
    }

    /**
     * 某广告位（type）的广告，data 为 AdviseBean 数组（title、picture、turnUrl、shareTitle、
     * shareContent、shareIcon）；广告的 cityNo 为空时各城市都显示
     */
    Object getAds(ApiRequest request) {
        String type = request.param("type");
        String cityNo = request.param("cityNo");
        JsonArray result = new JsonArray();
        for (JsonObject ad : request.state().table("ads")) {
            String adType = ServerState.text(ad, "type");
            String adCity = ServerState.text(ad, "cityNo");
            if (!adType.equals(type)) {
                continue;
            }
            if (!adCity.isEmpty() && !adCity.equals(cityNo)) {
                continue;
            }
            result.add(ad.deepCopy());
        }
        return result;
    }

    /** 节日图标，data 为 HolidayIcon 对象 */
    Object getHolidayIcons(ApiRequest request) {
        JsonElement icons = request.state().value("holidayIcons");
        return icons == null ? new JsonObject() : icons.deepCopy();
    }
}
