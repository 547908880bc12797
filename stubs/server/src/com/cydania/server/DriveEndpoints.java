// Stand-in for the app's backend (no server can be had here): endpoints of A5 short rent: drive and return.
package com.cydania.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 短租的用车与还车：
 * EVCOrderBills/CurrentAmount_V305（OrderID）、order/lineCredit（orderId）、
 * VehicleManager/EVCControl_V305（EVCENo、Order、OrderID、opType、UserLa、UserLo）、
 * EVCOrderBills/SendReturnRL（returnRLId、orderId）、
 * EVCOrderBills/addReturnFeedback（orderId、carId、carPhotos、locationPhotos、remark）、
 * EVCOrderBills/ReturnEVC_V304（OrderID、UserLa、UserLo、returnChannel；蓝牙还车另有 totalMil、lat、lgt 等车况）、
 * ParkReim/ParkReimbusment（OrderID、decMoney、imgs）。
 * <p>
 * 控车命令记在 carCommands 表，车辆按命令改变 doorState（unlocked / locked）；车辆 online 为 "0" 时车不应答，
 * 以 errcode 300 拒绝，data.useBlue 为 "1"（车上有蓝牙模块）时 app 改用蓝牙钥匙。还车时按车型的计价规则和时间算费用，写进订单：billAmount（总额）、OrderDuration（分钟）、
 * rentFee（时长费）、startMileage/endMileage/runMileage 与 mileFee（里程费）、indemnityFree（基础保障服务费）、
 * returnFee（异地还车服务费），订单转为 15 待付款；车辆空出并停到还车网点。
 * 表：returnFeedbacks（还车照片）、parkReims（停车费报销）；值 driveRules：returnRadius（还车须在网点多少米内）、
 * creditLimit（用车中的信用额度，用户行的 creditLimit 优先）、maxParkReim（停车费报销上限）。
 */
public class DriveEndpoints {

    /** 车辆应答的控车命令 */
    private static final Set<String> COMMANDS = new HashSet<>(Arrays.asList("OPEN", "CLOSE", "WHISTLE", "FLASHERS", "ELECTRIFY"));
    /** 预约中（未开始用车）可用的命令：找车时鸣笛、闪灯 */
    private static final Set<String> FIND_CAR_COMMANDS = new HashSet<>(Arrays.asList("WHISTLE", "FLASHERS"));

    static void register(StandInServer server) {
        DriveEndpoints endpoints = new DriveEndpoints();
        server.register("EVCOrderBills/CurrentAmount_V305", endpoints::currentAmount);
        server.register("order/lineCredit", endpoints::lineCredit);
        serveCarCommand(server, "VehicleManager/EVCControl_V305", endpoints::evcControl);
        server.register("EVCOrderBills/SendReturnRL", endpoints::sendReturnRL);
        server.register("EVCOrderBills/addReturnFeedback", endpoints::addReturnFeedback);
        serveCarCommand(server, "EVCOrderBills/ReturnEVC_V304", endpoints::returnEVC);
        server.register("ParkReim/ParkReimbusment", endpoints::parkReim);
    }

    /**
     * 车辆没有应答（不在线）：errcode 300，报文的 data 带 useBlue（车上有蓝牙模块时为 "1"，app 改用蓝牙钥匙）
     */
    static final class NoAnswer extends ApiException {
        final boolean useBlue;

        NoAnswer(String message, boolean useBlue) {
            super("300", message);
            this.useBlue = useBlue;
        }
    }

