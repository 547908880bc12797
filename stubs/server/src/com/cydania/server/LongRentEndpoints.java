// Stand-in for the app's backend (no server can be had here): endpoints of A10 long rent: choose and book.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 长租车型：carLongRent/getCityLongRentInfoByCityNo（cityNo、pointId、isDelivery）、
 * carLongRent/getCityModelLongRentInfo（cityCode、modelId）；
 * 估价：order/estimateLongrentForMarket（carModelId、startTime、endTime、cityNo）、
 * order/estimateLongrent（carModelId、startTime、endTime、pickUpId、orderId、cityNo、unCheckLengthFeeIds）；
 * 下单：order/longRentBespeakOrder（carModelId、startTime、shouldReturnTime、customerId、isFreeze、isUseLine、cityNo、
 * pickUpId 或 deliveryLocation "纬度,经度"、unCheckLengthFeeIds）。
 * <p>
 * 表 "longRentInfos"（seed-longrent.json）：每行一个城市的一个车型，字段为 LongrentInfoListBean 的 Gson 名，
 * 另有只在服务端用的 pointIds（可取车的网点）、deliveryFee（送车上门费，空为不送车）、paymentReserve（待支付保留分钟）、
 * fees（附加服务：id、name、dayPrice 每天价格、isOptional）。长租的 cityNo 用行政区划码前 4 位（如 "3301"，
 * app 用它和高德 adcode 比对送车范围），查询时也认城市编号（如 "0571"）。
 * 日租金按日期：节假日（holidayCostVos 的 time 含该日期或 name 等于该日期）> 星期价（weekendCostVo，week1 周一……week7 周日）
 * > dayCost；租期恰好是某个套餐（manyDailyConfigVOS.day）或自定义规则（customConfigVO.rules.leaseDay）的天数时按套餐价。
 * 下单生成表 "longOrders" 的一行（见 LongOrderEndpoints）。
 */
public class LongRentEndpoints {

    /** 只在服务端用的字段，不回给 app */
    private static final List<String> SERVER_FIELDS = Arrays.asList("pointIds", "deliveryFee", "paymentReserve", "fees");

    /** 进行中的长租订单状态：00 预订中、10 用车中、15 待支付 */
    static final List<String> RUNNING_STATES = Arrays.asList("00", "10", "15");

    static void register(StandInServer server) {
        LongRentEndpoints endpoints = new LongRentEndpoints();
        server.register("carLongRent/getCityLongRentInfoByCityNo", endpoints::cityLongRentInfo);
        server.register("carLongRent/getCityModelLongRentInfo", endpoints::cityModelLongRentInfo);
        server.register("order/estimateLongrentForMarket", endpoints::estimateForMarket);
        server.register("order/estimateLongrent", endpoints::estimate);
        server.register("order/longRentBespeakOrder", endpoints::bespeakOrder);
    }

    // ---- 车型 ----

    /**
     * 城市的长租车型（cityNo 为空时不限城市），data 为 LongrentInfoListBean 数组。pointId 非空时只要该网点可取的车型；
     * isDelivery 为 "true" 时只要能送车上门的车型（有 deliveryFee）。stock 为剩余可订数。
     */
    Object cityLongRentInfo(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cityNo = request.param("cityNo").trim();
        String pointId = request.param("pointId").trim();
        boolean delivery = "true".equals(request.param("isDelivery").trim());
        JsonArray result = new JsonArray();
        for (JsonObject info : state.table("longRentInfos")) {
            if (!"1".equals(ServerState.text(info, "state")) || !sameCity(state, info, cityNo)) {
                continue;
            }
            if (!pointId.isEmpty() && !offeredAt(info, pointId)) {
                continue;
            }
            if (delivery && ServerState.text(info, "deliveryFee").isEmpty()) {
                continue;
            }
            result.add(infoView(state, info));
        }
        return result;
    }

    /** 某城市某车型的长租规则（续租用），data 为 LongrentInfoListBean */
    Object cityModelLongRentInfo(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject info = requireInfo(state, request.param("cityCode"), request.param("modelId"));
        return infoView(state, info);
    }

