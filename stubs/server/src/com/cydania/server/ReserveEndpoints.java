// Stand-in for the app's backend (no server can be had here): endpoints of A4 short rent: reserve and pick up.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 短租的预约与取车：
 * VehicleManager/GetEVCInfoDetailByID（RLID、EVCID）、VehicleManager/GetTimeToFindCar、
 * EVCOrderBills/InsertEVCOrderBill_V40（EVCOrderBill：EVCOrderBillsEntity 的 JSON，EVCENo、OperType、Apart）、
 * EVCOrderBills/GetMyRunningOrder_V304、EVCOrderBills/StartUseEVC_V304（OrderID、EVCENo、EVCID、ReturnRLID）、
 * EVCOrderBills/CancelEVCOrder_V30（OrderID）、EVCOrderBills/rateFeedback（fid、bool）、
 * Feedback/CustomerFeedback_V30（orderCode、evcLicense、feedType、proType、descr、imgPaths）、
 * UpLoad/AppUploadFile（BizType、BizID、ImageOrder 和一个文件），上传的文件在 {server}uploads/&lt;name&gt; 原样提供。
 * <p>
 * 表：orders（短租订单，OrderEntity 的字段名；OrderState 与 State 同值：00 预约中、10 用车中、15 待付款、
 * 20 已完成、99 已取消；另有 CusID、EVCID、pickUpId、returnId、CheckDeductible、EnableLimit、OrderCancelTime、
 * cancelBy），cars（UseFlag：0 可租、1 已占用；预约占用，取消、超时或还车后空出），feedbacks（用户反馈），
 * uploads（上传的文件，content 为 Base64），returnFeedbacks（还车时的停车照片，DriveEndpoints 写入）。
 * 值 reserveRules：SerchEvcTime（预约保留秒数）、maxCancelsPerDay（每天可取消次数，用完当天不能再预约）。
 * <p>
 * 这几个接口短租、长租共用；订单不在 orders 表里时交给 forLongOrders 登记的长租处理方法。
 */
public class ReserveEndpoints {

    static final String STATE_RESERVED = "00";
    static final String STATE_USING = "10";
    static final String STATE_TO_PAY = "15";
    static final String STATE_DONE = "20";
    static final String STATE_CANCELLED = "99";

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 长租订单的处理方法（路径 -> 方法），由长租的接口组登记 */
    private static final Map<String, Endpoint> LONG_ORDER_ENDPOINTS = new HashMap<>();

    /** 上传文件的业务类型（BizType）与 app 认的名称（SubmitEngine.iniDataImag） */
    private static final Map<String, String> BUSINESS_TYPES = new HashMap<>();

    static {
        BUSINESS_TYPES.put("2", "IdentityCardImg");
        BUSINESS_TYPES.put("3", "DrivingLicense");
        BUSINESS_TYPES.put("4", "FeedBackImg");
        BUSINESS_TYPES.put("21", "ParkingMoney");
        BUSINESS_TYPES.put("22", "IllegalImg");
        BUSINESS_TYPES.put("23", "Facerecogn");
        BUSINESS_TYPES.put("24", "HoldCardImg");
        BUSINESS_TYPES.put("99", "Disposable_Img");
    }

    static void register(StandInServer server) {
        ReserveEndpoints endpoints = new ReserveEndpoints();
        server.register("VehicleManager/GetEVCInfoDetailByID", endpoints::getEVCInfoDetailByID);
        server.register("VehicleManager/GetTimeToFindCar", endpoints::getTimeToFindCar);
        server.register("EVCOrderBills/InsertEVCOrderBill_V40", endpoints::insertEVCOrderBill);
        server.register("EVCOrderBills/GetMyRunningOrder_V304", endpoints::getMyRunningOrder);
        server.register("EVCOrderBills/StartUseEVC_V304", endpoints::startUseEVC);
        server.register("EVCOrderBills/CancelEVCOrder_V30", endpoints::cancelEVCOrder);
        server.register("EVCOrderBills/rateFeedback", endpoints::rateFeedback);
        server.register("Feedback/CustomerFeedback_V30", endpoints::customerFeedback);
        server.register("UpLoad/AppUploadFile", endpoints::appUploadFile);
        ServerState state = server.getState();
        server.serve("/uploads/", exchange -> uploadedFile(exchange, state));
    }

