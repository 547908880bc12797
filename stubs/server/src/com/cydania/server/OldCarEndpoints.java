// Stand-in for the app's backend (no server can be had here): endpoints of the older app's car detail (collections,
// price rule, return points), cost estimate, rental-point and charging-station download, city refresh, user-info upload.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版（cn.galtalix）车辆详情、费用预估、网点与充电桩下载、城市刷新、用户信息上传的接口：
 * RentalLocation/GetRentalLocationList（LastModifyTime、page：公共网点，按修改时间增量、分页；旧版网点的 CityCode 见 oldPoint）、
 * RentalLocation/GetPrivateRentalLocationList（page：登录用户的私有网点）、
 * ChargeUp/GetChargingStations（LastModifyTime、page：充电桩）、Common/RefreshCity（有网点的城市编号，逗号分隔）、
 * Customer/UploadUserInfo（UserInfo）、Collection/AddCollection、Collection/RemoveCollection（EVCID：收藏车辆）、
 * RentalLocation/GetRentableRentalLocations（RLID、EVCID：车辆可还的网点，同城营业中的网点）、
 * EVCOrder/CostEstimate（EVCID、BeginDatetime、EndDatetime、RentType、Mileage 公里：按车型计价规则预估费用）、
 * EVCModel/GetValuationRule（EVCID：车辆与它车型的计价规则）。
 * <p>
 * seed-oldpoints.json：表 "privateRentalLocations"（CusID + 网点字段）、"chargingStations"（CSM_StasEntity 的字段）。
 * 公共网点取 seed.json 的 "rentalLocations"。写入的表："userInfos"（CusID、UserInfo）、"collections"（CusID、EVCID）。
 */
public class OldCarEndpoints {

    /** 每页条数 */
    static final int PAGE_SIZE = 20;

    static void register(StandInServer server) {
        OldCarEndpoints endpoints = new OldCarEndpoints();
        server.register("RentalLocation/GetRentalLocationList", endpoints::rentalLocationList);
        server.register("RentalLocation/GetPrivateRentalLocationList", endpoints::privateRentalLocationList);
        server.register("ChargeUp/GetChargingStations", endpoints::chargingStations);
        server.register("Common/RefreshCity", endpoints::refreshCity);
        server.register("Customer/UploadUserInfo", endpoints::uploadUserInfo);
        server.register("Collection/AddCollection", endpoints::addCollection);
        server.register("Collection/RemoveCollection", endpoints::removeCollection);
        server.register("RentalLocation/GetRentableRentalLocations", endpoints::rentableRentalLocations);
        server.register("EVCOrder/CostEstimate", endpoints::costEstimate);
        server.register("EVCModel/GetValuationRule", endpoints::valuationRule);
    }

    /** 修改时间晚于 LastModifyTime 的网点（没有时间的行算作最早），一页 */
    Object rentalLocationList(ApiRequest request) throws ApiException {
        return page(request, modifiedSince(oldPoints(request.state().table("rentalLocations")), request.param("LastModifyTime")));
    }

