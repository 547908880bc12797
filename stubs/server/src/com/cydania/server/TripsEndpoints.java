// Stand-in for the app's backend (no server can be had here): endpoints of A7 trips, order details, violations.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 我的行程：order/getMyRunningOrders、EVCOrderBills/GetEVCOrder_V20（Page、Rows）；
 * 长租退保证金：longrentRefund/refundBond（orderId、refundBondType、refundAccount）；
 * 违章：Illegal/IllegalList（pageNum、pageSize）、Illegal/IllegalDetail（Lid）、Illegal/SaveRechareIlla（Lid、imgs）。
 * <p>
 * 订单来自 "orders"（短租，OrderEntity 字段名）和 "longOrders"（长租，LongRentOrderEntity 字段名 + CusID + State），
 * 行程列表的每行是 OrderEntityByMyTravelEntity；长租的 businessType 为 "1"。
 * 违章来自 "illegals"（EVCID + 违章时间），按车辆和时间对到用户的订单上。
 */
public class TripsEndpoints {

    /** 进行中的订单状态：00 预约中、10 用车中、15 待支付 */
    static final String[] RUNNING_STATES = {"00", "10", "15"};
    /** 原路退保证金的期限：保证金支付后 180 天 */
    static final long REFUND_ORIGINAL_DAYS = 180;
    /** 支付接口的业务类型：违章代处理（罚款 + 手续费） */
    static final String BIZ_ILLEGAL = "03";

    static void register(StandInServer server) {
        TripsEndpoints endpoints = new TripsEndpoints();
        server.register("order/getMyRunningOrders", endpoints::getMyRunningOrders);
        server.register("EVCOrderBills/GetEVCOrder_V20", endpoints::getEVCOrder);
        server.register("longrentRefund/refundBond", endpoints::refundBond);
        server.register("Illegal/IllegalList", endpoints::illegalList);
        server.register("Illegal/IllegalDetail", endpoints::illegalDetail);
        server.register("Illegal/SaveRechareIlla", endpoints::saveRechareIlla);
        PayEndpoints.registerBizPayment(BIZ_ILLEGAL, new IllegalPayment());
    }

    /** 进行中的订单（短租、长租），data 为 OrderEntityByMyTravelEntity 数组，没有时为空数组 */
    Object getMyRunningOrders(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonArray result = new JsonArray();
        for (JsonObject trip : trips(request.state(), cusId)) {
            if (isRunning(ServerState.text(trip, "OrderState"))) {
                result.add(trip);
            }
        }
        return result;
    }

