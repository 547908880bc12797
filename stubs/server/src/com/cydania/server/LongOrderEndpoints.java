// Stand-in for the app's backend (no server can be had here): endpoints of A11 long rent: order lifecycle.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 长租订单：order/getMyRunningLongrentOrder、order/getCancelOrderPenaltyInfo（orderId）。
 * 短租与长租共用的路径上，订单号是长租订单时由短租的接口转到这里（ReserveEndpoints.forLongOrders）：
 * 取车 StartUseEVC_V304、取消 CancelEVCOrder_V30、控车 EVCControl_V305、改还车网点 SendReturnRL、
 * 还车照片 addReturnFeedback、还车 ReturnEVC_V304、停车费报销 ParkReimbusment；账单 OrderBillExpenseInvoice_V305
 * 和支付 Recharge_V20（BizType "05" 预订费用；"06" 续租，PayInfo 有 Key "relet"、Note1 为新的还车时间，或还车后结算）
 * 登记在 PayEndpoints。
 * <p>
 * 表 "longOrders"：每行为 LongRentOrderEntity 的 Gson 名（isNeedFreeze、longrentConfig、pickPoint、returnPoint、
 * orderInfo、carInfo）加 CusID、State（00 预订中、10 用车中、15 待支付、20 已完成、99 已取消，与 orderInfo.OrderState 一致）；
 * 服务端字段 bill：items（费用项 Name、Amount）、unchecked（下单时未选的附加服务 id）。
 * orderInfo 的 BillAmount 为费用合计，APTaxInAmount 为已付，needPayAmountInTax 为待付。
 * 规则：未支付的订单超过 paymentReserve 分钟自动取消；已付款的订单在取车时间前 miniPrepare 分钟起安排同车型的空闲车；
 * 取消的违约金按距取车时间的小时数取表 "longCancelRules"（seed-longorder.json）的比例乘首日租金，余款退回余额；
 * 还车须在还车网点 driveRules.returnRadius 米内（与短租相同），晚于应还时间加 returnBuffer 分钟时按超出的天数
 * （不足一天按一天）和日租金收超时费用。
 */
public class LongOrderEndpoints {

    static void register(StandInServer server) {
        LongOrderEndpoints endpoints = new LongOrderEndpoints();
        server.register("order/getMyRunningLongrentOrder", endpoints::myRunningOrder);
        server.register("order/getCancelOrderPenaltyInfo", endpoints::cancelPenaltyInfo);
        ReserveEndpoints.forLongOrders("EVCOrderBills/StartUseEVC_V304", LongOrderEndpoints::startUse);
        ReserveEndpoints.forLongOrders("EVCOrderBills/CancelEVCOrder_V30", LongOrderEndpoints::cancel);
        ReserveEndpoints.forLongOrders("VehicleManager/EVCControl_V305", LongOrderEndpoints::control);
        ReserveEndpoints.forLongOrders("EVCOrderBills/SendReturnRL", LongOrderEndpoints::setReturnPoint);
        ReserveEndpoints.forLongOrders("EVCOrderBills/addReturnFeedback", LongOrderEndpoints::addReturnFeedback);
        ReserveEndpoints.forLongOrders("EVCOrderBills/ReturnEVC_V304", LongOrderEndpoints::returnCar);
        ReserveEndpoints.forLongOrders("ParkReim/ParkReimbusment", LongOrderEndpoints::parkReim);
        PayEndpoints.registerBill("longOrders", (state, customer, orderId) -> {
            JsonObject order = findOrder(state, orderId);
            return order == null || !ServerState.text(customer, "CusID").equals(ServerState.text(order, "CusID"))
                    ? null : bill(state, order);
        });
        PayEndpoints.registerBizPayment("05", new LongPayment(false));
        PayEndpoints.registerBizPayment("06", new LongPayment(true));
    }

    /** 用户进行中的长租订单（LongRentOrderEntity），没有时 data 为 null */
    Object myRunningOrder(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = runningOrder(state, ServerState.text(request.customer(), "CusID"));
        return order == null ? null : view(order);
    }