    Object privateRentalLocationList(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : request.state().table("privateRentalLocations")) {
            if (cusId.equals(ServerState.text(row, "CusID"))) {
                JsonObject view = row.deepCopy();
                view.remove("CusID");
                rows.add(view);
            }
        }
        return page(request, oldPoints(rows));
    }

    Object chargingStations(ApiRequest request) throws ApiException {
        return page(request, modifiedSince(request.state().table("chargingStations"), request.param("LastModifyTime")));
    }

    /** 有网点的城市编号 */
    Object refreshCity(ApiRequest request) {
        List<String> codes = new ArrayList<>();
        for (JsonObject row : oldPoints(request.state().table("rentalLocations"))) {
            String code = ServerState.text(row, "CityCode");
            if (!code.isEmpty() && !codes.contains(code)) {
                codes.add(code);
            }
        }
        return String.join(",", codes);
    }

    Object uploadUserInfo(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        String info = request.require("UserInfo", "用户信息不能为空");
        List<JsonObject> table = request.state().table("userInfos");
        synchronized (request.state()) {
            table.removeIf(row -> cusId.equals(ServerState.text(row, "CusID")));
            JsonObject row = new JsonObject();
            row.addProperty("CusID", cusId);
            row.addProperty("UserInfo", info);
            table.add(row);
        }
        return "true";
    }

    Object addCollection(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        String evcId = request.require("EVCID", "车辆编号不能为空");
        if (request.state().find("cars", "EVCID", evcId) == null) {
            throw new ApiException("车辆不存在");
        }
        synchronized (request.state()) {
            if (collection(request.state(), cusId, evcId) != null) {
                throw new ApiException("已收藏该车辆");
            }
            JsonObject row = new JsonObject();
            row.addProperty("CusID", cusId);
            row.addProperty("EVCID", evcId);
            request.state().table("collections").add(row);
        }
        return "true";
    }

    Object removeCollection(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        String evcId = request.require("EVCID", "车辆编号不能为空");
        synchronized (request.state()) {
            JsonObject row = collection(request.state(), cusId, evcId);
            if (row == null) {
                throw new ApiException("未收藏该车辆");
            }
            request.state().table("collections").remove(row);
        }
        return "true";
    }

    /** 车辆可还的网点：与车辆所在网点同城、营业中（OpState 1）的网点 */
    Object rentableRentalLocations(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject car = state.find("cars", "EVCID", request.require("EVCID", "车辆编号不能为空"));
        JsonObject point = state.find("rentalLocations", "RLID", car == null ? request.param("RLID") : ServerState.text(car, "RLID"));
        if (car == null || point == null) {
            throw new ApiException("车辆不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : state.table("rentalLocations")) {
            if (ServerState.text(row, "CityCode").equals(ServerState.text(point, "CityCode"))
                    && "1".equals(ServerState.text(row, "OpState"))) {
                rows.add(oldPoint(row));
            }
        }
        return rows;
    }

    /** 车辆的计价规则：车辆的字段加上它车型的计价规则（priceRules 的一行） */
    Object valuationRule(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject car = state.find("cars", "EVCID", request.require("EVCID", "车辆编号不能为空"));
        if (car == null || ReserveEndpoints.priceRule(state, car) == null) {
            throw new ApiException("车辆不存在");
        }
        return ReserveEndpoints.withPriceRule(state, car);
    }

    /**
     * 费用预估（CostEstimateEntity）：时长费按分钟取计价规则的时段价（strata，不在时段里按 TaxInShortPrice），
     * 每 24 小时不超过 LimitPrice；里程费为 Mileage × milPrice
     */
    Object costEstimate(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject car = state.find("cars", "EVCID", request.require("EVCID", "车辆编号不能为空"));
        JsonObject rule = car == null ? null : ReserveEndpoints.priceRule(state, car);
        if (rule == null) {
            throw new ApiException("车辆不存在");
        }
        SimpleDateFormat format = new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT);
        format.setLenient(false);
        java.util.Date begin;
        java.util.Date end;
        try {
            begin = format.parse(request.require("BeginDatetime", "请选择取车时间"));
            end = format.parse(request.require("EndDatetime", "请选择还车时间"));
        } catch (java.text.ParseException e) {
            throw new ApiException("时间格式不正确");
        }
        long minutes = (end.getTime() - begin.getTime()) / 60000;
        if (minutes <= 0) {
            throw new ApiException("还车时间需晚于取车时间");
        }
        int km;
        try {
            String mileage = request.param("Mileage");
            km = mileage == null || mileage.trim().isEmpty() ? 0 : Integer.parseInt(mileage.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("里程不正确");
        }
        double rent = DriveEndpoints.timeFee(rule, begin.getTime(), minutes).doubleValue();
        double mileFee = km * number(ServerState.text(rule, "milPrice"));
        JsonObject result = new JsonObject();
        result.addProperty("BeginDatetime", format.format(begin));
        result.addProperty("EndDatetime", format.format(end));
        result.addProperty("Amount", money(rent + mileFee));
        result.add("TimeTable", table("时长费", minutes / 60 + "小时" + minutes % 60 + "分钟", rent));
        result.add("KMTable", table("里程费", km + "公里", mileFee));
        return result;
    }

    private static JsonObject table(String name, String time, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", name);
        row.addProperty("Time", time);
        row.addProperty("Amount", money(amount) + "元");
        return row;
    }

    private static String money(double value) {
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 旧版的网点：CityCode 为行政区划的城市编码（区县编码 AreaCode 的前 4 位，如 "3301"），而不是程序用的
     * 电话区号（"0571"）；没有 AreaCode 的行不变
     */
    static JsonObject oldPoint(JsonObject row) {
        JsonObject view = row.deepCopy();
        String area = ServerState.text(row, "AreaCode");
        if (area.length() >= 4) {
            view.addProperty("CityCode", area.substring(0, 4));
        }
        return view;
    }

    private static List<JsonObject> oldPoints(List<JsonObject> rows) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : rows) {
            views.add(oldPoint(row));
        }
        return views;
    }

    static JsonObject collection(ServerState state, String cusId, String evcId) {
        for (JsonObject row : state.table("collections")) {
            if (cusId.equals(ServerState.text(row, "CusID")) && evcId.equals(ServerState.text(row, "EVCID"))) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> modifiedSince(List<JsonObject> table, String since) {
        List<JsonObject> rows = new ArrayList<>();
        String cutoff = since == null ? "" : since;
        for (JsonObject row : table) {
            String time = ServerState.text(row, "LastModifyTime");
            if (cutoff.isEmpty() || time.compareTo(cutoff) > 0) {
                JsonObject view = row.deepCopy();
                view.addProperty("LastModifyTime", time);
                rows.add(view);
            }
        }
        rows.sort((a, b) -> ServerState.text(a, "LastModifyTime").compareTo(ServerState.text(b, "LastModifyTime")));
        return rows;
    }

    /** RowsEntity：total 为全部行数，rows 为第 page 页（从 1 起） */
    private static JsonObject page(ApiRequest request, List<JsonObject> rows) throws ApiException {
        int page;
        try {
            page = Integer.parseInt(request.require("page", "页码不能为空").trim());
        } catch (NumberFormatException e) {
            throw new ApiException("页码不正确");
        }
        if (page < 1) {
            throw new ApiException("页码不正确");
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            items.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("rows", items);
        return result;
    }
}
