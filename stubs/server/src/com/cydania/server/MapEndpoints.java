// Stand-in for the app's backend (no server can be had here): endpoints of A2 map of rental points.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 网点地图：RentalLocation/GetRentalLocations_V305（CityCode、isLongrent）、RentalLocation/GetCities、
 * RentalLocation/getNearestRentalLocation_V305（CityCode、UserLa、UserLo）、
 * RentalLocation/searchRentalLocation_V305（RlKeyWord、CityCode、UserLa、UserLo、isLongrent）、
 * VehicleManager/GetEVCInfoByRLID_V20（RLID）、VehicleManager/setRentalLocationClock（PointId、TimeLength）、
 * VehicleManager/cancelRentalLocationClock（PointId）、buryingPoint/loc、
 * carLongRent/getCityLongRentDeliveryFlagByCityNo（cityNo）。
 * <p>
 * 表：rentalLocations、cars、priceRules、cities（seed），orders（短租订单，占用车辆），
 * rentalLocationClocks（有车提醒：CusID + PointClockInfoBean 字段），traceLocations（埋点）。
 */
public class MapEndpoints {

    /** 有车提醒可选的时长（分钟） */
    private static final String[] CLOCK_LENGTHS = {"30", "60", "120"};

    static void register(StandInServer server) {
        MapEndpoints endpoints = new MapEndpoints();
        server.register("RentalLocation/GetRentalLocations_V305", endpoints::getRentalLocations);
        server.register("RentalLocation/GetCities", endpoints::getCities);
        server.register("RentalLocation/getNearestRentalLocation_V305", endpoints::getNearestRentalLocation);
        server.register("RentalLocation/searchRentalLocation_V305", endpoints::searchRentalLocation);
        server.register("VehicleManager/GetEVCInfoByRLID_V20", endpoints::getEVCInfoByRLID);
        server.register("VehicleManager/setRentalLocationClock", endpoints::setRentalLocationClock);
        server.register("VehicleManager/cancelRentalLocationClock", endpoints::cancelRentalLocationClock);
        server.register("buryingPoint/loc", endpoints::traceLocation);
        server.register("carLongRent/getCityLongRentDeliveryFlagByCityNo", endpoints::longRentDeliveryFlag);
    }

    // ---- 车辆与网点 ----

    /** 车辆可租：启用、未被占用，且没有预约中或用车中的订单 */
    static boolean isFree(ServerState state, JsonObject car) {
        if (!"1".equals(ServerState.text(car, "Enable")) || !"0".equals(ServerState.text(car, "UseFlag"))) {
            return false;
        }
        String evcId = ServerState.text(car, "EVCID");
        for (JsonObject order : state.table("orders")) {
            String orderState = order.has("OrderState") ? ServerState.text(order, "OrderState") : ServerState.text(order, "State");
            String orderCar = order.has("EVCID") ? ServerState.text(order, "EVCID")
                    : (order.has("EVCInfo") && order.get("EVCInfo").isJsonObject() ? ServerState.text(order.getAsJsonObject("EVCInfo"), "EVCID") : "");
            if (evcId.equals(orderCar) && (ReserveEndpoints.STATE_RESERVED.equals(orderState) || ReserveEndpoints.STATE_USING.equals(orderState))) {
                return false;
            }
        }
        return true;
    }