    /**
     * 长租的接口组登记它在共用路径上的处理方法（如 "EVCOrderBills/StartUseEVC_V304"）；
     * 请求的订单号不是短租订单时转给它
     */
    public static void forLongOrders(String path, Endpoint endpoint) {
        LONG_ORDER_ENDPOINTS.put(path, endpoint);
    }

    // ---- 时间 ----

    static long parseTime(String text) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(millis);
    }

    /** 到今天结束还有多少秒 */
    private static long secondsToMidnight(long now) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(now);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.DAY_OF_MONTH, 1);
        return (end.getTimeInMillis() - now + 999) / 1000;
    }

    // ---- 订单与车辆 ----

    static String stateOf(JsonObject order) {
        String orderState = ServerState.text(order, "OrderState");
        return orderState.isEmpty() ? ServerState.text(order, "State") : orderState;
    }

    static void setState(JsonObject order, String state) {
        order.addProperty("OrderState", state);
        order.addProperty("State", state);
    }

    static boolean isRunning(String state) {
        return STATE_RESERVED.equals(state) || STATE_USING.equals(state) || STATE_TO_PAY.equals(state);
    }

    private static JsonObject rules(ServerState state) {
        JsonElement rules = state.value("reserveRules");
        return rules != null && rules.isJsonObject() ? rules.getAsJsonObject() : new JsonObject();
    }

    private static int intRule(ServerState state, String name, int defaultValue) {
        String value = ServerState.text(rules(state), name);
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** 预约超过保留时间未取车的订单取消，车辆空出 */
    static void expireReservations(ServerState state) {
        long now = System.currentTimeMillis();
        for (JsonObject order : state.table("orders")) {
            if (!STATE_RESERVED.equals(stateOf(order))) {
                continue;
            }
            long applied = parseTime(ServerState.text(order, "OrderApplyTime"));
            long keep = seekSeconds(state, order);
            if (applied > 0 && now - applied > keep * 1000) {
                setState(order, STATE_CANCELLED);
                order.addProperty("OrderCancelTime", formatTime(applied + keep * 1000));
                order.addProperty("OrderCancelReason", "超时未取车");
                order.addProperty("cancelBy", "system");
                freeCar(state, ServerState.text(order, "EVCID"));
            }
        }
    }

    /** 订单的预约保留秒数（SeekEVCTime），没有时按 reserveRules */
    private static long seekSeconds(ServerState state, JsonObject order) {
        String seek = ServerState.text(order, "SeekEVCTime");
        return seek.isEmpty() ? intRule(state, "SerchEvcTime", 900) : Long.parseLong(seek);
    }

    static void freeCar(ServerState state, String evcId) {
        JsonObject car = state.find("cars", "EVCID", evcId);
        if (car != null) {
            car.addProperty("UseFlag", "0");
        }
    }

    /** 车辆可租：启用，未占用，也没有预约中或用车中的订单 */
    private static boolean isFree(ServerState state, JsonObject car) {
        if (!"0".equals(ServerState.text(car, "UseFlag"))) {
            return false;
        }
        String evcId = ServerState.text(car, "EVCID");
        for (JsonObject order : state.table("orders")) {
            String orderState = stateOf(order);
            if (evcId.equals(ServerState.text(order, "EVCID"))
                    && (STATE_RESERVED.equals(orderState) || STATE_USING.equals(orderState))) {
                return false;
            }
        }
        return true;
    }

    /** 用户进行中的短租订单（预约中、用车中、待付款），没有时为 null */
    static JsonObject runningOrder(ServerState state, String cusId) {
        expireReservations(state);
        for (JsonObject order : state.table("orders")) {
            if (cusId.equals(ServerState.text(order, "CusID")) && isRunning(stateOf(order))) {
                return order;
            }
        }
        return null;
    }

    /**
     * 当前用户的短租订单（订单号为 orderId）；不是短租订单而长租登记了该路径时返回 null（由调用方转交），
     * 否则以“订单不存在”拒绝
     */
    static JsonObject customerOrder(ApiRequest request, String orderId) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        expireReservations(request.state());
        JsonObject order = request.state().find("orders", "OrderID", orderId);
        if (order != null && cusId.equals(ServerState.text(order, "CusID"))) {
            return order;
        }
        if (order == null && LONG_ORDER_ENDPOINTS.containsKey(request.path())) {
            return null;
        }
        throw new ApiException("订单不存在");
    }

    /** 转给长租的处理方法 */
    static Object longOrder(ApiRequest request) throws ApiException {
        return LONG_ORDER_ENDPOINTS.get(request.path()).handle(request);
    }

    /** 车型的基础保障服务（deductibles 表：eVCModelID、charge 元/天、timeFrom、timeTo），没有时为 null */
    static JsonObject deductible(ServerState state, JsonObject car) {
        return state.find("deductibles", "eVCModelID", ServerState.text(car, "eVCModelID"));
    }

    static JsonObject priceRule(ServerState state, JsonObject car) {
        return state.find("priceRules", "eVCModelID", ServerState.text(car, "eVCModelID"));
    }

    /** 车辆的字段加上它车型的计价规则（priceRules 的一行；没有规则时只有车辆的字段） */
    static JsonObject withPriceRule(ServerState state, JsonObject car) {
        JsonObject view = car.deepCopy();
        JsonObject rule = priceRule(state, car);
        if (rule != null) {
            for (String field : rule.keySet()) {
                view.add(field, rule.get(field).deepCopy());
            }
        }
        return view;
    }

    /** 返回给 app 的车辆（EVCInfoEntity）：车辆、车型的计价规则和计费说明 */
    static JsonObject carInfo(ServerState state, JsonObject car) {
        JsonObject view = withPriceRule(state, car);
        view.remove("lastReturnFeedbackId");
        JsonObject rule = priceRule(state, car);
        if (rule != null) {
            JsonArray timeView = new JsonArray();
            timeView.add(ServerState.text(rule, "TaxInShortPrice") + "元/分钟，每日封顶" + ServerState.text(rule, "LimitPrice") + "元");
            timeView.add("里程费" + ServerState.text(rule, "milPrice") + "元/公里");
            timeView.add("取车后" + ServerState.text(rule, "RegretTime") + "分钟内还车不收时长费");
            view.add("timePriceView", timeView);
            JsonArray limitView = new JsonArray();
            limitView.add(ServerState.text(rule, "LimitPrice") + "元/天，不足一天按一天计");
            limitView.add("里程费" + ServerState.text(rule, "milPrice") + "元/公里");
            view.add("limitPriceView", limitView);
        }
        // strata 在 app 里是基础保障服务的价格（计费规则页显示“基础保障服务（X元起）”）
        JsonArray strata = new JsonArray();
        JsonObject deductible = deductible(state, car);
        if (deductible != null) {
            JsonObject stratum = deductible.deepCopy();
            stratum.remove("eVCModelID");
            strata.add(stratum);
        }
        view.add("strata", strata);
        view.add("packageTimeActivityVoList", new JsonArray());
        return view;
    }

    /** 返回给 app 的订单（OrderEntity） */
    static JsonObject orderView(ServerState state, JsonObject order) {
        long now = System.currentTimeMillis();
        JsonObject view = order.deepCopy();
        view.remove("State");
        long applied = parseTime(ServerState.text(order, "OrderApplyTime"));
        long seek = seekSeconds(state, order);
        long duration = applied == 0 ? 0 : (now - applied) / 1000;
        view.addProperty("DurationTime", duration);
        view.addProperty("SercheEvcTime", String.valueOf(seek));
        view.addProperty("TimeRuns", String.valueOf(Math.max(0, seek - duration)));
        long started = parseTime(ServerState.text(order, "OrderStartTime"));
        if (started > 0) {
            long end = parseTime(ServerState.text(order, "OrderEndTime"));
            view.addProperty("useEvcTime", String.valueOf(((end > 0 ? end : now) - started) / 60000));
        }
        JsonObject car = state.find("cars", "EVCID", ServerState.text(order, "EVCID"));
        if (car != null) {
            JsonObject info = carInfo(state, car);
            info.addProperty("EnableLimit", ServerState.text(order, "EnableLimit"));
            view.add("EVCInfo", info);
            JsonObject feedback = state.find("returnFeedbacks", "id", ServerState.text(car, "lastReturnFeedbackId"));
            if (feedback != null && STATE_RESERVED.equals(stateOf(order))) {
                JsonObject last = new JsonObject();
                last.addProperty("id", ServerState.text(feedback, "id"));
                last.addProperty("locationPhotos", ServerState.text(feedback, "locationPhotos"));
                last.addProperty("remark", ServerState.text(feedback, "remark"));
                view.add("lastReturnFeedbackVO", last);
            }
        }
        JsonObject pickup = state.find("rentalLocations", "RLID", ServerState.text(order, "pickUpId"));
        if (pickup != null) {
            view.add("RentalLocation", pickup.deepCopy());
        }
        JsonObject back = state.find("rentalLocations", "RLID", ServerState.text(order, "rtRLId"));
        if (back != null) {
            view.add("rtRentalLocation", back.deepCopy());
            view.addProperty("rtRLName", ServerState.text(back, "RLName"));
            view.addProperty("rtRLAddress", ServerState.text(back, "RLAddress"));
            double lat = Double.parseDouble(ServerState.text(back, "Latitude_AMap"));
            double lng = Double.parseDouble(ServerState.text(back, "Longitude_AMap"));
            view.addProperty("rtRLLatitude", lat);
            view.addProperty("rtRLLongitude", lng);
            if (pickup != null) {
                view.addProperty("rtRLDistance", Math.round(distance(pickup, lat, lng)));
            }
        }
        return view;
    }

    /** 网点（或车辆）到某点的球面距离（米） */
    static double distance(JsonObject point, double lat, double lng) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(Double.parseDouble(ServerState.text(point, "Latitude_AMap")));
        double dp = p2 - p1;
        double dl = Math.toRadians(Double.parseDouble(ServerState.text(point, "Longitude_AMap")) - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6378137.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 今天已取消的次数达到上限时，还要等多少秒才能预约；没有限制时为 0 */
    private static long bannedSeconds(ServerState state, String cusId) {
        long now = System.currentTimeMillis();
        String today = formatTime(now).substring(0, 10);
        int count = 0;
        for (JsonObject order : state.table("orders")) {
            if (cusId.equals(ServerState.text(order, "CusID")) && "customer".equals(ServerState.text(order, "cancelBy"))
                    && ServerState.text(order, "OrderCancelTime").startsWith(today)) {
                count++;
            }
        }
        return count >= intRule(state, "maxCancelsPerDay", 3) ? secondsToMidnight(now) : 0;
    }

    // ---- 接口 ----

    /**
     * 车辆详情（SubDeatal）：EVCInfo 为车辆和计价规则，stratum 为车型的基础保障服务（元/天），没有时不给
     */
    Object getEVCInfoDetailByID(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        expireReservations(state);
        JsonObject car = state.find("cars", "EVCID", request.param("EVCID"));
        if (car == null || !"1".equals(ServerState.text(car, "Enable"))) {
            throw new ApiException("车辆不存在或已停用");
        }
        JsonObject result = new JsonObject();
        JsonObject info = carInfo(state, car);
        info.addProperty("UseFlag", isFree(state, car) ? "0" : "1");
        result.add("EVCInfo", info);
        JsonObject deductible = deductible(state, car);
        if (deductible != null) {
            JsonObject stratum = deductible.deepCopy();
            stratum.remove("eVCModelID");
            result.add("stratum", stratum);
        }
        return result;
    }

    /**
     * 预约保留时间（SeekCarTimeEntity，秒）：SerchEvcTime 为可保留的秒数；当天取消次数用完时 SerchEvcTime 为 0，
     * TimeRuns 为到可以再预约还有的秒数
     */
    Object getTimeToFindCar(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        long banned = bannedSeconds(state, cusId);
        JsonObject result = new JsonObject();
        result.addProperty("SerchEvcTime", banned > 0 ? 0 : intRule(state, "SerchEvcTime", 900));
        result.addProperty("TimeRuns", banned);
        return result;
    }

    /**
     * 预约车辆：用户须已实名、没有进行中的订单、当天取消次数未用完；车辆须启用且空闲。成功后车辆占用，
     * data 为新订单（OrderEntity，状态 00，还车网点先定为取车网点）
     */
    Object insertEVCOrderBill(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        JsonObject bill;
        try {
            bill = JsonParser.parseString(request.param("EVCOrderBill")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException("订单信息有误");
        }
        if (!"1".equals(ServerState.text(customer, "IdentityAuthFlag"))) {
            throw new ApiException("请先完成实名认证");
        }
        if (runningOrder(state, cusId) != null) {
            throw new ApiException("您有未完成的订单，请先完成该订单");
        }
        if (bannedSeconds(state, cusId) > 0) {
            throw new ApiException("由于您今天多次取消预约，今天不能再预约用车");
        }
        JsonObject car = state.find("cars", "EVCID", ServerState.text(bill, "EVCID"));
        String evcNo = request.param("EVCENo");
        if (car == null || (!evcNo.isEmpty() && !evcNo.equals(ServerState.text(car, "EVCENo")))) {
            throw new ApiException("车辆不存在");
        }
        if (!"1".equals(ServerState.text(car, "Enable"))) {
            throw new ApiException("车辆已停用");
        }
        if (!isFree(state, car)) {
            throw new ApiException("该车辆已被预约，请选择其他车辆");
        }
        long now = System.currentTimeMillis();
        String orderId = state.nextId("O");
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", orderId);
        order.addProperty("OrderCode", new SimpleDateFormat("yyyyMMdd").format(now) + orderId.substring(1));
        order.addProperty("CusID", cusId);
        order.addProperty("EVCID", ServerState.text(car, "EVCID"));
        setState(order, STATE_RESERVED);
        order.addProperty("OrderApplyTime", formatTime(now));
        order.addProperty("OrderStartTime", "");
        order.addProperty("SeekEVCTime", intRule(state, "SerchEvcTime", 900));
        order.addProperty("CheckDeductible", "1".equals(ServerState.text(bill, "CheckDeductible")) ? "1" : "0");
        order.addProperty("EnableLimit", "1".equals(ServerState.text(bill, "EnableLimit")) ? "1" : "0");
        order.addProperty("packageTimeId", ServerState.text(bill, "packageTimeId"));
        order.addProperty("Apart", request.param("Apart"));
        order.addProperty("pickUpId", ServerState.text(car, "RLID"));
        order.addProperty("rtRLId", ServerState.text(car, "RLID"));
        order.addProperty("returnId", ServerState.text(car, "RLID"));
        order.addProperty("billAmount", "0.00");
        state.table("orders").add(order);
        car.addProperty("UseFlag", "1");
        return orderView(state, order);
    }

    /** 进行中的短租订单（OrderEntity）；没有时为空对象 */
    Object getMyRunningOrder(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = runningOrder(state, ServerState.text(request.customer(), "CusID"));
        return order == null ? new JsonObject() : orderView(state, order);
    }

    /**
     * 开始用车：预约中且未超时的订单转为用车中，ReturnRLID 不为空时定为还车网点；
     * data 为 JSON 文本 {"OrderStartTime": ...}
     */
    Object startUseEVC(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = customerOrder(request, request.param("OrderID"));
        if (order == null) {
            return longOrder(request);
        }
        String orderState = stateOf(order);
        if (STATE_CANCELLED.equals(orderState)) {
            throw new ApiException("预约已取消或已超时，请重新预约");
        }
        if (!STATE_RESERVED.equals(orderState)) {
            throw new ApiException("订单已开始用车");
        }
        String evcId = request.param("EVCID");
        if (!evcId.isEmpty() && !evcId.equals(ServerState.text(order, "EVCID"))) {
            throw new ApiException("车辆与订单不符");
        }
        String returnId = request.param("ReturnRLID");
        if (!returnId.isEmpty()) {
            if (state.find("rentalLocations", "RLID", returnId) == null) {
                throw new ApiException("还车网点不存在");
            }
            order.addProperty("rtRLId", returnId);
            order.addProperty("returnId", returnId);
        }
        String start = state.now();
        setState(order, STATE_USING);
        order.addProperty("OrderStartTime", start);
        JsonObject car = state.find("cars", "EVCID", ServerState.text(order, "EVCID"));
        String totalMil = ServerState.text(car, "totalMil");
        order.addProperty("startMileage", totalMil.isEmpty() ? "0" : totalMil);
        JsonObject result = new JsonObject();
        result.addProperty("OrderStartTime", start);
        return result.toString();
    }

    /** 取消预约（只限预约中）：订单转为已取消，车辆空出 */
    Object cancelEVCOrder(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = customerOrder(request, request.param("OrderID"));
        if (order == null) {
            return longOrder(request);
        }
        String orderState = stateOf(order);
        if (STATE_CANCELLED.equals(orderState)) {
            throw new ApiException("预约已取消或已超时");
        }
        if (!STATE_RESERVED.equals(orderState)) {
            throw new ApiException("已开始用车，不能取消预约");
        }
        setState(order, STATE_CANCELLED);
        order.addProperty("OrderCancelTime", state.now());
        order.addProperty("OrderCancelReason", "用户取消预约");
        order.addProperty("cancelBy", "customer");
        freeCar(state, ServerState.text(order, "EVCID"));
        return "";
    }

    /** 评价上一用户的还车停车照片是否有用：fid 为 returnFeedbacks 的 id，bool 为 "true"/"false" */
    Object rateFeedback(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject feedback = request.state().find("returnFeedbacks", "id", request.param("fid"));
        if (feedback == null) {
            throw new ApiException("反馈不存在");
        }
        JsonArray rates = feedback.has("rates") ? feedback.getAsJsonArray("rates") : new JsonArray();
        JsonObject rate = new JsonObject();
        rate.addProperty("CusID", cusId);
        rate.addProperty("useful", "true".equals(request.param("bool")) ? "1" : "0");
        rate.addProperty("time", request.state().now());
        rates.add(rate);
        feedback.add("rates", rates);
        return null;
    }

    /**
     * 用户反馈（车辆问题 proType 1，取消原因 proType 2）：feedType 必填；车辆问题须有车牌和至少一张照片
     */
    Object customerFeedback(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        String feedType = request.require("feedType", "请至少选择一个反馈类型");
        String proType = request.param("proType");
        if ("1".equals(proType)) {
            if (request.param("evcLicense").trim().length() < 2) {
                throw new ApiException("请选择省份和输入车牌号");
            }
            if (request.param("imgPaths").trim().isEmpty()) {
                throw new ApiException("请上传车况照片");
            }
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", state.nextId("FB"));
        feedback.addProperty("CusID", cusId);
        feedback.addProperty("orderCode", request.param("orderCode"));
        feedback.addProperty("evcLicense", request.param("evcLicense"));
        feedback.addProperty("feedType", feedType);
        feedback.addProperty("proType", proType);
        feedback.addProperty("descr", request.param("descr"));
        feedback.addProperty("imgPaths", request.param("imgPaths"));
        feedback.addProperty("time", state.now());
        state.table("feedbacks").add(feedback);
        return "";
    }

    /**
     * 上传一个文件：保存在 uploads 表，data 为 ImageUpBean（BusinessType 按 BizType，ImageOrder 原样，
     * ImageURL 为 {server}uploads/&lt;name&gt;）
     */
    Object appUploadFile(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        if (request.files().isEmpty()) {
            throw new ApiException("请选择要上传的图片");
        }
        ApiRequest.FilePart file = request.files().values().iterator().next();
        if (file.content.length == 0) {
            throw new ApiException("上传的文件是空的");
        }
        String imageId = state.nextId("IMG");
        String fileName = file.fileName == null ? "" : file.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        int dot = fileName.lastIndexOf('.');
        String name = imageId + (dot >= 0 ? fileName.substring(dot).toLowerCase() : ".jpg");
        String url = state.serverUrl() + "uploads/" + name;
        String bizType = request.param("BizType");
        JsonObject upload = new JsonObject();
        upload.addProperty("ImageID", imageId);
        upload.addProperty("name", name);
        upload.addProperty("url", url);
        upload.addProperty("CusID", cusId);
        upload.addProperty("BizType", bizType);
        upload.addProperty("BizID", request.param("BizID"));
        upload.addProperty("ImageOrder", request.param("ImageOrder"));
        upload.addProperty("contentType", file.contentType == null || file.contentType.isEmpty() ? "image/jpeg" : file.contentType);
        upload.addProperty("size", file.content.length);
        upload.addProperty("content", Base64.getEncoder().encodeToString(file.content));
        upload.addProperty("time", state.now());
        state.table("uploads").add(upload);

        JsonObject result = new JsonObject();
        result.addProperty("AppID", "");
        result.addProperty("BusinessID", request.param("BizID"));
        result.addProperty("BusinessType", BUSINESS_TYPES.getOrDefault(bizType, bizType));
        result.addProperty("ImageID", imageId);
        result.addProperty("ImageOrder", request.param("ImageOrder"));
        result.addProperty("ImageRealURL", url);
        result.addProperty("ImageURL", url);
        result.addProperty("ImageX", "");
        result.addProperty("ImageY", "");
        return result;
    }

    // ---- 上传文件的下载 ----

    private static void uploadedFile(HttpExchange exchange, ServerState state) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
            JsonObject upload;
            synchronized (state) {
                upload = state.find("uploads", "name", name);
            }
            byte[] body;
            int status;
            String type;
            if (upload == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = ("no file: " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            } else {
                status = 200;
                type = ServerState.text(upload, "contentType");
                body = Base64.getDecoder().decode(ServerState.text(upload, "content"));
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** 金额保留两位小数的文本 */
    static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