    /**
     * 取消规则和违约金（CancelRuleInfo）：penaltyDesc 为各档规则，fitPenaltyDescIndex 为按距取车时间适用的一档，
     * 已取车的订单不能取消
     */
    Object cancelPenaltyInfo(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, request.param("orderId"));
        refresh(state, order);
        checkCancelable(order);
        JsonObject info = orderInfo(order);
        Penalty penalty = penalty(state, order);
        JsonObject result = new JsonObject();
        JsonObject ruleOrder = new JsonObject();
        for (String field : new String[]{"OrderID", "CusID", "OrderCode", "OrderState", "OrderApplyTime", "OrderStartTime",
                "OrderEndTime", "BeginRLName", "EndRLName", "EVCMName", "EVCBName", "BillAmount", "APTaxInAmount",
                "pickUpId", "returnId", "carModelId", "isPay", "cityNo", "businessType", "shouldReturnTime"}) {
            ruleOrder.addProperty(field, ServerState.text(info, field));
        }
        result.add("orderInfo", ruleOrder);
        JsonArray desc = new JsonArray();
        for (JsonObject rule : state.table("longCancelRules")) {
            desc.add(ServerState.text(rule, "desc"));
        }
        result.add("penaltyDesc", desc);
        result.addProperty("fitPenaltyDescIndex", String.valueOf(penalty.ruleIndex));
        result.addProperty("penaltyAmount", LongRentEndpoints.text(penalty.amount));
        result.addProperty("refundAmount", LongRentEndpoints.text(penalty.refund));
        result.addProperty("penaltyAmountDesc", "首日租金" + LongRentEndpoints.text(penalty.firstDay) + "元，已付"
                + LongRentEndpoints.text(penalty.paid) + "元，违约金" + LongRentEndpoints.text(penalty.amount) + "元");
        JsonArray invoice = new JsonArray();
        for (JsonObject item : items(order)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("Name", ServerState.text(item, "Name"));
            bean.addProperty("Amount", ServerState.text(item, "Amount"));
            invoice.add(bean);
        }
        result.add("expenseInvoice", invoice);
        return result;
    }

    // ---- 短租、长租共用的路径（ReserveEndpoints.forLongOrders） ----

    private static String orderIdOf(ApiRequest request) {
        for (String field : new String[]{"OrderID", "orderId"}) {
            if (!request.param(field).trim().isEmpty()) {
                return request.param(field).trim();
            }
        }
        return "";
    }

    /**
     * 取消（CancelEVCOrder_V30）：已取车的不能取消；已付款的扣违约金后余款退回余额，已安排的车辆空出。data 为文字。
     */
    static Object cancel(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, orderIdOf(request));
        refresh(state, order);
        checkCancelable(order);
        Penalty penalty = penalty(state, order);
        if (penalty.refund.signum() > 0) {
            String cusId = ServerState.text(order, "CusID");
            JsonObject account = WalletEndpoints.account(state, cusId);
            WalletEndpoints.setMoney(account, "Balance", WalletEndpoints.money(account, "Balance").add(penalty.refund));
            WalletEndpoints.record(state, cusId, "长租取消退款", penalty.refund, "余额", "");
        }
        JsonObject info = orderInfo(order);
        // 退款后费用只剩违约金
        billRow(order).add("items", new JsonArray());
        info.addProperty("APTaxInAmount", LongRentEndpoints.text(penalty.amount));
        if (penalty.amount.signum() > 0) {
            addItem(order, "取消违约金", penalty.amount);
        }
        updateTotals(order);
        info.addProperty("Reason", "用户取消");
        info.addProperty("cancelTime", state.now());
        releaseCar(state, order, null);
        setState(order, "99");
        return "取消成功";
    }

    /** 取车（StartUseEVC_V304）：须已预授权或交押金、已付款、已安排车辆。data 为文字。 */
    static Object startUse(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, orderIdOf(request));
        refresh(state, order);
        JsonObject info = orderInfo(order);
        String orderState = ServerState.text(order, "State");
        if ("10".equals(orderState)) {
            throw new ApiException("订单已在用车中");
        }
        if (!"00".equals(orderState)) {
            throw new ApiException("订单已结束，请刷新");
        }
        if ("1".equals(ServerState.text(order, "isNeedFreeze"))) {
            throw new ApiException("请先完成预授权");
        }
        if (!"1".equals(ServerState.text(info, "isPay"))) {
            throw new ApiException("请先支付订单费用");
        }
        String evcId = ServerState.text(info, "EVCID");
        if (evcId.isEmpty()) {
            throw new ApiException("车辆正在安排中，请稍后取车");
        }
        if (!request.param("EVCID").isEmpty() && !evcId.equals(request.param("EVCID"))) {
            throw new ApiException("车辆与订单不符");
        }
        info.addProperty("useEvcTime", state.now());
        setState(order, "10");
        return "取车成功";
    }

    /**
     * 控车（EVCControl_V305，Order 为命令）：订单安排的车；预订中只能鸣笛、闪灯找车；车辆 online 为 "0" 时
     * 以 errcode 300 拒绝。命令记在 carCommands 表，data 为 ControlBLEBean（useBlue "0"）。
     */
    static Object control(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, orderIdOf(request));
        String orderState = ServerState.text(order, "State");
        String command = request.param("Order");
        if (!"00".equals(orderState) && !"10".equals(orderState)) {
            throw new ApiException("订单已结束，不能控车");
        }
        JsonObject car = state.find("cars", "EVCID", ServerState.text(orderInfo(order), "EVCID"));
        if (car == null || !ServerState.text(car, "EVCENo").equals(request.param("EVCENo"))) {
            throw new ApiException("车辆与订单不符");
        }
        if (!Arrays.asList("OPEN", "CLOSE", "WHISTLE", "FLASHERS", "ELECTRIFY").contains(command)) {
            throw new ApiException("不支持的控车命令");
        }
        if ("00".equals(orderState) && !"WHISTLE".equals(command) && !"FLASHERS".equals(command)) {
            throw new ApiException("请先取车");
        }
        boolean bluetooth = "1".equals(request.param("opType"));
        if (!bluetooth && "0".equals(ServerState.text(car, "online"))) {
            throw new ApiException("300", "车辆信号弱，远程控车失败，请靠近车辆后重试");
        }
        DriveEndpoints.carCommand(state, car, ServerState.text(orderInfo(order), "OrderID"), ServerState.text(order, "CusID"),
                command, bluetooth);
        JsonObject result = new JsonObject();
        result.addProperty("useBlue", "0");
        return result;
    }

    /** 改还车网点（SendReturnRL，returnRLId）：须为开通长租的网点。data 为文字。 */
    static Object setReturnPoint(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, orderIdOf(request));
        String orderState = ServerState.text(order, "State");
        if (!"00".equals(orderState) && !"10".equals(orderState)) {
            throw new ApiException("订单已结束");
        }
        JsonObject point = state.find("rentalLocations", "RLID", request.param("returnRLId"));
        if (point == null || !"1".equals(ServerState.text(point, "longrentState"))) {
            throw new ApiException("该网点暂不支持长租还车");
        }
        order.add("returnPoint", point.deepCopy());
        orderInfo(order).addProperty("returnId", ServerState.text(point, "RLID"));
        orderInfo(order).addProperty("EndRLName", ServerState.text(point, "RLName"));
        return "";
    }

    /** 还车照片（addReturnFeedback，carPhotos 逗号分隔，至少 3 张）：记在 returnFeedbacks 表。data 为 null。 */
    static Object addReturnFeedback(ApiRequest request) throws ApiException {
        JsonObject order = requireOrder(request, orderIdOf(request));
        if (!"10".equals(ServerState.text(order, "State"))) {
            throw new ApiException("订单不在用车中");
        }
        JsonObject info = orderInfo(order);
        DriveEndpoints.returnFeedback(request, ServerState.text(info, "OrderID"), ServerState.text(info, "EVCID"),
                ServerState.text(order, "CusID"));
        return null;
    }

    /**
     * 还车（ReturnEVC_V304，UserLa/UserLo 或蓝牙还车的 lat/lgt）：须在还车网点附近；用车中的订单改为待支付（15），
     * 晚于应还时间加缓冲时间时加超时费用；车辆停到还车网点并空出。data 为文字。
     */
    static Object returnCar(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject order = requireOrder(request, orderIdOf(request));
        if (!"10".equals(ServerState.text(order, "State"))) {
            throw new ApiException("订单不在用车中");
        }
        JsonObject point = objectOf(order, "returnPoint");
        double[] at = LongRentEndpoints.latLng((request.param("lat").isEmpty() ? request.param("UserLa") : request.param("lat"))
                + "," + (request.param("lgt").isEmpty() ? request.param("UserLo") : request.param("lgt")));
        double[] pointAt = LongRentEndpoints.latLng(ServerState.text(point, "Latitude_AMap") + ","
                + ServerState.text(point, "Longitude_AMap"));
        if (at == null) {
            throw new ApiException("无法获取您的位置，请打开定位后重试");
        }
        JsonElement rules = state.value("driveRules");
        String radius = rules != null && rules.isJsonObject() ? ServerState.text(rules.getAsJsonObject(), "returnRadius") : "";
        if (pointAt == null || MapEndpoints.distance(at[0], at[1], pointAt[0], pointAt[1])
                > LongRentEndpoints.intOf(radius, 500)) {
            throw new ApiException("请将车辆停到还车网点（" + ServerState.text(point, "RLName") + "）后再还车");
        }
        JsonObject info = orderInfo(order);
        Calendar now = Calendar.getInstance();
        Calendar due = LongRentEndpoints.parseTime(ServerState.text(info, "shouldReturnTime"));
        if (due != null) {
            Calendar late = (Calendar) due.clone();
            late.add(Calendar.MINUTE, LongRentEndpoints.intOf(ServerState.text(objectOf(order, "longrentConfig"), "returnBuffer"), 0));
            if (now.after(late)) {
                long millis = now.getTimeInMillis() - due.getTimeInMillis();
                int days = (int) ((millis + LongRentEndpoints.DAY_MILLIS - 1) / LongRentEndpoints.DAY_MILLIS);
                JsonObject rentInfo = rentInfo(state, order);
                BigDecimal fee = rentInfo == null ? BigDecimal.ZERO : LongRentEndpoints.originalCost(rentInfo, due, days);
                addItem(order, "超时费用（" + days + "天）", fee);
            }
        }
        info.addProperty("ReturnEvcTime", state.now());
        info.addProperty("OrderEndTime", state.now());
        info.addProperty("EndRLName", ServerState.text(point, "RLName"));
        releaseCar(state, order, point);
        setState(order, "15");
        return "";
    }

    /**
     * 停车费报销（ParkReimbusment，decMoney、imgs）：金额不超过 driveRules.maxParkReim（默认 100），每单一次，
     * 记在 parkReims 表（state "0" 待审核）。data 为文字。
     */
    static Object parkReim(ApiRequest request) throws ApiException {
        JsonObject order = requireOrder(request, orderIdOf(request));
        String orderId = ServerState.text(orderInfo(order), "OrderID");
        if ("99".equals(ServerState.text(order, "State"))) {
            throw new ApiException("订单已取消，不能报销停车费");
        }
        DriveEndpoints.parkClaim(request, orderId, ServerState.text(order, "CusID"));
        return "";
    }

    // ---- 账单与支付（PayEndpoints） ----

    /**
     * 账单（OrderDetailEntity）：OrderInfo 带 BillAmount、APTaxInAmount、needPayAmountInTax，ExpenseInvoice 为各项费用
     */
    static JsonObject bill(ServerState state, JsonObject order) {
        refresh(state, order);
        JsonObject info = orderInfo(order).deepCopy();
        JsonArray invoice = new JsonArray();
        for (JsonObject item : items(order)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("Name", ServerState.text(item, "Name"));
            bean.addProperty("Amount", ServerState.text(item, "Amount"));
            invoice.add(bean);
        }
        JsonObject result = new JsonObject();
        result.add("OrderInfo", info);
        result.addProperty("PayMoney", ServerState.text(info, "needPayAmountInTax"));
        result.add("ExpenseInvoice", invoice);
        result.add("Deduction", new JsonArray());
        return result;
    }

    /**
     * 长租的支付：BizType "05" 预订费用（预订中、未付款、不待预授权）；"06" 且 PayInfo 有 Key "relet" 时为续租
     * （用车中，Note1 为新的还车时间），否则为还车后的待付金额（待支付 15，付清后完成 20）
     */
    static class LongPayment implements PayEndpoints.BizPayment {

        private final boolean mEnd;

        LongPayment(boolean end) {
            mEnd = end;
        }

        @Override
        public double due(ServerState state, JsonObject customer, String relationId, JsonArray payInfo) throws ApiException {
            JsonObject order = requireOrder(state, customer, relationId);
            refresh(state, order);
            String orderState = ServerState.text(order, "State");
            JsonObject info = orderInfo(order);
            if (!mEnd) {
                if (!"00".equals(orderState) || "1".equals(ServerState.text(info, "isPay"))) {
                    throw new ApiException("订单无需支付");
                }
                if ("1".equals(ServerState.text(order, "isNeedFreeze"))) {
                    throw new ApiException("请先完成预授权");
                }
                return LongOrderEndpoints.due(info).doubleValue();
            }
            String reletEnd = reletEnd(payInfo);
            if (reletEnd != null) {
                if (!"10".equals(orderState)) {
                    throw new ApiException("用车中的订单才能续租");
                }
                return reletFees(state, order, reletEnd).total.doubleValue();
            }
            if (!"15".equals(orderState)) {
                throw new ApiException("订单无需支付");
            }
            return LongOrderEndpoints.due(info).doubleValue();
        }

        @Override
        public void paid(ServerState state, JsonObject customer, String relationId, JsonArray payInfo, String channel) {
            JsonObject order;
            BigDecimal amount;
            try {
                order = requireOrder(state, customer, relationId);
                amount = BigDecimal.valueOf(due(state, customer, relationId, payInfo));
            } catch (ApiException e) {
                return;
            }
            JsonObject info = orderInfo(order);
            String reletEnd = mEnd ? reletEnd(payInfo) : null;
            if (reletEnd != null) {
                Relet relet;
                try {
                    relet = reletFees(state, order, reletEnd);
                } catch (ApiException e) {
                    return;
                }
                for (JsonObject item : relet.items) {
                    item.addProperty("Name", "续租" + ServerState.text(item, "Name"));
                    billRow(order).getAsJsonArray("items").add(item);
                }
                info.addProperty("shouldReturnTime", relet.end);
                info.addProperty("OrderEndTime", relet.end);
                Calendar start = LongRentEndpoints.parseTime(ServerState.text(info, "OrderStartTime"));
                Calendar end = LongRentEndpoints.parseTime(relet.end);
                if (start != null && end != null) {
                    long millis = end.getTimeInMillis() - start.getTimeInMillis();
                    info.addProperty("OrderDuration", ((millis + LongRentEndpoints.DAY_MILLIS - 1) / LongRentEndpoints.DAY_MILLIS) + "天");
                }
            }
            info.addProperty("APTaxInAmount", LongRentEndpoints.text(
                    LongRentEndpoints.money(ServerState.text(info, "APTaxInAmount")).add(amount)));
            updateTotals(order);
            if (!mEnd) {
                info.addProperty("isPay", "1");
                info.addProperty("payTime", state.now());
                if ("1".equals(ServerState.text(info, "isFreeze"))) {
                    info.addProperty("depositPayTime", state.now());
                }
                refresh(state, order);
            } else if (reletEnd == null) {
                setState(order, "20");
            }
        }
    }

    /** PayInfo 里续租项（Key "relet"）的 Note1，没有时为 null */
    static String reletEnd(JsonArray payInfo) {
        for (JsonObject item : LongRentEndpoints.objects(payInfo)) {
            if ("relet".equals(ServerState.text(item, "Key"))) {
                return ServerState.text(item, "Note1");
            }
        }
        return null;
    }

    private static class Relet {
        List<JsonObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String end;
    }

    /** 续租费用：从当前应还时间到新的还车时间，租金和下单时选了的附加服务 */
    private static Relet reletFees(ServerState state, JsonObject order, String reletEnd) throws ApiException {
        JsonObject info = orderInfo(order);
        Calendar start = LongRentEndpoints.parseTime(ServerState.text(info, "shouldReturnTime"));
        Calendar end = LongRentEndpoints.parseTime(reletEnd);
        if (start == null || end == null) {
            throw new ApiException("请选择续租天数");
        }
        JsonObject rentInfo = rentInfo(state, order);
        if (rentInfo == null) {
            throw new ApiException("该车型暂停长租");
        }
        int days = LongRentEndpoints.checkPeriod(rentInfo, start, end, true);
        Relet relet = new Relet();
        relet.end = LongRentEndpoints.format(end, ReserveEndpoints.TIME_FORMAT);
        for (JsonElement element : LongRentEndpoints.fees(rentInfo, start, days, uncheckedFees(order), false)) {
            JsonObject item = element.getAsJsonObject();
            if (!"1".equals(ServerState.text(item, "unchecked"))) {
                relet.items.add(item);
                relet.total = relet.total.add(LongRentEndpoints.money(ServerState.text(item, "Amount")));
            }
        }
        return relet;
    }

    // ---- 订单 ----

    /** 新订单（LongRentEndpoints 下单时调用）：State "00"，未付款，车辆待安排 */
    static JsonObject newOrder(ServerState state, JsonObject customer, JsonObject rentInfo, JsonObject pickPoint,
                               JsonObject returnPoint, JsonArray items, Calendar start, Calendar end, int days,
                               boolean payDeposit) {
        String cusId = ServerState.text(customer, "CusID");
        String orderId = state.nextId("LR");
        JsonObject order = new JsonObject();
        order.addProperty("CusID", cusId);
        order.addProperty("State", "00");
        boolean zhimaFree = "1".equals(ServerState.text(state.find("accounts", "CusID", cusId), "zhimaFreeState"));
        order.addProperty("isNeedFreeze", payDeposit || zhimaFree ? "0" : "1");

        JsonObject config = new JsonObject();
        config.addProperty("id", ServerState.text(rentInfo, "id"));
        for (String field : new String[]{"pickUpStart", "pickUpEnd", "maxSubscribe", "miniRent", "maxRent", "miniPrepare",
                "returnBuffer", "deposit", "paymentReserve"}) {
            config.addProperty(field, ServerState.text(rentInfo, field));
        }
        config.addProperty("updateBy", "");
        config.addProperty("updateTime", "");
        order.add("longrentConfig", config);
        order.add("pickPoint", pickPoint);
        order.add("returnPoint", returnPoint);

        JsonObject info = new JsonObject();
        info.addProperty("OrderID", orderId);
        info.addProperty("OrderCode", "JBL" + LongRentEndpoints.format(Calendar.getInstance(), "yyyyMMdd") + orderId.substring(2));
        info.addProperty("CusID", cusId);
        info.addProperty("EVCID", "");
        info.addProperty("EVCLicense", "");
        info.addProperty("EVCMName", ServerState.text(rentInfo, "modelName"));
        info.addProperty("EVCBName", ServerState.text(rentInfo, "brandName"));
        info.addProperty("CarModelImg", ServerState.text(rentInfo, "carModelImg"));
        info.addProperty("carModelId", ServerState.text(rentInfo, "modelId"));
        info.addProperty("cityNo", ServerState.text(rentInfo, "cityNo"));
        info.addProperty("businessType", "1");
        info.addProperty("OrderState", "00");
        info.addProperty("OrderApplyTime", state.now());
        info.addProperty("OrderStartTime", LongRentEndpoints.format(start, ReserveEndpoints.TIME_FORMAT));
        info.addProperty("OrderEndTime", LongRentEndpoints.format(end, ReserveEndpoints.TIME_FORMAT));
        info.addProperty("shouldReturnTime", LongRentEndpoints.format(end, ReserveEndpoints.TIME_FORMAT));
        info.addProperty("ReturnEvcTime", "");
        info.addProperty("OrderDuration", days + "天");
        info.addProperty("pickUpId", ServerState.text(pickPoint, "RLID"));
        info.addProperty("returnId", ServerState.text(returnPoint, "RLID"));
        info.addProperty("BeginRLName", ServerState.text(pickPoint, "RLName"));
        info.addProperty("EndRLName", ServerState.text(returnPoint, "RLName"));
        info.addProperty("pickLatitude", ServerState.text(pickPoint, "Latitude_AMap"));
        info.addProperty("pickLongitute", ServerState.text(pickPoint, "Longitude_AMap"));
        info.addProperty("returnLatitude", ServerState.text(returnPoint, "Latitude_AMap"));
        info.addProperty("returnLongitute", ServerState.text(returnPoint, "Longitude_AMap"));
        info.addProperty("isPay", "0");
        info.addProperty("isFreeze", payDeposit ? "1" : "0");
        info.addProperty("depositMoney", payDeposit ? ServerState.text(rentInfo, "deposit") : "0");
        info.addProperty("depositState", "");
        info.addProperty("name", ServerState.text(customer, "CusName"));
        info.addProperty("mobile", ServerState.text(customer, "CusMobile"));
        info.addProperty("APTaxInAmount", "0.00");
        order.add("orderInfo", info);

        // 安排车辆前只有车型信息
        JsonObject car = new JsonObject();
        car.addProperty("eVCModelID", ServerState.text(rentInfo, "modelId"));
        car.addProperty("EVCModelName", ServerState.text(rentInfo, "modelName"));
        car.addProperty("EVCBNAME", ServerState.text(rentInfo, "brandName"));
        car.addProperty("CarModelImg", ServerState.text(rentInfo, "carModelImg"));
        car.addProperty("FullMileage", ServerState.text(rentInfo, "fullMileage"));
        car.addProperty("LoadNum", ServerState.text(rentInfo, "loadNum"));
        order.add("carInfo", car);

        JsonObject bill = new JsonObject();
        bill.add("items", items);
        JsonArray unchecked = new JsonArray();
        for (JsonObject fee : LongRentEndpoints.objects(rentInfo.get("fees"))) {
            boolean chosen = false;
            for (JsonObject item : LongRentEndpoints.objects(items)) {
                chosen |= ServerState.text(fee, "id").equals(ServerState.text(item, "id"));
            }
            if (!chosen) {
                unchecked.add(ServerState.text(fee, "id"));
            }
        }
        bill.add("unchecked", unchecked);
        order.add("bill", bill);
        updateTotals(order);
        return order;
    }

    /** 用户进行中的长租订单（先按时间更新状态），没有时为 null */
    static JsonObject runningOrder(ServerState state, String cusId) {
        for (JsonObject order : state.table("longOrders")) {
            if (cusId.equals(ServerState.text(order, "CusID"))
                    && LongRentEndpoints.RUNNING_STATES.contains(ServerState.text(order, "State"))) {
                refresh(state, order);
                if (LongRentEndpoints.RUNNING_STATES.contains(ServerState.text(order, "State"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** 按订单号找长租订单 */
    static JsonObject findOrder(ServerState state, String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            return null;
        }
        for (JsonObject order : state.table("longOrders")) {
            if (orderId.equals(ServerState.text(objectOf(order, "orderInfo"), "OrderID"))) {
                return order;
            }
        }
        return null;
    }

    /** 当前用户的长租订单，没有时拒绝 */
    static JsonObject requireOrder(ApiRequest request, String orderId) throws ApiException {
        return requireOrder(request.state(), request.customer(), orderId);
    }

    static JsonObject requireOrder(ServerState state, JsonObject customer, String orderId) throws ApiException {
        JsonObject order = findOrder(state, orderId.trim());
        if (order == null || !ServerState.text(customer, "CusID").equals(ServerState.text(order, "CusID"))) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    static JsonObject orderInfo(JsonObject order) {
        JsonObject info = objectOf(order, "orderInfo");
        if (!order.has("orderInfo")) {
            order.add("orderInfo", info);
        }
        return info;
    }

    /** 下单时未选的附加服务 id */
    static List<String> uncheckedFees(JsonObject order) {
        List<String> ids = new ArrayList<>();
        JsonElement unchecked = billRow(order).get("unchecked");
        if (unchecked != null && unchecked.isJsonArray()) {
            for (JsonElement id : unchecked.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /**
     * 按时间更新：未付款超过 paymentReserve 分钟自动取消；信用免押已开通时不再需要预授权；
     * 已付款、到了取车时间前 miniPrepare 分钟时安排车辆
     */
    static void refresh(ServerState state, JsonObject order) {
        if (!"00".equals(ServerState.text(order, "State"))) {
            return;
        }
        JsonObject info = orderInfo(order);
        JsonObject config = objectOf(order, "longrentConfig");
        long now = System.currentTimeMillis();
        if (!"1".equals(ServerState.text(info, "isPay"))) {
            Calendar applied = LongRentEndpoints.parseTime(ServerState.text(info, "OrderApplyTime"));
            int reserve = LongRentEndpoints.intOf(ServerState.text(config, "paymentReserve"), 15);
            if (applied != null && now > applied.getTimeInMillis() + reserve * 60 * 1000L) {
                info.addProperty("Reason", "超时未支付，订单已取消");
                setState(order, "99");
                return;
            }
        }
        if ("1".equals(ServerState.text(order, "isNeedFreeze"))
                && "1".equals(ServerState.text(state.find("accounts", "CusID", ServerState.text(order, "CusID")), "zhimaFreeState"))) {
            order.addProperty("isNeedFreeze", "0");
        }
        Calendar start = LongRentEndpoints.parseTime(ServerState.text(info, "OrderStartTime"));
        int prepare = LongRentEndpoints.intOf(ServerState.text(config, "miniPrepare"), 0);
        if ("1".equals(ServerState.text(info, "isPay")) && ServerState.text(info, "EVCID").isEmpty()
                && start != null && now >= start.getTimeInMillis() - prepare * 60 * 1000L) {
            assignCar(state, order);
        }
    }

    /** 安排车辆：同城同车型的空闲车，取车网点上的优先，否则离取车点最近的；开到取车点，占用 */
    private static void assignCar(ServerState state, JsonObject order) {
        JsonObject info = orderInfo(order);
        JsonObject pickPoint = objectOf(order, "pickPoint");
        String cityNo = MapEndpoints.cityNoOf(state, ServerState.text(info, "cityNo"));
        double[] at = LongRentEndpoints.latLng(ServerState.text(pickPoint, "Latitude_AMap") + ","
                + ServerState.text(pickPoint, "Longitude_AMap"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject car : state.table("cars")) {
            if (!ServerState.text(info, "carModelId").equals(ServerState.text(car, "eVCModelID"))
                    || !cityNo.equals(MapEndpoints.cityNoOf(state, ServerState.text(car, "cityNo")))
                    || !MapEndpoints.isFree(state, car)) {
                continue;
            }
            double distance = Double.MAX_VALUE - 1;
            double[] carAt = LongRentEndpoints.latLng(ServerState.text(car, "Latitude_AMap") + ","
                    + ServerState.text(car, "Longitude_AMap"));
            if (!ServerState.text(pickPoint, "RLID").isEmpty() && ServerState.text(pickPoint, "RLID").equals(ServerState.text(car, "RLID"))) {
                distance = -1;
            } else if (at != null && carAt != null) {
                distance = MapEndpoints.distance(at[0], at[1], carAt[0], carAt[1]);
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = car;
            }
        }
        if (best == null) {
            return;
        }
        best.addProperty("UseFlag", "1");
        best.addProperty("RLID", ServerState.text(pickPoint, "RLID"));
        best.addProperty("pointName", ServerState.text(pickPoint, "RLName"));
        best.addProperty("Latitude_AMap", ServerState.text(pickPoint, "Latitude_AMap"));
        best.addProperty("Longitude_AMap", ServerState.text(pickPoint, "Longitude_AMap"));
        JsonObject car = best.deepCopy();
        JsonObject rule = ReserveEndpoints.priceRule(state, best);
        car.addProperty("lowPowerMil", ServerState.text(rule, "lowPowerMil"));
        order.add("carInfo", car);
        info.addProperty("EVCID", ServerState.text(best, "EVCID"));
        info.addProperty("EVCLicense", ServerState.text(best, "EVCLicense"));
        info.addProperty("EVCMName", ServerState.text(best, "EVCModelName"));
        info.addProperty("EVCBName", ServerState.text(best, "EVCBNAME"));
    }

    /** 释放订单占用的车辆；point 非空时车停到该网点 */
    private static void releaseCar(ServerState state, JsonObject order, JsonObject point) {
        JsonObject car = state.find("cars", "EVCID", ServerState.text(orderInfo(order), "EVCID"));
        if (car == null) {
            return;
        }
        car.addProperty("UseFlag", "0");
        if (point != null && !ServerState.text(point, "RLID").isEmpty()) {
            car.addProperty("RLID", ServerState.text(point, "RLID"));
            car.addProperty("pointName", ServerState.text(point, "RLName"));
            car.addProperty("Latitude_AMap", ServerState.text(point, "Latitude_AMap"));
            car.addProperty("Longitude_AMap", ServerState.text(point, "Longitude_AMap"));
        }
    }

    private static void checkCancelable(JsonObject order) throws ApiException {
        String orderState = ServerState.text(order, "State");
        if ("10".equals(orderState) || "15".equals(orderState) || "20".equals(orderState)) {
            throw new ApiException("车辆已取走，订单不能取消");
        }
        if (!"00".equals(orderState)) {
            throw new ApiException("订单已取消");
        }
    }

    private static class Penalty {
        int ruleIndex;
        BigDecimal firstDay = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal refund = BigDecimal.ZERO;
    }

    /** 违约金：按距取车时间的小时数选规则，比例乘首日租金，不超过已付；未付款的订单没有违约金 */
    private static Penalty penalty(ServerState state, JsonObject order) {
        JsonObject info = orderInfo(order);
        Penalty penalty = new Penalty();
        Calendar start = LongRentEndpoints.parseTime(ServerState.text(info, "OrderStartTime"));
        double hoursLeft = start == null ? 0 : (start.getTimeInMillis() - System.currentTimeMillis()) / 3600000.0;
        List<JsonObject> rules = state.table("longCancelRules");
        BigDecimal rate = BigDecimal.ZERO;
        for (int i = 0; i < rules.size(); i++) {
            String minHours = ServerState.text(rules.get(i), "minHours");
            if (minHours.isEmpty() || hoursLeft >= Double.parseDouble(minHours)) {
                penalty.ruleIndex = i;
                rate = LongRentEndpoints.money(ServerState.text(rules.get(i), "rate"));
                break;
            }
        }
        JsonObject rentInfo = rentInfo(state, order);
        if (rentInfo != null && start != null) {
            penalty.firstDay = LongRentEndpoints.dayPrice(rentInfo, start);
        }
        penalty.paid = LongRentEndpoints.money(ServerState.text(info, "APTaxInAmount"));
        penalty.amount = penalty.firstDay.multiply(rate).setScale(2, RoundingMode.HALF_UP).min(penalty.paid);
        penalty.refund = penalty.paid.subtract(penalty.amount);
        return penalty;
    }

    /** 订单车型的长租规则，已停租或不存在时为 null */
    private static JsonObject rentInfo(ServerState state, JsonObject order) {
        JsonObject info = orderInfo(order);
        try {
            return LongRentEndpoints.requireInfo(state, ServerState.text(info, "cityNo"), ServerState.text(info, "carModelId"));
        } catch (ApiException e) {
            return null;
        }
    }

    // ---- 费用 ----

    private static JsonObject billRow(JsonObject order) {
        JsonObject bill = objectOf(order, "bill");
        if (!order.has("bill")) {
            order.add("bill", bill);
        }
        if (!bill.has("items")) {
            bill.add("items", new JsonArray());
        }
        return bill;
    }

    private static List<JsonObject> items(JsonObject order) {
        return LongRentEndpoints.objects(billRow(order).get("items"));
    }

    private static void addItem(JsonObject order, String name, BigDecimal amount) {
        JsonObject item = new JsonObject();
        item.addProperty("Name", name);
        item.addProperty("Amount", LongRentEndpoints.text(amount));
        billRow(order).getAsJsonArray("items").add(item);
        updateTotals(order);
    }

    /** BillAmount 为费用合计，needPayAmountInTax 为合计减已付 */
    private static void updateTotals(JsonObject order) {
        JsonObject info = orderInfo(order);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject item : items(order)) {
            total = total.add(LongRentEndpoints.money(ServerState.text(item, "Amount")));
        }
        BigDecimal paid = LongRentEndpoints.money(ServerState.text(info, "APTaxInAmount"));
        info.addProperty("BillAmount", LongRentEndpoints.text(total));
        info.addProperty("needPayAmountInTax", LongRentEndpoints.text(total.subtract(paid).max(BigDecimal.ZERO)));
    }

    private static BigDecimal due(JsonObject info) {
        return LongRentEndpoints.money(ServerState.text(info, "needPayAmountInTax"));
    }

    private static void setState(JsonObject order, String orderState) {
        order.addProperty("State", orderState);
        orderInfo(order).addProperty("OrderState", orderState);
    }

    /** 返回给 app 的订单：去掉服务端字段 */
    private static JsonObject view(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("bill");
        return copy;
    }

    static JsonObject objectOf(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }
}