    /** 车型在该城市的长租规则，没有或已停租时拒绝 */
    static JsonObject requireInfo(ServerState state, String cityNo, String modelId) throws ApiException {
        for (JsonObject info : state.table("longRentInfos")) {
            if (modelId.equals(ServerState.text(info, "modelId")) && sameCity(state, info, cityNo.trim())) {
                if (!"1".equals(ServerState.text(info, "state"))) {
                    throw new ApiException("该车型暂停长租");
                }
                return info;
            }
        }
        throw new ApiException("该城市没有此车型的长租服务");
    }

    /** cityNo 为空时不限城市 */
    private static boolean sameCity(ServerState state, JsonObject info, String cityNo) {
        return cityNo.isEmpty()
                || MapEndpoints.cityNoOf(state, cityNo).equals(MapEndpoints.cityNoOf(state, ServerState.text(info, "cityNo")));
    }

    static boolean offeredAt(JsonObject info, String pointId) {
        JsonElement ids = info.get("pointIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (pointId.equals(id.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 返回给 app 的车型：去掉服务端字段，stock 为剩余可订数 */
    private static JsonObject infoView(ServerState state, JsonObject info) {
        JsonObject copy = info.deepCopy();
        for (String field : SERVER_FIELDS) {
            copy.remove(field);
        }
        int left = Math.max(0, intOf(ServerState.text(info, "stock"), 0) - runningCount(state, info));
        copy.addProperty("stock", String.valueOf(left));
        return copy;
    }

    /** 该城市该车型进行中的长租订单数 */
    private static int runningCount(ServerState state, JsonObject info) {
        int count = 0;
        for (JsonObject order : state.table("longOrders")) {
            JsonObject orderInfo = LongOrderEndpoints.orderInfo(order);
            if (RUNNING_STATES.contains(ServerState.text(order, "State"))
                    && ServerState.text(info, "modelId").equals(ServerState.text(orderInfo, "carModelId"))
                    && sameCity(state, info, ServerState.text(orderInfo, "cityNo"))) {
                count++;
            }
        }
        return count;
    }

    // ---- 估价 ----

    /** 按市场价估价：data 为 EstimateLongrentForMarketModel（originalCost 日租金合计；套餐价时 marKetCost） */
    Object estimateForMarket(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject info = requireInfo(state, request.param("cityNo"), request.param("carModelId"));
        Calendar start = requireTime(request, "startTime");
        Calendar end = requireTime(request, "endTime");
        // 只是报价，不带 orderId，续租页也用它（起点是原订单的还车时间）：取车时间的规则只在下单和 estimateLongrent 时检查
        int days = checkPeriod(info, start, end, true);
        JsonObject result = new JsonObject();
        result.addProperty("originalCost", text(originalCost(info, start, days)));
        BigDecimal market = marketCost(info, start, days);
        if (market != null) {
            result.addProperty("marKetCost", text(market));
        }
        return result;
    }

    /**
     * 费用预估，data 为 EstimateLongrentEntity：租金、附加服务（isOptional "1" 可不选，unCheckLengthFeeIds 里的不计）、
     * 送车上门费（没有 pickUpId 时）；押金另列。带 orderId 时为续租：从该订单的还车时间起算，只有租金和订单已选的服务。
     */
    Object estimate(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String orderId = request.param("orderId").trim();
        JsonObject order = null;
        if (!orderId.isEmpty()) {
            order = LongOrderEndpoints.requireOrder(request, orderId);
        }
        JsonObject info = requireInfo(state, request.param("cityNo"), request.param("carModelId"));
        Calendar start = requireTime(request, "startTime");
        Calendar end = requireTime(request, "endTime");
        int days = checkPeriod(info, start, end, order != null);
        List<String> unchecked = Arrays.asList(request.param("unCheckLengthFeeIds").split(","));
        JsonArray items;
        if (order == null) {
            items = fees(info, start, days, unchecked, request.param("pickUpId").trim().isEmpty());
        } else {
            items = fees(info, start, days, LongOrderEndpoints.uncheckedFees(order), false);
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray invoice = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("id", ServerState.text(item, "id"));
            bean.addProperty("name", ServerState.text(item, "Name"));
            bean.addProperty("desc", ServerState.text(item, "Amount") + "元");
            bean.addProperty("isOptional", ServerState.text(item, "isOptional"));
            invoice.add(bean);
            if (!"1".equals(ServerState.text(item, "unchecked"))) {
                total = total.add(money(ServerState.text(item, "Amount")));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("payMoney", text(total));
        result.addProperty("needPayAmount", text(total));
        result.addProperty("depositAmount", order == null ? text(money(ServerState.text(info, "deposit"))) : "0.00");
        result.add("expenseInvoice", invoice);
        result.add("coupons", new JsonArray());
        return result;
    }

    /**
     * 费用项（Name、Amount、id、isOptional；未选的可选项 unchecked 为 "1"）：租金、附加服务、送车上门费
     */
    static JsonArray fees(JsonObject info, Calendar start, int days, List<String> unchecked, boolean delivery) {
        JsonArray items = new JsonArray();
        BigDecimal rent = marketCost(info, start, days);
        items.add(item("RENT", "租金（" + days + "天）", rent != null ? rent : originalCost(info, start, days), "0", false));
        JsonElement fees = info.get("fees");
        if (fees != null && fees.isJsonArray()) {
            for (JsonElement element : fees.getAsJsonArray()) {
                JsonObject fee = element.getAsJsonObject();
                String id = ServerState.text(fee, "id");
                String optional = ServerState.text(fee, "isOptional");
                BigDecimal amount = money(ServerState.text(fee, "dayPrice")).multiply(BigDecimal.valueOf(days));
                items.add(item(id, ServerState.text(fee, "name"), amount, optional,
                        "1".equals(optional) && unchecked.contains(id)));
            }
        }
        if (delivery) {
            items.add(item("DELIVERY", "送车上门费", money(ServerState.text(info, "deliveryFee")), "0", false));
        }
        return items;
    }

    private static JsonObject item(String id, String name, BigDecimal amount, String optional, boolean unchecked) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("Name", name);
        item.addProperty("Amount", text(amount));
        item.addProperty("isOptional", optional);
        item.addProperty("unchecked", unchecked ? "1" : "0");
        return item;
    }

    /**
     * 租期天数（不足一天按一天），并检查：新订单的取车时间不早于现在、在营业时间内、不超过可提前预订的天数，
     * 租期在 miniRent 到 maxRent 之间；续租和市场价报价（isRelet）只要 1 到 maxRent 天
     */
    static int checkPeriod(JsonObject info, Calendar start, Calendar end, boolean isRelet) throws ApiException {
        long millis = end.getTimeInMillis() - start.getTimeInMillis();
        if (millis <= 0) {
            throw new ApiException("还车时间须晚于取车时间");
        }
        int days = (int) ((millis + DAY_MILLIS - 1) / DAY_MILLIS);
        int maxRent = intOf(ServerState.text(info, "maxRent"), 0);
        if (isRelet) {
            if (days > maxRent) {
                throw new ApiException("续租天数最多" + maxRent + "天");
            }
            return days;
        }
        // 允许一分钟的误差（app 按整刻取时间）
        if (start.getTimeInMillis() < System.currentTimeMillis() - 60 * 1000L) {
            throw new ApiException("取车时间已过，请重新选择取车时间");
        }
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, intOf(ServerState.text(info, "maxSubscribe"), 0));
        if (start.after(last)) {
            throw new ApiException("最多可提前" + ServerState.text(info, "maxSubscribe") + "天预订");
        }
        int minute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        if (minute < intOf(ServerState.text(info, "pickUpStart"), 0) * 60
                || minute > intOf(ServerState.text(info, "pickUpEnd"), 24) * 60) {
            throw new ApiException("取车时间须在" + ServerState.text(info, "pickUpStart") + "点至"
                    + ServerState.text(info, "pickUpEnd") + "点之间");
        }
        int miniRent = intOf(ServerState.text(info, "miniRent"), 1);
        if (days < miniRent || days > maxRent) {
            throw new ApiException("租期须在" + miniRent + "至" + maxRent + "天之间");
        }
        return days;
    }

    /** 日租金合计：从取车日起 days 天，每天按当天的价格 */
    static BigDecimal originalCost(JsonObject info, Calendar start, int days) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < days; i++) {
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DATE, i);
            total = total.add(dayPrice(info, day));
        }
        return total;
    }

    /** 套餐价：租期等于某个套餐的天数（且取车日在它的活动期内），或等于自定义规则的天数；都没有时为 null */
    static BigDecimal marketCost(JsonObject info, Calendar start, int days) {
        String startDay = format(start, "yyyy-MM-dd");
        for (JsonObject pack : objects(info.get("manyDailyConfigVOS"))) {
            String from = ServerState.text(pack, "limitStartTime");
            String to = ServerState.text(pack, "limitEndTime");
            if (String.valueOf(days).equals(ServerState.text(pack, "day"))
                    && (from.isEmpty() || startDay.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || startDay.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)) {
                return money(ServerState.text(pack, "price"));
            }
        }
        JsonElement custom = info.get("customConfigVO");
        if (custom != null && custom.isJsonObject()) {
            for (JsonObject rule : objects(custom.getAsJsonObject().get("rules"))) {
                if (String.valueOf(days).equals(ServerState.text(rule, "leaseDay"))) {
                    return money(ServerState.text(rule, "price"));
                }
            }
        }
        return null;
    }

    /** 某天的租金：节假日价 > 星期价 > dayCost */
    static BigDecimal dayPrice(JsonObject info, Calendar day) {
        String date = format(day, "yyyy-MM-dd");
        for (JsonObject holiday : objects(info.get("holidayCostVos"))) {
            if (ServerState.text(holiday, "time").contains(date) || date.equals(ServerState.text(holiday, "name"))) {
                return money(ServerState.text(holiday, "cost"));
            }
        }
        JsonElement week = info.get("weekendCostVo");
        if (week != null && week.isJsonObject()) {
            // Calendar 的周日为 1，weekendCostVo 的周日为 week7
            int weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            String price = ServerState.text(week.getAsJsonObject(), "week" + weekDay);
            if (!price.isEmpty()) {
                return money(price);
            }
        }
        return money(ServerState.text(info, "dayCost"));
    }

    // ---- 下单 ----

    /**
     * 长租下单：检查实名、没有进行中的长租订单、剩余库存、取车网点或送车地址，按估价生成订单（State "00"、isPay "0"），
     * data 为订单信息（OrderDetailEntity.OrderInfoBean）。isFreeze "1" 交押金（押金计入应付），"0" 信用免押。
     */
    Object bespeakOrder(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        if (!request.param("customerId").isEmpty() && !cusId.equals(request.param("customerId"))) {
            throw new ApiException("用户信息错误，请重新登录");
        }
        if (!"1".equals(ServerState.text(customer, "IdentityAuthFlag"))) {
            throw new ApiException("请先完成实名认证");
        }
        if (LongOrderEndpoints.runningOrder(state, cusId) != null) {
            throw new ApiException("您有进行中的长租订单，请先完成该订单");
        }
        JsonObject info = requireInfo(state, request.param("cityNo"), request.param("carModelId"));
        Calendar start = requireTime(request, "startTime");
        Calendar end = requireTime(request, "shouldReturnTime");
        int days = checkPeriod(info, start, end, false);
        if (runningCount(state, info) >= intOf(ServerState.text(info, "stock"), 0)) {
            throw new ApiException("该车型已约满，请选择其他车型");
        }
        String pickUpId = request.param("pickUpId").trim();
        JsonObject pickPoint;
        double[] delivery = null;
        if (!pickUpId.isEmpty()) {
            pickPoint = state.find("rentalLocations", "RLID", pickUpId);
            if (pickPoint == null || !"1".equals(ServerState.text(pickPoint, "longrentState")) || !offeredAt(info, pickUpId)) {
                throw new ApiException("该网点暂不支持此车型长租取车");
            }
            pickPoint = pickPoint.deepCopy();
        } else {
            delivery = latLng(request.param("deliveryLocation"));
            if (delivery == null) {
                throw new ApiException("请选择送车上门地址");
            }
            if (ServerState.text(info, "deliveryFee").isEmpty()) {
                throw new ApiException("该车型暂不支持送车上门");
            }
            pickPoint = deliveryPoint(state, info, delivery);
        }
        List<String> unchecked = Arrays.asList(request.param("unCheckLengthFeeIds").split(","));
        JsonArray items = new JsonArray();
        for (JsonElement element : fees(info, start, days, unchecked, delivery != null)) {
            if (!"1".equals(ServerState.text(element.getAsJsonObject(), "unchecked"))) {
                items.add(element);
            }
        }
        boolean payDeposit = "1".equals(request.param("isFreeze"));
        if (payDeposit) {
            items.add(item("DEPOSIT", "押金", money(ServerState.text(info, "deposit")), "0", false));
        }
        JsonObject order = LongOrderEndpoints.newOrder(state, customer, info, pickPoint,
                returnPoint(state, info, pickPoint, delivery), items, start, end, days, payDeposit);
        order.getAsJsonObject("orderInfo").addProperty("isUseLine", request.param("isUseLine"));
        if (delivery != null) {
            order.getAsJsonObject("orderInfo").addProperty("deliveryLocation", request.param("deliveryLocation").trim());
        }
        state.table("longOrders").add(order);
        return LongOrderEndpoints.orderInfo(order).deepCopy();
    }

    /** 送车上门：以送车地点为取车点 */
    private static JsonObject deliveryPoint(ServerState state, JsonObject info, double[] delivery) {
        JsonObject nearest = nearestPoint(state, info, delivery);
        JsonObject point = new JsonObject();
        point.addProperty("RLID", "");
        point.addProperty("RLName", "送车上门");
        point.addProperty("CityCode", nearest == null ? "" : ServerState.text(nearest, "CityCode"));
        point.addProperty("RLAddress", "送车上门地点");
        point.addProperty("AddressDescription", "送车上门地点");
        point.addProperty("Latitude_AMap", String.valueOf(delivery[0]));
        point.addProperty("Longitude_AMap", String.valueOf(delivery[1]));
        point.addProperty("longrentState", "1");
        return point;
    }

    /** 还车网点：网点取车的为取车网点，送车上门的为离送车地点最近的可取车网点 */
    private static JsonObject returnPoint(ServerState state, JsonObject info, JsonObject pickPoint, double[] delivery) {
        if (delivery == null) {
            return pickPoint.deepCopy();
        }
        JsonObject nearest = nearestPoint(state, info, delivery);
        return nearest == null ? pickPoint.deepCopy() : nearest.deepCopy();
    }

    private static JsonObject nearestPoint(ServerState state, JsonObject info, double[] latLng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject point : state.table("rentalLocations")) {
            if (!offeredAt(info, ServerState.text(point, "RLID"))) {
                continue;
            }
            double[] at = latLng(ServerState.text(point, "Latitude_AMap") + "," + ServerState.text(point, "Longitude_AMap"));
            if (at == null) {
                continue;
            }
            double distance = MapEndpoints.distance(latLng[0], latLng[1], at[0], at[1]);
            if (distance < best) {
                best = distance;
                nearest = point;
            }
        }
        return nearest;
    }

    // ---- 工具 ----

    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** "纬度,经度"，无法解析时为 null */
    static double[] latLng(String text) {
        String[] parts = text.trim().split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Calendar requireTime(ApiRequest request, String field) throws ApiException {
        Calendar calendar = parseTime(request.param(field));
        if (calendar == null) {
            throw new ApiException("请选择取还车时间");
        }
        return calendar;
    }

    /** yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm，无法解析时为 null */
    static Calendar parseTime(String text) {
        for (String pattern : new String[]{ReserveEndpoints.TIME_FORMAT, "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                Date date = format.parse(text.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }

    static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    list.add(element.getAsJsonObject());
                }
            }
        }
        return list;
    }
}