    /** 网点上的可租车辆 */
    static List<JsonObject> freeCars(ServerState state, String rlId) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : state.table("cars")) {
            if (rlId.equals(ServerState.text(car, "RLID")) && isFree(state, car)) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** 返回给 app 的网点（RentalLocationListEntity），EVCNumber 为当前可租车数 */
    private static JsonObject pointView(ServerState state, JsonObject point) {
        JsonObject copy = point.deepCopy();
        copy.addProperty("EVCNumber", freeCars(state, ServerState.text(point, "RLID")).size());
        return copy;
    }

    /**
     * 城市编号：cityNo（如 "0571"）原样；app 在地图移动后按行政区划码的前 4 位（如 "3301"）查询，
     * 对应 AreaCode 以它开头的城市
     */
    static String cityNoOf(ServerState state, String code) {
        for (JsonObject city : state.table("cities")) {
            if (code.equals(ServerState.text(city, "cityNo"))) {
                return code;
            }
        }
        for (JsonObject city : state.table("cities")) {
            if (code.length() == 4 && ServerState.text(city, "AreaCode").startsWith(code)) {
                return ServerState.text(city, "cityNo");
            }
        }
        return code;
    }

    /** 城市内的网点；isLongrent 为 "1" 时只要开通长租的 */
    private static List<JsonObject> pointsInCity(ServerState state, String code, boolean longRentOnly) {
        String cityCode = cityNoOf(state, code);
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject point : state.table("rentalLocations")) {
            if (!cityCode.equals(ServerState.text(point, "CityCode"))) {
                continue;
            }
            if (longRentOnly && !"1".equals(ServerState.text(point, "longrentState"))) {
                continue;
            }
            points.add(point);
        }
        return points;
    }

    private static double number(String text, String message) throws ApiException {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(message);
        }
    }

    /** 两点间球面距离（米） */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6378137.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double distanceTo(JsonObject point, double lat, double lng) {
        return distance(lat, lng, Double.parseDouble(ServerState.text(point, "Latitude_AMap")),
                Double.parseDouble(ServerState.text(point, "Longitude_AMap")));
    }

    // ---- 接口 ----

    /** 城市内的网点，data 为 RentalLocationListEntity 数组 */
    Object getRentalLocations(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cityCode = request.require("CityCode", "请选择城市");
        JsonArray result = new JsonArray();
        for (JsonObject point : pointsInCity(state, cityCode, "1".equals(request.param("isLongrent")))) {
            result.add(pointView(state, point));
        }
        return result;
    }

    /** 开通的城市（cityNo、cityName、城市中心 lat/lng）；CityCode 不为空时只要该城市 */
    Object getCities(ApiRequest request) {
        String cityCode = request.param("CityCode");
        JsonArray result = new JsonArray();
        for (JsonObject city : request.state().table("cities")) {
            String cityNo = ServerState.text(city, "cityNo");
            if (!cityCode.isEmpty() && !cityCode.equals(cityNo)) {
                continue;
            }
            JsonObject view = new JsonObject();
            view.addProperty("cityNo", cityNo);
            view.addProperty("cityName", ServerState.text(city, "cityName"));
            view.addProperty("lat", ServerState.text(city, "Latitude_AMap"));
            view.addProperty("lng", ServerState.text(city, "Longitude_AMap"));
            result.add(view);
        }
        return result;
    }

    /** 离用户最近、营业中且有可租车辆的网点（RecommendRentalLocation） */
    Object getNearestRentalLocation(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cityCode = request.require("CityCode", "请选择城市");
        double lat = number(request.param("UserLa"), "定位失败，请检查定位权限");
        double lng = number(request.param("UserLo"), "定位失败，请检查定位权限");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject point : pointsInCity(state, cityCode, false)) {
            if (!"1".equals(ServerState.text(point, "OpState")) || !"1".equals(ServerState.text(point, "timeShareState"))
                    || freeCars(state, ServerState.text(point, "RLID")).isEmpty()) {
                continue;
            }
            double d = distanceTo(point, lat, lng);
            if (d < best) {
                best = d;
                nearest = point;
            }
        }
        if (nearest == null) {
            throw new ApiException("附近暂无可用车辆");
        }
        return pointView(state, nearest);
    }

    /**
     * 按关键字（网点名或地址包含，空为全部）搜城市内的网点，由近到远，data 为 SearchEntity 数组，
     * Distance 为 "850m" 或公里数 "1.2"
     */
    Object searchRentalLocation(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cityCode = request.require("CityCode", "请选择城市");
        String keyword = request.param("RlKeyWord").trim();
        double lat = number(request.param("UserLa"), "定位失败，请检查定位权限");
        double lng = number(request.param("UserLo"), "定位失败，请检查定位权限");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject point : pointsInCity(state, cityCode, "1".equals(request.param("isLongrent")))) {
            if (keyword.isEmpty() || ServerState.text(point, "RLName").contains(keyword)
                    || ServerState.text(point, "RLAddress").contains(keyword)) {
                found.add(point);
            }
        }
        found.sort(Comparator.comparingDouble(point -> distanceTo(point, lat, lng)));
        JsonArray result = new JsonArray();
        for (JsonObject point : found) {
            JsonObject view = pointView(state, point);
            double d = distanceTo(point, lat, lng);
            view.addProperty("Distance", d < 1000 ? (int) d + "m" : new DecimalFormat("0.0").format(d / 1000));
            result.add(view);
        }
        return result;
    }

    /**
     * 网点详情（RentalLocationEntity_V20）：网点、可租车辆（带车型的计价规则）、当前用户在该网点的有车提醒
     */
    Object getEVCInfoByRLID(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject point = state.find("rentalLocations", "RLID", request.param("RLID"));
        if (point == null) {
            throw new ApiException("网点不存在");
        }
        JsonArray cars = new JsonArray();
        for (JsonObject car : freeCars(state, ServerState.text(point, "RLID"))) {
            cars.add(ReserveEndpoints.withPriceRule(state, car));
        }
        JsonObject result = new JsonObject();
        result.add("RentalLocation", pointView(state, point));
        result.add("EVCInfo", cars);
        JsonObject customer = state.customerByToken(request.param("CusToken"));
        JsonObject clock = customer == null ? null : clockOf(state, ServerState.text(customer, "CusID"));
        if (clock != null) {
            result.add("PointClockInfo", clockView(clock));
        }
        return result;
    }

    /** 用户的有车提醒（每人至多一个，过期的删除），没有时为 null */
    private static JsonObject clockOf(ServerState state, String cusId) {
        String now = new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).format(new Date());
        Iterator<JsonObject> it = state.table("rentalLocationClocks").iterator();
        JsonObject found = null;
        while (it.hasNext()) {
            JsonObject clock = it.next();
            if (!cusId.equals(ServerState.text(clock, "CusID"))) {
                continue;
            }
            if (ServerState.text(clock, "endDate").compareTo(now) < 0) {
                it.remove();
            } else {
                found = clock;
            }
        }
        return found;
    }

    private static JsonObject clockView(JsonObject clock) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"pointId", "clockFlag", "startTime", "endTime"}) {
            view.addProperty(field, ServerState.text(clock, field));
        }
        return view;
    }

    /**
     * 开启有车提醒：只在没有可租车辆的网点；TimeLength 为 30/60/120 分钟；换掉该用户在其他网点的提醒。
     * data 为 PointClockInfoBean（startTime/endTime 为 HH:mm）
     */
    Object setRentalLocationClock(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject point = state.find("rentalLocations", "RLID", request.param("PointId"));
        if (point == null) {
            throw new ApiException("网点不存在");
        }
        String timeLength = request.param("TimeLength");
        if (!Arrays.asList(CLOCK_LENGTHS).contains(timeLength)) {
            throw new ApiException("请选择提醒时长");
        }
        if (!freeCars(state, ServerState.text(point, "RLID")).isEmpty()) {
            throw new ApiException("该网点有可用车辆，无需提醒");
        }
        state.table("rentalLocationClocks").removeIf(clock -> cusId.equals(ServerState.text(clock, "CusID")));
        long start = System.currentTimeMillis();
        long end = start + Long.parseLong(timeLength) * 60 * 1000L;
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        JsonObject clock = new JsonObject();
        clock.addProperty("CusID", cusId);
        clock.addProperty("pointId", ServerState.text(point, "RLID"));
        clock.addProperty("clockFlag", "1");
        clock.addProperty("startTime", time.format(new Date(start)));
        clock.addProperty("endTime", time.format(new Date(end)));
        clock.addProperty("endDate", new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).format(new Date(end)));
        state.table("rentalLocationClocks").add(clock);
        return clockView(clock);
    }

    /** 取消该网点的有车提醒，data 为空 */
    Object cancelRentalLocationClock(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject clock = clockOf(state, cusId);
        if (clock == null || !ServerState.text(clock, "pointId").equals(request.param("PointId"))) {
            throw new ApiException("该网点未开启有车提醒");
        }
        state.table("rentalLocationClocks").remove(clock);
        return null;
    }

    /** 埋点：记下位置与操作，data 为空 */
    Object traceLocation(ApiRequest request) {
        ServerState state = request.state();
        JsonObject row = new JsonObject();
        JsonObject customer = state.customerByToken(request.param("CusToken"));
        row.addProperty("CusID", customer == null ? "" : ServerState.text(customer, "CusID"));
        for (String field : new String[]{"optType", "pointId", "lat", "lng", "cityCode", "params"}) {
            row.addProperty(field, request.param(field));
        }
        row.addProperty("time", state.now());
        state.table("traceLocations").add(row);
        return null;
    }

    /** 城市的长租标识：城市里有开通长租的网点时为 "0"（app 显示长租入口），否则 "1" */
    Object longRentDeliveryFlag(ApiRequest request) throws ApiException {
        String cityNo = request.require("cityNo", "请选择城市");
        return pointsInCity(request.state(), cityNo, true).isEmpty() ? "1" : "0";
    }
}