    /**
     * 发给车辆的命令（控车、还车锁门）：照常登记，另在 HttpServer 上为该路径开一个同样报文的处理，
     * 只是车不应答时的拒绝带 data（StandInServer 的拒绝报文没有 data）
     */
    private static void serveCarCommand(StandInServer server, String path, Endpoint endpoint) {
        server.register(path, endpoint);
        ServerState state = server.getState();
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        server.serve("/" + path, exchange -> {
            try {
                JsonObject body = new JsonObject();
                try {
                    ApiRequest request = ApiRequest.parse(exchange, path, state);
                    Object data;
                    synchronized (state) {
                        data = endpoint.handle(request);
                    }
                    body.addProperty("state", StandInServer.STATE_SUCCESS);
                    body.addProperty("errcode", StandInServer.CODE_SUCCESS);
                    body.addProperty("errmsg", "执行成功");
                    body.add("data", gson.toJsonTree(data));
                } catch (ApiException e) {
                    body.addProperty("state", StandInServer.STATE_ERROR);
                    body.addProperty("errcode", e.getErrCode());
                    body.addProperty("errmsg", e.getErrMsg());
                    if (e instanceof NoAnswer) {
                        JsonObject data = new JsonObject();
                        data.addProperty("useBlue", ((NoAnswer) e).useBlue ? "1" : "0");
                        body.add("data", data);
                    }
                }
                byte[] bytes = gson.toJson(body).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    private static String rule(ServerState state, String name, String defaultValue) {
        JsonElement rules = state.value("driveRules");
        String value = rules != null && rules.isJsonObject() ? ServerState.text(rules.getAsJsonObject(), name) : "";
        return value.isEmpty() ? defaultValue : value;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    // ---- 计费 ----

    /** 一单的费用 */
    static final class Fee {
        long minutes;
        BigDecimal rent = BigDecimal.ZERO;
        BigDecimal startMileage = BigDecimal.ZERO;
        BigDecimal endMileage = BigDecimal.ZERO;
        BigDecimal mileFee = BigDecimal.ZERO;
        BigDecimal deductible = BigDecimal.ZERO;
        BigDecimal returnFee = BigDecimal.ZERO;

        BigDecimal total() {
            return rent.add(mileFee).add(deductible).add(returnFee);
        }
    }

    /** 某一分钟的单价：落在计价规则的时段（strata）里按时段价，否则按 TaxInShortPrice */
    private static BigDecimal minutePrice(JsonObject rule, Calendar at) {
        String hm = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        JsonElement strata = rule.get("strata");
        if (strata != null && strata.isJsonArray()) {
            for (JsonElement element : strata.getAsJsonArray()) {
                JsonObject stratum = element.getAsJsonObject();
                String from = ServerState.text(stratum, "timeFrom");
                String to = ServerState.text(stratum, "timeTo");
                boolean inside = from.compareTo(to) <= 0 ? hm.compareTo(from) >= 0 && hm.compareTo(to) < 0
                        : hm.compareTo(from) >= 0 || hm.compareTo(to) < 0;
                if (inside) {
                    return number(ServerState.text(stratum, "charge"));
                }
            }
        }
        return number(ServerState.text(rule, "TaxInShortPrice"));
    }

    /** 从 start 起 minutes 分钟的时长费：每分钟按时段单价，每 24 小时不超过 LimitPrice（为 0 时不封顶） */
    static BigDecimal timeFee(JsonObject rule, long start, long minutes) {
        BigDecimal cap = number(ServerState.text(rule, "LimitPrice"));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(start);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal day = BigDecimal.ZERO;
        for (long i = 0; i < minutes; i++) {
            if (i > 0 && i % 1440 == 0) {
                total = total.add(cap.signum() > 0 ? day.min(cap) : day);
                day = BigDecimal.ZERO;
            }
            day = day.add(minutePrice(rule, at));
            at.add(Calendar.MINUTE, 1);
        }
        return total.add(cap.signum() > 0 ? day.min(cap) : day);
    }

    /**
     * 从开始用车到 end 的费用。分时（EnableLimit 0）：每分钟按时段单价，每 24 小时不超过 LimitPrice，
     * 用车不超过 RegretTime 分钟不收时长费；日租（EnableLimit 1）：每 24 小时 LimitPrice，不足按一天。
     * 里程费：(endMileage - startMileage) × milPrice；endMileage 为空时按车辆到 returnPoint 的直线距离推算。
     * 基础保障服务（CheckDeductible 1）：车型 deductibles 的 charge × 天数。还车网点与取车网点不同且网点有
     * returnFee 时加收。
     */
    static Fee fee(ServerState state, JsonObject order, long end, String endMileage, JsonObject returnPoint) {
        Fee fee = new Fee();
        JsonObject car = state.find("cars", "EVCID", ServerState.text(order, "EVCID"));
        JsonObject rule = car == null ? null : ReserveEndpoints.priceRule(state, car);
        long start = ReserveEndpoints.parseTime(ServerState.text(order, "OrderStartTime"));
        if (rule == null || start == 0) {
            return fee;
        }
        fee.minutes = Math.max(1, (end - start + 59999) / 60000);
        long days = (fee.minutes + 1439) / 1440;
        BigDecimal cap = number(ServerState.text(rule, "LimitPrice"));
        if ("1".equals(ServerState.text(order, "EnableLimit"))) {
            fee.rent = cap.multiply(BigDecimal.valueOf(days));
        } else if (fee.minutes > number(ServerState.text(rule, "RegretTime")).longValue()) {
            fee.rent = timeFee(rule, start, fee.minutes);
        }
        fee.startMileage = number(ServerState.text(order, "startMileage"));
        if (!endMileage.isEmpty() && number(endMileage).compareTo(fee.startMileage) >= 0) {
            fee.endMileage = number(endMileage);
        } else if (returnPoint != null && !ServerState.text(car, "Latitude_AMap").isEmpty()) {
            double meters = ReserveEndpoints.distance(returnPoint, Double.parseDouble(ServerState.text(car, "Latitude_AMap")),
                    Double.parseDouble(ServerState.text(car, "Longitude_AMap")));
            fee.endMileage = fee.startMileage.add(BigDecimal.valueOf(meters / 1000).setScale(1, java.math.RoundingMode.HALF_UP));
        } else {
            fee.endMileage = fee.startMileage;
        }
        fee.mileFee = fee.endMileage.subtract(fee.startMileage).multiply(number(ServerState.text(rule, "milPrice")));
        JsonObject deductible = ReserveEndpoints.deductible(state, car);
        if ("1".equals(ServerState.text(order, "CheckDeductible")) && deductible != null) {
            fee.deductible = number(ServerState.text(deductible, "charge")).multiply(BigDecimal.valueOf(days));
        }
        if (returnPoint != null && !ServerState.text(returnPoint, "RLID").equals(ServerState.text(order, "pickUpId"))) {
            fee.returnFee = number(ServerState.text(returnPoint, "returnFee"));
        }
        return fee;
    }

    /** 当前用户的用车中订单；长租订单时为 null（由调用方转交） */
    private static JsonObject usingOrder(ApiRequest request, String orderId) throws ApiException {
        JsonObject order = ReserveEndpoints.customerOrder(request, orderId);
        if (order != null && !ReserveEndpoints.STATE_USING.equals(ReserveEndpoints.stateOf(order))) {
            throw new ApiException("订单不在用车中");
        }
        return order;
    }

    // ---- 接口 ----

    /** 用车中的实时费用（OrderAmountEntity：time 已用分钟，money 当前金额，不含里程） */
    Object currentAmount(ApiRequest request) throws ApiException {
        JsonObject order = usingOrder(request, request.param("OrderID"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        Fee fee = fee(request.state(), order, System.currentTimeMillis(), "", null);
        JsonObject result = new JsonObject();
        result.addProperty("time", String.valueOf(fee.minutes));
        result.addProperty("money", ReserveEndpoints.money(fee.total()));
        return result;
    }

    /**
     * 信用额度（LineCredit）：当前费用超过额度加上用车开始后的充值时 rechargeState 为 "100"，rechargeMoney
     * 为超出的金额，这时 app 不再让控车，先去充值
     */
    Object lineCredit(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        JsonObject order = usingOrder(request, request.param("orderId"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        String own = ServerState.text(customer, "creditLimit");
        BigDecimal limit = number(own.isEmpty() ? rule(state, "creditLimit", "300") : own);
        BigDecimal money = fee(state, order, System.currentTimeMillis(), "", null).total()
                .subtract(rechargedSince(state, ServerState.text(customer, "CusID"), ServerState.text(order, "OrderStartTime")));
        boolean over = money.compareTo(limit) > 0;
        JsonObject result = new JsonObject();
        result.addProperty("rechargeState", over ? "100" : "0");
        result.addProperty("limit", ReserveEndpoints.money(limit));
        result.addProperty("rechargeMoney", ReserveEndpoints.money(over ? money.subtract(limit) : BigDecimal.ZERO));
        result.addProperty("rechargeMsg", over ? "本次用车费用已超出信用额度" + ReserveEndpoints.money(limit) + "元，请充值后继续用车" : "");
        result.addProperty("fundAuthState", "0");
        return result;
    }

    /** 用户自 since 起充进余额的金额（在线充值与充值卡，不含返现） */
    private static BigDecimal rechargedSince(ServerState state, String cusId, String since) {
        long start = ReserveEndpoints.parseTime(since);
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : state.table("balanceDetails")) {
            String status = ServerState.text(row, "status");
            if (cusId.equals(ServerState.text(row, "CusID")) && ("充值".equals(status) || "充值卡充值".equals(status))
                    && ReserveEndpoints.parseTime(ServerState.text(row, "recordTime")) >= start) {
                sum = sum.add(number(ServerState.text(row, "change")));
            }
        }
        return sum;
    }

    /**
     * 控车（opType 0 经网络；opType 1 为 app 经蓝牙做完后的报告）：记下命令，车辆按命令开锁、落锁、鸣笛、
     * 闪灯。预约中只能鸣笛、闪灯；车辆不在线时车不应答（errcode 300）
     */
    Object evcControl(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = ReserveEndpoints.customerOrder(request, request.param("OrderID"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        String orderState = ReserveEndpoints.stateOf(order);
        String command = request.param("Order");
        if (!ReserveEndpoints.STATE_RESERVED.equals(orderState) && !ReserveEndpoints.STATE_USING.equals(orderState)) {
            throw new ApiException("订单已结束，不能控车");
        }
        JsonObject car = state.find("cars", "EVCID", ServerState.text(order, "EVCID"));
        if (car == null || !ServerState.text(car, "EVCENo").equals(request.param("EVCENo"))) {
            throw new ApiException("车辆与订单不符");
        }
        if (!COMMANDS.contains(command)) {
            throw new ApiException("不支持的控车命令");
        }
        if (ReserveEndpoints.STATE_RESERVED.equals(orderState) && !FIND_CAR_COMMANDS.contains(command)) {
            throw new ApiException("请先开始用车");
        }
        boolean bluetooth = "1".equals(request.param("opType"));
        if (!bluetooth && "0".equals(ServerState.text(car, "online"))) {
            throw new NoAnswer("车辆信号弱，远程控车失败，请靠近车辆后重试", !ServerState.text(car, "bluetoothModuleId").isEmpty());
        }
        JsonObject record = carCommand(state, car, ServerState.text(order, "OrderID"), ServerState.text(order, "CusID"),
                command, bluetooth);
        record.addProperty("UserLa", request.param("UserLa"));
        record.addProperty("UserLo", request.param("UserLo"));
        JsonObject result = new JsonObject();
        result.addProperty("useBlue", "0");
        return result;
    }

    /** 记下控车命令（carCommands 表，返回这一行），车辆按命令开锁、落锁 */
    static JsonObject carCommand(ServerState state, JsonObject car, String orderId, String cusId, String command,
                                 boolean bluetooth) {
        JsonObject record = new JsonObject();
        record.addProperty("id", state.nextId("CMD"));
        record.addProperty("EVCID", ServerState.text(car, "EVCID"));
        record.addProperty("EVCENo", ServerState.text(car, "EVCENo"));
        record.addProperty("OrderID", orderId);
        record.addProperty("CusID", cusId);
        record.addProperty("command", command);
        record.addProperty("channel", bluetooth ? "bluetooth" : "network");
        record.addProperty("time", state.now());
        state.table("carCommands").add(record);
        if ("OPEN".equals(command)) {
            car.addProperty("doorState", "unlocked");
        } else if ("CLOSE".equals(command)) {
            car.addProperty("doorState", "locked");
        }
        car.addProperty("lastCommand", command);
        return record;
    }

    /** 设置还车网点（预约中或用车中）：网点须在营业、开通分时租赁、有空车位 */
    Object sendReturnRL(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = ReserveEndpoints.customerOrder(request, request.param("orderId"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        String orderState = ReserveEndpoints.stateOf(order);
        if (!ReserveEndpoints.STATE_RESERVED.equals(orderState) && !ReserveEndpoints.STATE_USING.equals(orderState)) {
            throw new ApiException("订单已结束，不能修改还车网点");
        }
        JsonObject point = state.find("rentalLocations", "RLID", request.param("returnRLId"));
        if (point == null) {
            throw new ApiException("还车网点不存在");
        }
        if (!"1".equals(ServerState.text(point, "OpState")) || !"1".equals(ServerState.text(point, "timeShareState"))) {
            throw new ApiException("该网点暂停营业，请选择其他网点");
        }
        if ("0".equals(ServerState.text(point, "UsableParkingSpace"))) {
            throw new ApiException("该网点车位已满，请选择其他网点");
        }
        order.addProperty("rtRLId", ServerState.text(point, "RLID"));
        order.addProperty("returnId", ServerState.text(point, "RLID"));
        order.addProperty("rtRLName", ServerState.text(point, "RLName"));
        return "";
    }

    /**
     * 还车照片（用车中）：carPhotos 至少 3 张；记在 returnFeedbacks，作为这辆车下一位用户找车时看到的
     * 停车照片（lastReturnFeedbackVO）
     */
    Object addReturnFeedback(ApiRequest request) throws ApiException {
        JsonObject order = usingOrder(request, request.param("orderId"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        JsonObject feedback = returnFeedback(request, ServerState.text(order, "OrderID"), ServerState.text(order, "EVCID"),
                ServerState.text(order, "CusID"));
        order.addProperty("returnFeedbackId", ServerState.text(feedback, "id"));
        return null;
    }

    /** 短租和长租共用：carPhotos 至少 3 张，记一条 returnFeedbacks，并记为这辆车最近的还车照片 */
    static JsonObject returnFeedback(ApiRequest request, String orderId, String carId, String cusId) throws ApiException {
        ServerState state = request.state();
        int photos = 0;
        for (String url : request.param("carPhotos").split(",")) {
            if (!url.trim().isEmpty()) {
                photos++;
            }
        }
        if (photos < 3) {
            throw new ApiException("请至少拍摄3张车辆照片");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", state.nextId("RF"));
        feedback.addProperty("orderId", orderId);
        feedback.addProperty("carId", carId);
        feedback.addProperty("CusID", cusId);
        feedback.addProperty("carPhotos", request.param("carPhotos"));
        feedback.addProperty("locationPhotos", request.param("locationPhotos").isEmpty()
                ? request.param("carPhotos") : request.param("locationPhotos"));
        feedback.addProperty("remark", request.param("remark"));
        feedback.addProperty("time", state.now());
        state.table("returnFeedbacks").add(feedback);
        JsonObject car = state.find("cars", "EVCID", carId);
        if (car != null) {
            car.addProperty("lastReturnFeedbackId", ServerState.text(feedback, "id"));
        }
        return feedback;
    }

    /**
     * 还车（用车中）：用户（蓝牙还车时为车辆报的位置）须在还车网点 returnRadius 米内；按计价规则和时间算费，
     * 订单转为 15 待付款，车辆落锁、空出并停到还车网点
     */
    Object returnEVC(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = usingOrder(request, request.param("OrderID"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        JsonObject point = state.find("rentalLocations", "RLID", ServerState.text(order, "rtRLId"));
        if (point == null) {
            throw new ApiException("请先选择还车网点");
        }
        String lat = request.param("lat").isEmpty() ? request.param("UserLa") : request.param("lat");
        String lng = request.param("lgt").isEmpty() ? request.param("UserLo") : request.param("lgt");
        double meters;
        try {
            meters = ReserveEndpoints.distance(point, Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            throw new ApiException("无法获取您的位置，请打开定位后重试");
        }
        if (meters > Double.parseDouble(rule(state, "returnRadius", "500"))) {
            throw new ApiException("请将车辆停到还车网点（" + ServerState.text(point, "RLName") + "）后再还车");
        }
        JsonObject car = state.find("cars", "EVCID", ServerState.text(order, "EVCID"));
        // 网络还车要车辆应答锁门；蓝牙还车（returnChannel 3）时 app 已经直接和车辆通信
        if (!"3".equals(request.param("returnChannel")) && car != null && "0".equals(ServerState.text(car, "online"))) {
            throw new NoAnswer("车辆信号弱，无法远程锁门还车", !ServerState.text(car, "bluetoothModuleId").isEmpty());
        }
        long end = System.currentTimeMillis();
        Fee fee = fee(state, order, end, request.param("totalMil"), point);
        String endTime = ReserveEndpoints.formatTime(end);
        order.addProperty("OrderEndTime", endTime);
        order.addProperty("ReturnEvcTime", endTime);
        order.addProperty("returnChannel", request.param("returnChannel"));
        order.addProperty("OrderDuration", String.valueOf(fee.minutes));
        order.addProperty("rentFee", ReserveEndpoints.money(fee.rent));
        order.addProperty("startMileage", fee.startMileage.toPlainString());
        order.addProperty("endMileage", fee.endMileage.toPlainString());
        order.addProperty("runMileage", fee.endMileage.subtract(fee.startMileage).toPlainString());
        order.addProperty("mileFee", ReserveEndpoints.money(fee.mileFee));
        order.addProperty("indemnityFree", ReserveEndpoints.money(fee.deductible));
        order.addProperty("returnFee", ReserveEndpoints.money(fee.returnFee));
        order.addProperty("billAmount", ReserveEndpoints.money(fee.total()));
        order.addProperty("isPay", "0");
        ReserveEndpoints.setState(order, ReserveEndpoints.STATE_TO_PAY);
        if (car != null) {
            car.addProperty("UseFlag", "0");
            car.addProperty("doorState", "locked");
            car.addProperty("totalMil", fee.endMileage.toPlainString());
            car.addProperty("RLID", ServerState.text(point, "RLID"));
            car.addProperty("pointName", ServerState.text(point, "RLName"));
            car.addProperty("cityNo", ServerState.text(point, "CityCode"));
            car.addProperty("Latitude_AMap", ServerState.text(point, "Latitude_AMap"));
            car.addProperty("Longitude_AMap", ServerState.text(point, "Longitude_AMap"));
        }
        // 网络还车的应答按 ControlBLEData 解析，data 须是对象
        JsonObject result = new JsonObject();
        result.addProperty("useBlue", "0");
        return result;
    }

    /**
     * 停车费报销：订单须是自己的、未取消；金额大于 0 且不超过 maxParkReim；须有票据照片；每单一次
     */
    Object parkReim(ApiRequest request) throws ApiException {
        JsonObject order = ReserveEndpoints.customerOrder(request, request.param("OrderID"));
        if (order == null) {
            return ReserveEndpoints.longOrder(request);
        }
        if (ReserveEndpoints.STATE_CANCELLED.equals(ReserveEndpoints.stateOf(order))) {
            throw new ApiException("订单已取消，不能报销停车费");
        }
        parkClaim(request, ServerState.text(order, "OrderID"), ServerState.text(order, "CusID"));
        return "";
    }

    /** 短租和长租共用：金额大于 0 且不超过 maxParkReim，须有票据照片，每单一次；记在 parkReims（state "0" 待审核） */
    static void parkClaim(ApiRequest request, String orderId, String cusId) throws ApiException {
        ServerState state = request.state();
        BigDecimal money = number(request.param("decMoney"));
        if (money.signum() <= 0) {
            throw new ApiException("请填写正确的报销金额");
        }
        BigDecimal max = number(rule(state, "maxParkReim", "100"));
        if (money.compareTo(max) > 0) {
            throw new ApiException("停车费报销每单不超过" + ReserveEndpoints.money(max) + "元");
        }
        if (request.param("imgs").trim().isEmpty()) {
            throw new ApiException("请上传停车费票据照片");
        }
        if (state.find("parkReims", "OrderID", orderId) != null) {
            throw new ApiException("该订单已申请过停车费报销");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("id", state.nextId("PR"));
        claim.addProperty("OrderID", orderId);
        claim.addProperty("CusID", cusId);
        claim.addProperty("decMoney", ReserveEndpoints.money(money));
        claim.addProperty("imgs", request.param("imgs"));
        claim.addProperty("state", "0");
        claim.addProperty("time", state.now());
        state.table("parkReims").add(claim);
    }
}
