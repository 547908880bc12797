// Stand-in for the app's backend (no server can be had here): endpoints of A12 coupons, messages, invite.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Vouchers/updateUseBind（CheckCode）、promotion/list（type、pageNum、pageSize、CityCode）、Common/GetShareInfo。
 * <p>
 * 兑换码：表 "voucherCodes"（CheckCode + 券的字段，BindCusID 为已兑换的用户），每个码只能兑换一次，
 * 兑换后在表 "vouchers"（PayEndpoints 的优惠券表）里给用户加一张未用的券（State "0"）。
 * 消息：表 "promotions"（id、type "0" 系统消息 / "1" 特惠活动、cityNo（空为各城市）、title、describe、url、updateTime）。
 * 分享：seed 值 "shareInfo"（ShareInfoEntity 的字段），shareUrl 后加上邀请人的 CusID。
 */
public class CouponEndpoints {

    /** 兑换时抄到券上的字段 */
    private static final String[] VOUCHER_FIELDS = {"name", "type", "money", "rate", "derateTimeLength", "minMoney",
            "Describe", "content", "effectDate", "ExpiryDate", "limitPoints", "limitPeriods", "limitModels"};

    static void register(StandInServer server) {
        CouponEndpoints endpoints = new CouponEndpoints();
        server.register("Vouchers/updateUseBind", endpoints::bindVoucher);
        server.register("promotion/list", endpoints::promotionList);
        server.register("Common/GetShareInfo", endpoints::shareInfo);
    }

    /**
     * 用兑换码领券，data 为新券的 id；码不存在或已被兑换时拒绝
     */
    Object bindVoucher(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String checkCode = request.require("CheckCode", "请输入兑换码").trim();
        JsonObject code = state.find("voucherCodes", "CheckCode", checkCode);
        if (code == null) {
            throw new ApiException("兑换码不存在");
        }
        if (!ServerState.text(code, "BindCusID").isEmpty()) {
            throw new ApiException("该兑换码已被使用");
        }
        String cusId = ServerState.text(customer, "CusID");
        code.addProperty("BindCusID", cusId);
        code.addProperty("bindTime", state.now());

        String id = state.nextId("");
        JsonObject voucher = new JsonObject();
        voucher.addProperty("id", id);
        voucher.addProperty("CusID", cusId);
        voucher.addProperty("VouchersID", "V" + id);
        voucher.addProperty("VouchersCode", checkCode);
        for (String field : VOUCHER_FIELDS) {
            voucher.addProperty(field, ServerState.text(code, field));
        }
        voucher.addProperty("State", "0");
        voucher.addProperty("UsedAmount", "");
        state.table("vouchers").add(voucher);
        return id;
    }

    /**
     * 系统消息（type 0）或特惠活动（type 1），data 为 PromotionBean（total、list），新的在前；
     * 只列出各城市都有的和 CityCode 所在城市的
     */
    Object promotionList(ApiRequest request) {
        String type = request.param("type");
        String cityNo = request.param("CityCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject promotion : request.state().table("promotions")) {
            String city = ServerState.text(promotion, "cityNo");
            if (type.equals(ServerState.text(promotion, "type")) && (city.isEmpty() || city.equals(cityNo))) {
                rows.add(promotion);
            }
        }
        rows.sort((a, b) -> ServerState.text(b, "updateTime").compareTo(ServerState.text(a, "updateTime")));
        int page = Math.max(1, number(request.param("pageNum"), 1));
        int size = Math.max(1, number(request.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject row = rows.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", ServerState.text(row, "title"));
            item.addProperty("describe", ServerState.text(row, "describe"));
            item.addProperty("url", ServerState.text(row, "url"));
            item.addProperty("updateTime", ServerState.text(row, "updateTime"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", list);
        return result;
    }

    /**
     * 邀请好友的分享内容，data 为 ShareInfoEntity；分享链接带上邀请人的 CusID
     */
    Object shareInfo(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        JsonElement info = request.state().value("shareInfo");
        if (info == null || !info.isJsonObject()) {
            throw new ApiException("暂无邀请活动");
        }
        JsonObject result = info.getAsJsonObject().deepCopy();
        String url = ServerState.text(result, "shareUrl");
        if (!url.isEmpty()) {
            result.addProperty("shareUrl", url + (url.contains("?") ? "&" : "?") + "inviter=" + ServerState.text(customer, "CusID"));
        }
        return result;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