    /** 历史订单（已完成 20、已取消 99），按下单时间倒序分页，data 为 RowsEntity（total、rows） */
    Object getEVCOrder(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject trip : trips(request.state(), cusId)) {
            String orderState = ServerState.text(trip, "OrderState");
            if ("20".equals(orderState) || "99".equals(orderState)) {
                done.add(trip);
            }
        }
        JsonObject rows = new JsonObject();
        rows.addProperty("total", done.size());
        rows.add("rows", page(done, intParam(request, "Page", 1), intParam(request, "Rows", 10)));
        return rows;
    }

    /**
     * 退长租保证金。refundBondType "0"：原路退回，保证金支付超过 180 天时不能原路退，回 code "201"
     * 请用户填支付宝账号；"1"：退到 refundAccount（支付宝账号）。成功时 depositState 为 "1"（退款中），
     * data 为 DepositResultBean（code "200"）。
     */
    Object refundBond(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject order = longOrder(request.state(), request.param("orderId"));
        if (order == null || !cusId.equals(ServerState.text(order, "CusID"))) {
            throw new ApiException("订单不存在");
        }
        JsonObject info = order.getAsJsonObject("orderInfo");
        if (!"20".equals(longState(order))) {
            throw new ApiException("订单结束后才能申请退还保证金");
        }
        if (!"1".equals(ServerState.text(info, "isFreeze"))) {
            throw new ApiException("该订单没有需要退还的保证金");
        }
        if (!ServerState.text(info, "depositState").isEmpty()) {
            throw new ApiException("保证金已申请退还，请勿重复提交");
        }
        JsonObject result = new JsonObject();
        if ("1".equals(request.param("refundBondType"))) {
            String account = request.require("refundAccount", "请输入支付宝账号").trim();
            info.addProperty("refundAccount", account);
        } else if (daysSince(ServerState.text(info, "depositPayTime")) > REFUND_ORIGINAL_DAYS) {
            result.addProperty("code", "201");
            result.addProperty("errorMsg", "保证金支付已超过" + REFUND_ORIGINAL_DAYS + "天，无法原路退回，请填写本人实名认证的支付宝账号");
            return result;
        }
        info.addProperty("depositState", "1");
        info.addProperty("refundTime", request.state().now());
        result.addProperty("code", "200");
        result.addProperty("errorMsg", "");
        return result;
    }

    /** 用户的违章，按违章时间倒序分页，data 为 IllegalCarEntity（total、size、list） */
    Object illegalList(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject illegal : state.table("illegals")) {
            JsonObject trip = tripOf(state, illegal);
            if (trip != null && cusId.equals(ServerState.text(trip, "CusID"))) {
                JsonObject item = new JsonObject();
                item.addProperty("ILid", ServerState.text(illegal, "ILid"));
                item.addProperty("illgalTime", ServerState.text(illegal, "illgalTime"));
                item.addProperty("illgalPlace", ServerState.text(illegal, "illgalPlace"));
                item.addProperty("beharvior", ServerState.text(illegal, "beharvior"));
                item.addProperty("illegalState", ServerState.text(illegal, "illegalState"));
                mine.add(item);
            }
        }
        mine.sort(Comparator.comparing((JsonObject item) -> ServerState.text(item, "illgalTime")).reversed());
        JsonArray list = page(mine, intParam(request, "pageNum", 1), intParam(request, "pageSize", 10));
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.addProperty("size", list.size());
        result.add("list", list);
        return result;
    }

    /** 违章详情：违章、当时的订单（取还车时间地点）和车辆，data 为 IllegalDetailEntity */
    Object illegalDetail(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject illegal = myIllegal(request);
        JsonObject trip = tripOf(state, illegal);
        JsonObject car = state.find("cars", "EVCID", ServerState.text(illegal, "EVCID"));
        JsonObject detail = new JsonObject();
        detail.addProperty("lID", ServerState.text(illegal, "ILid"));
        detail.addProperty("OrderId", ServerState.text(trip, "OrderID"));
        detail.addProperty("customerID", ServerState.text(trip, "CusID"));
        detail.addProperty("StartTime", ServerState.text(trip, "OrderStartTime"));
        detail.addProperty("EndTime", ServerState.text(trip, "OrderEndTime"));
        detail.addProperty("tAddress", ServerState.text(trip, "BeginRLName"));
        detail.addProperty("rAddress", ServerState.text(trip, "EndRLName"));
        detail.addProperty("Place", ServerState.text(illegal, "illgalPlace"));
        detail.addProperty("IllegaTime", ServerState.text(illegal, "illgalTime"));
        detail.addProperty("IllegeBeharvior", ServerState.text(illegal, "beharvior"));
        detail.addProperty("IllegaScore", ServerState.text(illegal, "IllegaScore"));
        detail.addProperty("IllegaMoney", ServerState.text(illegal, "IllegaMoney"));
        detail.addProperty("serviceMoney", Double.parseDouble(orZero(ServerState.text(illegal, "serviceMoney"))));
        detail.addProperty("isEnable", ServerState.text(illegal, "isEnable"));
        detail.addProperty("BeharviorState", ServerState.text(illegal, "illegalState"));
        detail.addProperty("orderNumsber", ServerState.text(illegal, "orderNumsber"));
        detail.addProperty("carNoType", ServerState.text(illegal, "carNoType"));
        detail.addProperty("engineNo", ServerState.text(illegal, "engineNo"));
        detail.addProperty("image", ServerState.text(illegal, "image"));
        detail.addProperty("Reason", ServerState.text(illegal, "Reason"));
        detail.addProperty("RejectTime", ServerState.text(illegal, "RejectTime"));
        detail.addProperty("Number", ServerState.text(car, "EVCLicense"));
        detail.addProperty("CarModel", (ServerState.text(car, "EVCBNAME") + " " + ServerState.text(car, "EVCModelName")).trim());
        detail.addProperty("frameNo", ServerState.text(car, "frameNo"));
        return detail;
    }

    /**
     * 自行处理违章：提交处理凭证照片（imgs，逗号分隔的地址），未处理（0）或被驳回（4）的违章改为
     * 等待确认（1）
     */
    Object saveRechareIlla(ApiRequest request) throws ApiException {
        JsonObject illegal = myIllegal(request);
        String illegalState = ServerState.text(illegal, "illegalState");
        if (!"0".equals(illegalState) && !"4".equals(illegalState)) {
            throw new ApiException("该违章已在处理中，请勿重复提交");
        }
        String imgs = request.param("imgs").trim();
        if (imgs.isEmpty() || "null".equals(imgs)) {
            throw new ApiException("请上传违章处理凭证照片");
        }
        illegal.addProperty("illegalState", "1");
        illegal.addProperty("processImgs", imgs);
        illegal.addProperty("processTime", request.state().now());
        illegal.addProperty("Reason", "");
        return "提交成功";
    }

    /**
     * 违章代处理的支付（Payment/Recharge_V20，BizType "03"，relationId 为违章ID）：应付罚款加手续费，
     * 只有不扣分、允许代处理（isEnable "1"）且未处理（0、4）的违章可付；付清后违章改为处理中（2）
     */
    static class IllegalPayment implements PayEndpoints.BizPayment {

        @Override
        public double due(ServerState state, JsonObject customer, String relationId, JsonArray payInfo) throws ApiException {
            JsonObject illegal = state.find("illegals", "ILid", relationId);
            JsonObject trip = illegal == null ? null : tripOf(state, illegal);
            if (trip == null || !ServerState.text(customer, "CusID").equals(ServerState.text(trip, "CusID"))) {
                throw new ApiException("违章记录不存在");
            }
            String illegalState = ServerState.text(illegal, "illegalState");
            String score = ServerState.text(illegal, "IllegaScore");
            if (!"0".equals(illegalState) && !"4".equals(illegalState)) {
                throw new ApiException("该违章已在处理中");
            }
            if (!"1".equals(ServerState.text(illegal, "isEnable")) || !(score.isEmpty() || "0".equals(score))) {
                throw new ApiException("该违章不能代处理，请自行处理");
            }
            return Double.parseDouble(orZero(ServerState.text(illegal, "IllegaMoney")))
                    + Double.parseDouble(orZero(ServerState.text(illegal, "serviceMoney")));
        }

        @Override
        public void paid(ServerState state, JsonObject customer, String relationId, JsonArray payInfo, String channel) {
            JsonObject illegal = state.find("illegals", "ILid", relationId);
            if (illegal != null) {
                illegal.addProperty("illegalState", "2");
                illegal.addProperty("processTime", state.now());
            }
        }
    }

    // ---- 订单 ----

    /**
     * 用户的全部订单（短租和长租），每行为 OrderEntityByMyTravelEntity，按下单时间倒序
     */
    static List<JsonObject> trips(ServerState state, String cusId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : state.table("orders")) {
            if (cusId.equals(ServerState.text(order, "CusID"))) {
                result.add(shortTrip(state, order));
            }
        }
        for (JsonObject order : state.table("longOrders")) {
            if (cusId.equals(ServerState.text(order, "CusID"))) {
                result.add(longTrip(order));
            }
        }
        result.sort(Comparator.comparing((JsonObject trip) -> ServerState.text(trip, "OrderApplyTime")).reversed());
        return result;
    }

    /** 短租订单（orders 表的一行）按行程列表的字段 */
    static JsonObject shortTrip(ServerState state, JsonObject order) {
        JsonObject trip = new JsonObject();
        trip.addProperty("OrderID", ServerState.text(order, "OrderID"));
        trip.addProperty("CusID", ServerState.text(order, "CusID"));
        trip.addProperty("EVCID", ServerState.text(order, "EVCID"));
        trip.addProperty("OrderCode", ServerState.text(order, "OrderCode"));
        trip.addProperty("OrderState", ServerState.text(order, "OrderState"));
        trip.addProperty("OrderApplyTime", ServerState.text(order, "OrderApplyTime"));
        trip.addProperty("OrderStartTime", first(order, "OrderStartTime", "useEvcTime"));
        trip.addProperty("OrderEndTime", first(order, "OrderEndTime", "ReturnEvcTime"));
        trip.addProperty("ReturnEvcTime", ServerState.text(order, "ReturnEvcTime"));
        trip.addProperty("OrderDuration", first(order, "OrderDuration", "DurationTime"));
        trip.addProperty("BillAmount", first(order, "billAmount", "BillAmount"));
        trip.addProperty("APTaxInAmount", first(order, "APTaxInAmount", "payMoney"));
        trip.addProperty("BeginRLName", beginRLName(state, order));
        trip.addProperty("EndRLName", endRLName(order));
        trip.addProperty("pickUpId", first(order, "pickUpId", "RLID"));
        trip.addProperty("returnId", first(order, "returnId", "rtRLId"));
        trip.addProperty("isPay", ServerState.text(order, "isPay"));
        trip.addProperty("businessType", "0");
        return trip;
    }

    /**
     * 长租订单（longOrders 表的一行）按行程列表的字段：orderInfo 的字段，状态取 State；
     * 金额（BillAmount、APTaxInAmount）不含保证金（isFreeze "1" 时的 depositMoney，可退，不算行程费用）
     */
    static JsonObject longTrip(JsonObject order) {
        JsonObject info = order.has("orderInfo") && order.get("orderInfo").isJsonObject()
                ? order.getAsJsonObject("orderInfo") : new JsonObject();
        JsonObject trip = new JsonObject();
        for (String field : new String[]{"OrderID", "EVCID", "OrderCode", "OrderDuration", "OrderApplyTime",
                "OrderStartTime", "OrderEndTime", "ReturnEvcTime", "CheckDeductible", "pickUpId",
                "returnId", "isPay", "name", "mobile", "runMileage"}) {
            trip.addProperty(field, ServerState.text(info, field));
        }
        BigDecimal deposit = "1".equals(ServerState.text(info, "isFreeze")) ? decimal(ServerState.text(info, "depositMoney")) : BigDecimal.ZERO;
        for (String field : new String[]{"BillAmount", "APTaxInAmount"}) {
            String amount = ServerState.text(info, field);
            trip.addProperty(field, amount.isEmpty() ? "" : decimal(amount).subtract(deposit).max(BigDecimal.ZERO)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        trip.addProperty("CusID", ServerState.text(order, "CusID"));
        trip.addProperty("OrderState", longState(order));
        trip.addProperty("BeginRLName", firstNonEmpty(ServerState.text(info, "BeginRLName"),
                ServerState.text(objectOf(order, "pickPoint"), "RLName")));
        trip.addProperty("EndRLName", firstNonEmpty(ServerState.text(info, "EndRLName"),
                ServerState.text(objectOf(order, "returnPoint"), "RLName")));
        trip.addProperty("businessType", "1");
        return trip;
    }

    /** 长租订单的状态：State，没有时取 orderInfo.OrderState */
    static String longState(JsonObject order) {
        return firstNonEmpty(ServerState.text(order, "State"), ServerState.text(objectOf(order, "orderInfo"), "OrderState"));
    }

    /** 按 orderInfo.OrderID 找长租订单 */
    static JsonObject longOrder(ServerState state, String orderId) {
        for (JsonObject order : state.table("longOrders")) {
            if (!orderId.isEmpty() && orderId.equals(ServerState.text(objectOf(order, "orderInfo"), "OrderID"))) {
                return order;
            }
        }
        return null;
    }

    static boolean isRunning(String orderState) {
        for (String running : RUNNING_STATES) {
            if (running.equals(orderState)) {
                return true;
            }
        }
        return false;
    }

    private static String beginRLName(ServerState state, JsonObject order) {
        String name = ServerState.text(objectOf(order, "RentalLocation"), "RLName");
        if (name.isEmpty()) {
            String rlId = firstNonEmpty(first(order, "pickUpId", "RLID"), ServerState.text(objectOf(order, "EVCInfo"), "RLID"));
            name = ServerState.text(state.find("rentalLocations", "RLID", rlId), "RLName");
        }
        return name;
    }

    private static String endRLName(JsonObject order) {
        return firstNonEmpty(ServerState.text(order, "rtRLName"), ServerState.text(objectOf(order, "rtRentalLocation"), "RLName"));
    }

    // ---- 违章 ----

    /** 违章发生时正在用这辆车的订单（行程字段），没有时为 null */
    static JsonObject tripOf(ServerState state, JsonObject illegal) {
        String evcId = ServerState.text(illegal, "EVCID");
        String time = ServerState.text(illegal, "illgalTime");
        for (JsonObject customer : state.table("customers")) {
            for (JsonObject trip : trips(state, ServerState.text(customer, "CusID"))) {
                String start = ServerState.text(trip, "OrderStartTime");
                String end = ServerState.text(trip, "OrderEndTime");
                if (evcId.equals(ServerState.text(trip, "EVCID")) && !start.isEmpty()
                        && start.compareTo(time) <= 0 && (end.isEmpty() || time.compareTo(end) <= 0)) {
                    return trip;
                }
            }
        }
        return null;
    }

    /** 请求的违章（Lid），须是当前用户用车时的违章 */
    private JsonObject myIllegal(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject illegal = request.state().find("illegals", "ILid", request.param("Lid"));
        JsonObject trip = illegal == null ? null : tripOf(request.state(), illegal);
        if (trip == null || !cusId.equals(ServerState.text(trip, "CusID"))) {
            throw new ApiException("违章记录不存在");
        }
        return illegal;
    }

    // ---- 工具 ----

    /** 第 pageNum 页（从 1 起），每页 pageSize 条 */
    static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray result = new JsonArray();
        int from = Math.max(pageNum - 1, 0) * Math.max(pageSize, 1);
        for (int i = from; i < rows.size() && i < from + Math.max(pageSize, 1); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    static int intParam(ApiRequest request, String name, int defaultValue) {
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static JsonObject objectOf(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /** 几个字段中第一个非空的值 */
    static String first(JsonObject row, String... fields) {
        for (String field : fields) {
            String value = ServerState.text(row, field);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String orZero(String value) {
        return value.isEmpty() ? "0" : value;
    }

    /** 距今的天数；时间为空或格式不对时按很久以前 */
    private static long daysSince(String time) {
        try {
            Date date = new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).parse(time);
            return (System.currentTimeMillis() - date.getTime()) / (24 * 3600 * 1000L);
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
