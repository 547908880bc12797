// Stand-in for the app's backend (no server can be had here): endpoints of A6 order payment and after-ride,
// and the money core other areas share (accounts, balance details, payments).
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 钱款核心与订单支付：
 * <ul>
 * <li>表 accounts：每个用户一行，CusID + DepositAmountEntity 的 Gson 名（WalletEndpoints.account 建行）；
 * 余额支付先扣 Balance，再扣 GiftBalance，最后扣 cardCash。</li>
 * <li>表 balanceDetails：每笔充值、支付一行（WalletEndpoints.record 记）；第三方充值到账由 WalletEndpoints.completeRecharge
 * 记入余额（含返现）或押金。</li>
 * <li>表 charges：等待第三方（微信、支付宝）付款的支付单；付款服务回调 notify 地址后才算付清。</li>
 * <li>表 discountActivities：折扣活动（id、title、rate、isUseCoupon、cityNo、limitModels、startDate、endDate、minMoney）。</li>
 * <li>表 vouchers：优惠券，CusID + CouponBean/CouponsBean 的 Gson 名，State "0" 未用、"1" 已用；
 * type "0" 金额券（money）、"1" 折扣券（rate，money 非空时为最高抵扣）、"2" 时长券（derateTimeLength 小时）；
 * minMoney 为起用金额。</li>
 * <li>表 orderPositions：行程中记下的位置（OrderID、lat、lng、time），作为轨迹返回。</li>
 * <li>表 evaluations：订单评价。</li>
 * </ul>
 * 其他区：长租等订单的账单用 registerBill 登记，别的业务（BizType）的应付与付清用 registerBizPayment 登记。
 */
public class PayEndpoints {

    /** 其他区的订单账单（OrderDetailEntity 的 Gson 名），不是该区的订单时返回 null */
    public interface BillSource {
        JsonObject bill(ServerState state, JsonObject customer, String orderId) throws ApiException;
    }

    /** 一种业务（BizType）的支付 */
    public interface BizPayment {
        /** 应付金额（元，已扣优惠）；不能支付时抛 ApiException */
        double due(ServerState state, JsonObject customer, String relationId, JsonArray payInfo) throws ApiException;

        /** 付清（余额已扣或第三方已确认）后；channel 为 balance、wx 或 alipay */
        void paid(ServerState state, JsonObject customer, String relationId, JsonArray payInfo, String channel);
    }

    private static final Map<String, BillSource> sBillSources = new ConcurrentHashMap<>();
    private static final Map<String, BizPayment> sBizPayments = new ConcurrentHashMap<>();

    // 业务类型（BizType）：01 充值，02 短租订单支付
    public static final String BIZ_RECHARGE = "01";
    public static final String BIZ_ORDER = "02";

    private static final String KEY_BALANCE = "balance";
    private static final String KEY_ACTIVITY = "discountActivity";
    private static final String KEY_VOUCHERS = "vouchers";
    // 续租：Note1 是新的结束时间，金额与支付方式那一项重复
    private static final String KEY_RELET = "relet";

    private static KeyPair sAlipayKey;

    static void register(StandInServer server) {
        PayEndpoints endpoints = new PayEndpoints();
        server.register("Payment/GetMyAccount", endpoints::getMyAccount);
        server.register("Payment/Recharge_V20", endpoints::recharge);
        server.register("Payment/aliNotify", endpoints::aliNotify);
        server.register("Payment/wxNotify", endpoints::wxNotify);
        server.register("PingPP/getPrivateKey", endpoints::getPrivateKey);
        server.register("EVCOrderBills/OrderBillExpenseInvoice_V305", endpoints::orderBill);
        server.register("EVCOrderBills/OrderPosHistory", endpoints::orderPosHistory);
        server.register("activity/discount/default", endpoints::defaultDiscount);
        server.register("activity/discount/list", endpoints::discountList);
        server.register("Preference/GetBestResultForPreference", endpoints::bestCoupon);
        server.register("Preference/GetVouchersListByUserID", endpoints::vouchersList);
        server.register("customerEvaluate/orderEvaluation", endpoints::orderEvaluation);
        registerBizPayment(BIZ_ORDER, new ShortRentPayment());
    }

    /** 登记其他区订单的账单（name 区分来源，重复登记时替换） */
    public static void registerBill(String name, BillSource source) {
        sBillSources.put(name, source);
    }

    /** 登记一种业务的支付（重复登记时替换） */
    public static void registerBizPayment(String bizType, BizPayment payment) {
        sBizPayments.put(bizType, payment);
    }

    // ---- 账户（行与明细由 WalletEndpoints 建、记） ----

    private static JsonObject account(ServerState state, String cusId) {
        return WalletEndpoints.account(state, cusId);
    }

    private static double amount(JsonObject account, String field) {
        return number(ServerState.text(account, field));
    }

    private static void addAmount(JsonObject account, String field, double change) {
        account.addProperty(field, money(amount(account, field) + change));
    }

    /** 可用余额：余额 + 赠送余额 + 充值卡余额 */
    private static double available(JsonObject account) {
        return amount(account, "Balance") + amount(account, "GiftBalance") + amount(account, "cardCash");
    }

    /** 记一笔余额明细；change 为正是收入，为负是支出 */
    private static void addDetail(ServerState state, String cusId, String status, double change, String type) {
        WalletEndpoints.record(state, cusId, status, BigDecimal.valueOf(round(change)), type, "");
    }

    /** 金额文本，两位小数 */
    public static String money(double value) {
        return String.format(Locale.US, "%.2f", round(value));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static double number(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- 账户与支付接口 ----

    /**
     * 当前用户的账户，data 为 DepositAmountEntity
     */
    Object getMyAccount(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        JsonObject account = account(state, ServerState.text(customer, "CusID"));
        JsonObject view = account.deepCopy();
        view.remove("CusID");
        return view;
    }

    /**
     * 支付与充值。PayInfo 是 PayInfo 数组（Key：balance、wx、alipay、discountActivity、vouchers），Payment 是
     * Payment 对象（Order_no、Amount、Channel...），BizType 01 充值（BalanceType "1" 余额、"2" 押金），02 短租订单。
     * 只用余额时当场扣款、付清，data 为 {"id":""}；有微信或支付宝部分时记下支付单，data 为
     * {"id","orderNo","amount"（分）,"channel"}，由付款服务回调 notify 地址确认后才扣余额、付清。
     */
    Object recharge(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String cusId = ServerState.text(customer, "CusID");
        String bizType = request.require("BizType", "缺少业务类型");
        String relationId = request.param("relationId");
        String balanceType = request.param("BalanceType");
        JsonArray payInfo = parseArray(request.param("PayInfo"));
        JsonObject payment = parseObject(request.param("Payment"));
        double balancePart = 0;
        double channelPart = 0;
        String channel = null;
        for (JsonElement element : payInfo) {
            JsonObject part = element.getAsJsonObject();
            String key = ServerState.text(part, "Key");
            double partMoney = round(number(ServerState.text(part, "Money")));
            if (KEY_BALANCE.equals(key)) {
                balancePart += partMoney;
            } else if ("wx".equals(key) || "alipay".equals(key)) {
                channel = key;
                channelPart += partMoney;
            } else if (!KEY_ACTIVITY.equals(key) && !KEY_VOUCHERS.equals(key) && !KEY_RELET.equals(key)) {
                throw new ApiException("不支持的支付方式");
            }
        }
        if (balancePart < 0 || channelPart < 0) {
            throw new ApiException("支付金额有误");
        }
        if (BIZ_RECHARGE.equals(bizType)) {
            if (channel == null || channelPart <= 0) {
                throw new ApiException("请选择充值方式和金额");
            }
            return newCharge(state, cusId, bizType, relationId, balanceType, payInfo, payment, channel, channelPart, 0);
        }
        BizPayment biz = sBizPayments.get(bizType);
        double due = biz == null ? balancePart + channelPart : biz.due(state, customer, relationId, payInfo);
        if (Math.abs(balancePart + channelPart - due) > 0.01) {
            throw new ApiException("支付金额有误，请刷新后重试");
        }
        JsonObject account = account(state, cusId);
        if (balancePart > available(account) + 0.001) {
            throw new ApiException("余额不足");
        }
        if (channel == null || channelPart <= 0) {
            payFromBalance(state, cusId, account, balancePart, statusOf(bizType));
            if (biz != null) {
                biz.paid(state, customer, relationId, payInfo, KEY_BALANCE);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", "");
            return answer;
        }
        return newCharge(state, cusId, bizType, relationId, balanceType, payInfo, payment, channel, channelPart, balancePart);
    }

    /** 从余额扣款：先扣余额，再扣赠送余额，最后扣充值卡余额 */
    private static void payFromBalance(ServerState state, String cusId, JsonObject account, double money, String status) {
        if (money <= 0) {
            return;
        }
        double rest = money;
        for (String field : new String[]{"Balance", "GiftBalance", "cardCash"}) {
            double take = Math.min(rest, amount(account, field));
            if (take > 0) {
                addAmount(account, field, -take);
                rest = round(rest - take);
            }
        }
        addDetail(state, cusId, status, -money, "余额");
    }

    private static String statusOf(String bizType) {
        switch (bizType) {
            case BIZ_ORDER:
                return "订单支付";
            case "03":
                return "违章支付";
            case "05":
                return "长租支付";
            case "06":
                return "长租续费";
            default:
                return "支付";
        }
    }

    /** 记下等待第三方付款的支付单，回答付款 SDK 需要的信息 */
    private Object newCharge(ServerState state, String cusId, String bizType, String relationId, String balanceType,
                             JsonArray payInfo, JsonObject payment, String channel, double channelPart, double balancePart) {
        String chargeId = state.nextId("ch_");
        String orderNo = ServerState.text(payment, "Order_no") + chargeId.substring(3);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", chargeId);
        charge.addProperty("orderNo", orderNo);
        charge.addProperty("CusID", cusId);
        charge.addProperty("BizType", bizType);
        charge.addProperty("relationId", relationId);
        charge.addProperty("BalanceType", balanceType);
        charge.addProperty("channel", channel);
        charge.addProperty("amount", money(channelPart));
        charge.addProperty("balance", money(balancePart));
        charge.add("payInfo", payInfo);
        charge.addProperty("state", "0");
        charge.addProperty("createTime", state.now());
        state.table("charges").add(charge);

        JsonObject answer = new JsonObject();
        answer.addProperty("id", chargeId);
        answer.addProperty("orderNo", orderNo);
        answer.addProperty("amount", String.valueOf(Math.round(channelPart * 100)));
        answer.addProperty("channel", channel);
        answer.addProperty("subject", ServerState.text(payment, "Subject"));
        answer.addProperty("body", ServerState.text(payment, "Body"));
        return answer;
    }

    /**
     * 支付宝的异步通知（付款服务调用）：out_trade_no、trade_status、total_amount（元）
     */
    Object aliNotify(ApiRequest request) throws ApiException {
        String status = request.param("trade_status");
        if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
            return "fail";
        }
        confirm(request.state(), request.param("out_trade_no"), number(request.param("total_amount")));
        return "success";
    }

    /**
     * 微信支付的结果通知（付款服务调用）：out_trade_no、result_code、total_fee（分）
     */
    Object wxNotify(ApiRequest request) throws ApiException {
        if (!"SUCCESS".equals(request.param("result_code"))) {
            return "FAIL";
        }
        confirm(request.state(), request.param("out_trade_no"), number(request.param("total_fee")) / 100);
        return "SUCCESS";
    }

    /** 第三方已付款：扣余额部分、入账、付清；同一支付单只确认一次 */
    static void confirm(ServerState state, String orderNo, double paidAmount) throws ApiException {
        JsonObject charge = state.find("charges", "orderNo", orderNo);
        if (charge == null) {
            throw new ApiException("支付单不存在");
        }
        if ("1".equals(ServerState.text(charge, "state"))) {
            return;
        }
        double amount = number(ServerState.text(charge, "amount"));
        if (Math.abs(amount - paidAmount) > 0.001) {
            throw new ApiException("付款金额与支付单不符");
        }
        charge.addProperty("state", "1");
        charge.addProperty("payTime", state.now());
        String cusId = ServerState.text(charge, "CusID");
        String bizType = ServerState.text(charge, "BizType");
        String channel = ServerState.text(charge, "channel");
        String channelName = "wx".equals(channel) ? "微信" : "支付宝";
        JsonObject customer = state.find("customers", "CusID", cusId);
        JsonObject account = account(state, cusId);
        JsonArray payInfo = charge.getAsJsonArray("payInfo");
        if (BIZ_RECHARGE.equals(bizType)) {
            WalletEndpoints.completeRecharge(state, cusId, BigDecimal.valueOf(amount), ServerState.text(charge, "BalanceType"), channel);
            return;
        }
        BizPayment biz = sBizPayments.get(bizType);
        String relationId = ServerState.text(charge, "relationId");
        if (biz != null) {
            try {
                biz.due(state, customer, relationId, payInfo);
            } catch (ApiException e) {
                // 期间已用别的方式付清：第三方付的钱退回余额
                addAmount(account, "Balance", amount);
                addDetail(state, cusId, "退款", amount, channelName);
                return;
            }
        }
        payFromBalance(state, cusId, account, number(ServerState.text(charge, "balance")), statusOf(bizType));
        addDetail(state, cusId, statusOf(bizType), -amount, channelName);
        if (biz != null) {
            biz.paid(state, customer, relationId, payInfo, channel);
        }
    }

    /**
     * 付款 SDK 的参数（支付宝 appId 与 RSA2 私钥、微信 appId 与商户号、异步通知地址），data 为这些字段的对象
     */
    Object getPrivateKey(ApiRequest request) {
        String server = request.state().serverUrl();
        JsonObject keys = new JsonObject();
        keys.addProperty("sz_alipay_appId", "2019000000000001");
        keys.addProperty("sz_alipay_privateKey", alipayPrivateKey());
        keys.addProperty("alipayNotifyUrl", server + "Payment/aliNotify");
        keys.addProperty("sz_wx_appId", "wx0000000000000001");
        keys.addProperty("sz_wx_mchid", "1500000001");
        keys.addProperty("sz_wx_apiKey", "0123456789abcdef0123456789abcdef");
        keys.addProperty("wxNotifyUrl", server + "Payment/wxNotify");
        return keys;
    }

    /** PKCS8、Base64 的 RSA 私钥（本机生成，只在本服务里用） */
    private static synchronized String alipayPrivateKey() {
        if (sAlipayKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                sAlipayKey = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return Base64.getEncoder().encodeToString(sAlipayKey.getPrivate().getEncoded());
    }

    // ---- 短租订单与账单 ----

    /** 当前用户的短租订单，没有时为 null */
    static JsonObject customerOrder(ServerState state, JsonObject customer, String orderId) {
        JsonObject order = state.find("orders", "OrderID", orderId);
        if (order == null || !ServerState.text(customer, "CusID").equals(ServerState.text(order, "CusID"))) {
            return null;
        }
        return order;
    }

    /** 订单状态（OrderState，没有时读 State） */
    static String orderState(JsonObject order) {
        String state = ServerState.text(order, "OrderState");
        return state.isEmpty() ? ServerState.text(order, "State") : state;
    }

    static void setOrderState(JsonObject order, String value) {
        order.addProperty("OrderState", value);
        order.addProperty("State", value);
    }

    /** 第一个非空的字段，字段名可带一层嵌套，如 "RentalLocation.RLID" */
    private static String field(JsonObject row, String... names) {
        for (String name : names) {
            JsonObject holder = row;
            String key = name;
            int dot = name.indexOf('.');
            if (dot > 0) {
                JsonElement inner = row.get(name.substring(0, dot));
                holder = inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : null;
                key = name.substring(dot + 1);
            }
            String value = ServerState.text(holder, key);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    static JsonObject orderCar(ServerState state, JsonObject order) {
        JsonObject car = state.find("cars", "EVCID", field(order, "EVCID", "EVCInfo.EVCID"));
        return car == null ? new JsonObject() : car;
    }

    private static JsonObject pickupPoint(ServerState state, JsonObject order) {
        JsonObject point = state.find("rentalLocations", "RLID", field(order, "pickUpId", "RLID", "RentalLocation.RLID"));
        return point == null ? new JsonObject() : point;
    }

    private static JsonObject returnPoint(ServerState state, JsonObject order) {
        JsonObject point = state.find("rentalLocations", "RLID", field(order, "rtRLId", "returnId", "rtRentalLocation.RLID"));
        return point == null ? new JsonObject() : point;
    }

    private static JsonObject priceRule(ServerState state, JsonObject car) {
        JsonObject rule = ReserveEndpoints.priceRule(state, car);
        return rule == null ? new JsonObject() : rule;
    }

    private static Date parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).parse(text.replace('/', '-'));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String startTime(JsonObject order) {
        return field(order, "OrderStartTime");
    }

    private static String endTime(JsonObject order) {
        return field(order, "ReturnEvcTime", "OrderEndTime");
    }

    /** 用车分钟数（不足一分钟按一分钟） */
    static long minutes(JsonObject order) {
        Date start = parseTime(startTime(order));
        Date end = parseTime(endTime(order));
        if (start == null || end == null || !end.after(start)) {
            return 0;
        }
        return (end.getTime() - start.getTime() + 59999) / 60000;
    }

    /**
     * 短租计费：时长费（每分钟按时段单价，每 24 小时不超过 LimitPrice）、里程费（(endMileage - startMileage)
     * × milPrice）、还车服务费（returnFee）、不计免赔（indemnityFree）。还车时已写进订单的 rentFee、mileFee、
     * OrderDuration 照用；只有总额 billAmount 时，时长费取总额减去其余各项。返回 ExpenseInvoiceBean 数组，总额见 billTotal。
     */
    public static JsonArray shortRentExpenses(ServerState state, JsonObject order) {
        JsonObject rule = priceRule(state, orderCar(state, order));
        String duration = field(order, "OrderDuration");
        long minutes = duration.isEmpty() ? minutes(order) : (long) number(duration);
        Date start = parseTime(startTime(order));
        double timeFee = round(DriveEndpoints.timeFee(rule, start != null ? start.getTime() : System.currentTimeMillis(),
                minutes).doubleValue());
        double km = Math.max(0, number(field(order, "endMileage")) - number(field(order, "startMileage")));
        String mileFeeText = field(order, "mileFee");
        double mileFee = round(mileFeeText.isEmpty() ? km * number(ServerState.text(rule, "milPrice")) : number(mileFeeText));
        double returnFee = round(number(field(order, "returnFee")));
        double deductible = round(number(field(order, "indemnityFree")));
        String billAmount = field(order, "billAmount", "BillAmount");
        if (!field(order, "rentFee").isEmpty()) {
            timeFee = round(number(field(order, "rentFee")));
        } else if (!billAmount.isEmpty()) {
            timeFee = Math.max(0, round(number(billAmount) - mileFee - returnFee - deductible));
        }
        JsonArray lines = new JsonArray();
        lines.add(expense("时长费", minutes + "分钟", timeFee, startTime(order), endTime(order)));
        if (mileFee > 0) {
            lines.add(expense("里程费", money(km) + "公里", mileFee, "", ""));
        }
        if (returnFee > 0) {
            lines.add(expense("还车服务费", "", returnFee, "", ""));
        }
        if (deductible > 0) {
            lines.add(expense("不计免赔", "", deductible, "", ""));
        }
        return lines;
    }

    private static JsonObject expense(String name, String time, double amount, String st, String et) {
        JsonObject line = new JsonObject();
        line.addProperty("Name", name);
        line.addProperty("Time", time);
        line.addProperty("Amount", money(amount));
        line.addProperty("ST", st);
        line.addProperty("ET", et);
        line.addProperty("remark", "");
        return line;
    }

    static double billTotal(JsonArray expenses) {
        double total = 0;
        for (JsonElement line : expenses) {
            total += number(ServerState.text(line.getAsJsonObject(), "Amount"));
        }
        return round(total);
    }

    /** 可打折的部分：总额减去不计免赔 */
    private static double rentPart(ServerState state, JsonObject order) {
        JsonArray expenses = shortRentExpenses(state, order);
        return round(billTotal(expenses) - number(field(order, "indemnityFree")));
    }

    /**
     * 订单账单，data 为 OrderDetailEntity：OrderInfo、ExpenseInvoice（各项费用）、Deduction（已用的优惠）、PayMoney
     */
    Object orderBill(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String orderId = request.require("OrderID", "缺少订单号");
        JsonObject order = customerOrder(state, customer, orderId);
        if (order == null) {
            for (BillSource source : sBillSources.values()) {
                JsonObject bill = source.bill(state, customer, orderId);
                if (bill != null) {
                    return bill;
                }
            }
            throw new ApiException("订单不存在");
        }
        JsonObject car = orderCar(state, order);
        JsonObject pickup = pickupPoint(state, order);
        JsonObject back = returnPoint(state, order);
        JsonArray expenses = shortRentExpenses(state, order);
        double total = billTotal(expenses);
        boolean paid = "1".equals(ServerState.text(order, "isPay")) || "20".equals(orderState(order));

        JsonObject info = new JsonObject();
        info.addProperty("OrderID", orderId);
        info.addProperty("OrderCode", field(order, "OrderCode"));
        info.addProperty("CusID", ServerState.text(customer, "CusID"));
        info.addProperty("name", ServerState.text(customer, "CusName"));
        info.addProperty("mobile", ServerState.text(customer, "CusMobile"));
        info.addProperty("OrderState", orderState(order));
        info.addProperty("businessType", "0");
        info.addProperty("isPay", paid ? "1" : "0");
        info.addProperty("EVCID", ServerState.text(car, "EVCID"));
        info.addProperty("EVCLicense", ServerState.text(car, "EVCLicense"));
        info.addProperty("CarModelImg", ServerState.text(car, "CarModelImg"));
        info.addProperty("EVCMName", ServerState.text(car, "EVCModelName"));
        info.addProperty("EVCBName", ServerState.text(car, "EVCBNAME"));
        info.addProperty("carModelId", ServerState.text(car, "eVCModelID"));
        info.addProperty("cityNo", ServerState.text(car, "cityNo"));
        info.addProperty("pickUpId", ServerState.text(pickup, "RLID"));
        info.addProperty("BeginRLName", field(pickup, "RLName").isEmpty() ? field(order, "BeginRLName", "RentalLocation.RLName") : field(pickup, "RLName"));
        info.addProperty("BeginRLAddress", ServerState.text(pickup, "RLAddress"));
        info.addProperty("pickLongitute", ServerState.text(pickup, "Longitude_AMap"));
        info.addProperty("pickLatitude", ServerState.text(pickup, "Latitude_AMap"));
        info.addProperty("returnId", ServerState.text(back, "RLID"));
        info.addProperty("EndRLName", field(back, "RLName").isEmpty() ? field(order, "EndRLName", "rtRLName") : field(back, "RLName"));
        info.addProperty("EndRLAddress", ServerState.text(back, "RLAddress"));
        info.addProperty("returnLongitute", ServerState.text(back, "Longitude_AMap"));
        info.addProperty("returnLatitude", ServerState.text(back, "Latitude_AMap"));
        info.addProperty("OrderApplyTime", field(order, "OrderApplyTime"));
        info.addProperty("OrderStartTime", startTime(order));
        info.addProperty("OrderEndTime", endTime(order));
        info.addProperty("ReturnEvcTime", endTime(order));
        info.addProperty("OrderDuration", field(order, "OrderDuration").isEmpty() ? String.valueOf(minutes(order)) : field(order, "OrderDuration"));
        info.addProperty("startMileage", field(order, "startMileage"));
        info.addProperty("endMileage", field(order, "endMileage"));
        info.addProperty("BillAmount", money(total));
        info.addProperty("deductibleAmount", money(number(field(order, "indemnityFree"))));
        info.addProperty("CheckDeductible", number(field(order, "indemnityFree")) > 0 ? "1" : "0");
        double paidMoney = number(field(order, "payMoney"));
        info.addProperty("APTaxInAmount", money(paid ? paidMoney : 0));
        info.addProperty("realMoney", money(paid ? paidMoney : 0));
        info.addProperty("needPayAmountInTax", money(paid ? 0 : total));
        for (String copied : new String[]{"reimState", "examSate", "reimMoney", "depositState", "depositMoney", "isFreeze"}) {
            if (order.has(copied)) {
                info.add(copied, order.get(copied));
            }
        }

        JsonArray deduction = new JsonArray();
        if (number(field(order, "discountMoney")) > 0) {
            deduction.add(deductionLine(field(order, "discountTitle"), number(field(order, "discountMoney"))));
        }
        if (number(field(order, "couponMoney")) > 0) {
            deduction.add(deductionLine(field(order, "couponName"), number(field(order, "couponMoney"))));
        }
        JsonObject bill = new JsonObject();
        bill.add("OrderInfo", info);
        bill.addProperty("PayMoney", money(paid ? paidMoney : total));
        bill.add("ExpenseInvoice", expenses);
        bill.add("Deduction", deduction);
        return bill;
    }

    private static JsonObject deductionLine(String name, double amount) {
        JsonObject line = new JsonObject();
        line.addProperty("Name", name);
        line.addProperty("Amount", money(amount));
        line.addProperty("remark", "");
        return line;
    }

    /**
     * 订单轨迹，data 为 HistoryTrackBean 数组（gcjGPSPoint.lat/lng）：表 orderPositions 里该订单按时间的位置；
     * 没有记下位置时为取车点与还车点
     */
    Object orderPosHistory(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String orderId = request.require("OrderID", "缺少订单号");
        List<JsonObject> positions = new ArrayList<>();
        for (JsonObject row : state.table("orderPositions")) {
            if (orderId.equals(ServerState.text(row, "OrderID"))) {
                positions.add(row);
            }
        }
        positions.sort((a, b) -> ServerState.text(a, "time").compareTo(ServerState.text(b, "time")));
        JsonArray track = new JsonArray();
        for (JsonObject row : positions) {
            track.add(trackPoint(ServerState.text(row, "lat"), ServerState.text(row, "lng")));
        }
        JsonObject order = customerOrder(state, customer, orderId);
        if (track.size() == 0 && order != null) {
            JsonObject pickup = pickupPoint(state, order);
            JsonObject back = returnPoint(state, order);
            if (pickup.has("RLID") && back.has("RLID")) {
                track.add(trackPoint(ServerState.text(pickup, "Latitude_AMap"), ServerState.text(pickup, "Longitude_AMap")));
                track.add(trackPoint(ServerState.text(back, "Latitude_AMap"), ServerState.text(back, "Longitude_AMap")));
            }
        }
        return track;
    }

    private static JsonObject trackPoint(String lat, String lng) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        JsonObject bean = new JsonObject();
        bean.add("gcjGPSPoint", point);
        return bean;
    }

    // ---- 折扣活动与优惠券 ----

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 逗号分隔的限制为空，或其中一项等于 value */
    private static boolean allows(String limits, String value) {
        if (limits.trim().isEmpty()) {
            return true;
        }
        for (String item : limits.split("[,，]")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** 活动的优惠金额：可打折部分 ×（1 - rate），不可用时为 -1 */
    private static double activityOff(ServerState state, JsonObject activity, JsonObject order, double rent) {
        JsonObject car = orderCar(state, order);
        String date = today();
        String startDate = ServerState.text(activity, "startDate");
        String endDate = ServerState.text(activity, "endDate");
        if (!allows(ServerState.text(activity, "cityNo"), ServerState.text(car, "cityNo"))
                || !allows(ServerState.text(activity, "limitModels"), ServerState.text(car, "EVCModelName"))
                || (!startDate.isEmpty() && date.compareTo(startDate) < 0)
                || (!endDate.isEmpty() && date.compareTo(endDate) > 0)
                || rent <= 0 || rent < number(ServerState.text(activity, "minMoney"))) {
            return -1;
        }
        return round(rent * (1 - number(ServerState.text(activity, "rate"))));
    }

    /** 券对 base 元可抵扣的金额，不可用时为 -1 */
    private static double voucherOff(ServerState state, JsonObject voucher, JsonObject customer, JsonObject order, double base) {
        JsonObject car = orderCar(state, order);
        String date = today();
        String effect = ServerState.text(voucher, "effectDate");
        String expiry = ServerState.text(voucher, "ExpiryDate");
        if (!ServerState.text(customer, "CusID").equals(ServerState.text(voucher, "CusID"))
                || !"0".equals(ServerState.text(voucher, "State"))
                || (effect.matches("\\d{4}-\\d{2}-\\d{2}") && date.compareTo(effect) < 0)
                || (expiry.matches("\\d{4}-\\d{2}-\\d{2}") && date.compareTo(expiry) > 0)
                || !allows(ServerState.text(voucher, "limitModels"), ServerState.text(car, "EVCModelName"))
                || !allows(ServerState.text(voucher, "limitPoints"), ServerState.text(pickupPoint(state, order), "RLName"))
                || base <= 0 || base < number(ServerState.text(voucher, "minMoney"))) {
            return -1;
        }
        double money = number(ServerState.text(voucher, "money"));
        switch (ServerState.text(voucher, "type")) {
            case "0":
                return round(Math.min(money, base));
            case "1":
                double off = base * (1 - number(ServerState.text(voucher, "rate")));
                return round(money > 0 ? Math.min(off, money) : off);
            case "2":
                double perMinute = number(ServerState.text(priceRule(state, car), "TaxInShortPrice"));
                return round(Math.min(base, number(ServerState.text(voucher, "derateTimeLength")) * 60 * perMinute));
            default:
                return -1;
        }
    }

    /** 对 base 元可用的券（CouponsBean，UsedAmount 为可抵扣金额），抵扣多的在前 */
    private static List<JsonObject> usableCoupons(ServerState state, JsonObject customer, JsonObject order, double base) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject voucher : state.table("vouchers")) {
            double off = voucherOff(state, voucher, customer, order, base);
            if (off > 0) {
                JsonObject coupon = voucher.deepCopy();
                coupon.remove("CusID");
                coupon.addProperty("UsedAmount", money(off));
                coupon.addProperty("IsInvalid", "1");
                coupons.add(coupon);
            }
        }
        coupons.sort((a, b) -> Double.compare(number(ServerState.text(b, "UsedAmount")), number(ServerState.text(a, "UsedAmount"))));
        return coupons;
    }

    /** 活动（DiscountCouponBean）：offMoney，可同用券时带 coupons 与 defaultCoupon */
    private static JsonObject activityBean(ServerState state, JsonObject customer, JsonObject order, JsonObject activity, double rent, double off) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", ServerState.text(activity, "id"));
        bean.addProperty("title", ServerState.text(activity, "title"));
        bean.addProperty("rate", ServerState.text(activity, "rate"));
        bean.addProperty("offMoney", money(off));
        bean.addProperty("isUseCoupon", ServerState.text(activity, "isUseCoupon"));
        JsonArray coupons = new JsonArray();
        if ("1".equals(ServerState.text(activity, "isUseCoupon"))) {
            for (JsonObject coupon : usableCoupons(state, customer, order, round(rent - off))) {
                coupons.add(coupon);
            }
        }
        bean.add("coupons", coupons);
        bean.add("defaultCoupon", coupons.size() > 0 ? coupons.get(0) : JsonNull.INSTANCE);
        return bean;
    }

    /** 待支付（15）的订单，否则拒绝 */
    private static JsonObject orderToPay(ApiRequest request, JsonObject customer) throws ApiException {
        JsonObject order = customerOrder(request.state(), customer, request.require("OrderID", "缺少订单号"));
        if (order == null) {
            throw new ApiException("订单不存在");
        }
        if (!"15".equals(orderState(order))) {
            throw new ApiException("订单不是待支付状态");
        }
        return order;
    }

    /** 订单可用的折扣活动，data 为 DiscountCouponBean 数组 */
    Object discountList(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        JsonObject order = orderToPay(request, customer);
        double rent = rentPart(state, order);
        JsonArray list = new JsonArray();
        for (JsonObject activity : state.table("discountActivities")) {
            double off = activityOff(state, activity, order, rent);
            if (off >= 0) {
                list.add(activityBean(state, customer, order, activity, rent, off));
            }
        }
        return list;
    }

    /** 默认（优惠最多，连同可同用的券）的折扣活动，data 为 DiscountCouponBean；没有可用活动时为空 */
    Object defaultDiscount(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        JsonObject order = orderToPay(request, customer);
        double rent = rentPart(state, order);
        JsonObject best = null;
        double bestOff = -1;
        for (JsonObject activity : state.table("discountActivities")) {
            double off = activityOff(state, activity, order, rent);
            if (off < 0) {
                continue;
            }
            JsonObject bean = activityBean(state, customer, order, activity, rent, off);
            JsonElement coupon = bean.get("defaultCoupon");
            double total = off + (coupon.isJsonObject() ? number(ServerState.text(coupon.getAsJsonObject(), "UsedAmount")) : 0);
            if (total > bestOff) {
                best = bean;
                bestOff = total;
            }
        }
        return best;
    }

    /** 不参加活动时抵扣最多的券，data 为 YouhuiJuanBean；没有可用券时为空 */
    Object bestCoupon(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        JsonObject order = orderToPay(request, customer);
        List<JsonObject> coupons = usableCoupons(state, customer, order, rentPart(state, order));
        if (coupons.isEmpty()) {
            return null;
        }
        JsonObject coupon = coupons.get(0);
        JsonObject vouchers = new JsonObject();
        vouchers.addProperty("id", ServerState.text(coupon, "id"));
        vouchers.addProperty("VouchersID", ServerState.text(coupon, "VouchersID"));
        vouchers.addProperty("VouchersCode", ServerState.text(coupon, "VouchersCode"));
        vouchers.addProperty("UsedAmount", ServerState.text(coupon, "UsedAmount"));
        JsonObject bean = new JsonObject();
        bean.add("vouchers", vouchers);
        return bean;
    }

    /**
     * 优惠券列表，data 为 RowsEntity（total、rows），分页 Page、Rows。带 OrderID 时为该订单（不参加活动）可用的券
     * （CouponsBean，UsedAmount 为可抵扣金额）；否则按 Flag：1 未使用，3 已使用（invalidType 0）或已过期（1）
     */
    Object vouchersList(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        List<JsonObject> rows = new ArrayList<>();
        if (!request.param("OrderID").isEmpty()) {
            JsonObject order = orderToPay(request, customer);
            rows.addAll(usableCoupons(state, customer, order, rentPart(state, order)));
        } else {
            String flag = request.param("Flag");
            String date = today();
            for (JsonObject voucher : state.table("vouchers")) {
                if (!ServerState.text(customer, "CusID").equals(ServerState.text(voucher, "CusID"))) {
                    continue;
                }
                String expiry = ServerState.text(voucher, "ExpiryDate");
                boolean used = !"0".equals(ServerState.text(voucher, "State"));
                boolean expired = expiry.matches("\\d{4}-\\d{2}-\\d{2}") && date.compareTo(expiry) > 0;
                JsonObject row = voucher.deepCopy();
                if ("1".equals(flag) && !used && !expired) {
                    row.addProperty("IsInvalid", "1");
                    rows.add(row);
                } else if ("3".equals(flag) && (used || expired)) {
                    row.addProperty("IsInvalid", "2");
                    row.addProperty("invalidType", used ? 0 : 1);
                    rows.add(row);
                }
            }
        }
        int page = Math.max(1, (int) number(request.param("Page")));
        int size = (int) number(request.param("Rows"));
        if (size <= 0) {
            size = 10;
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject row = rows.get(i);
            row.remove("CusID");
            pageRows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("rows", pageRows);
        return result;
    }

    /**
     * 短租订单的支付：应付 =（可打折部分 - 活动优惠 - 券抵扣，不低于 0）+ 不计免赔；活动与券按本类的规则重算，
     * 与 app 送来的金额不符时拒绝。付清后订单为 20，券记为已用。
     */
    static class ShortRentPayment implements BizPayment {

        @Override
        public double due(ServerState state, JsonObject customer, String relationId, JsonArray payInfo) throws ApiException {
            JsonObject order = customerOrder(state, customer, relationId);
            if (order == null) {
                throw new ApiException("订单不存在");
            }
            if ("20".equals(orderState(order))) {
                throw new ApiException("订单已支付");
            }
            if (!"15".equals(orderState(order))) {
                throw new ApiException("订单不是待支付状态");
            }
            double rent = rentPart(state, order);
            JsonObject activityPart = part(payInfo, KEY_ACTIVITY);
            JsonObject voucherPart = part(payInfo, KEY_VOUCHERS);
            double off = 0;
            JsonObject activity = null;
            if (activityPart != null) {
                activity = state.find("discountActivities", "id", ServerState.text(activityPart, "PrefID"));
                off = activity == null ? -1 : activityOff(state, activity, order, rent);
                if (off < 0) {
                    throw new ApiException("该优惠活动不可用");
                }
                checkMoney(activityPart, off);
            }
            double couponOff = 0;
            if (voucherPart != null) {
                if (activity != null && !"1".equals(ServerState.text(activity, "isUseCoupon"))) {
                    throw new ApiException("该活动不能与优惠券同时使用");
                }
                JsonObject voucher = state.find("vouchers", "VouchersID", ServerState.text(voucherPart, "PrefID"));
                if (voucher != null && !"0".equals(ServerState.text(voucher, "State"))) {
                    throw new ApiException("该优惠券已使用");
                }
                couponOff = voucher == null ? -1 : voucherOff(state, voucher, customer, order, round(rent - off));
                if (couponOff < 0) {
                    throw new ApiException("该优惠券不可用");
                }
                checkMoney(voucherPart, couponOff);
            }
            return round(Math.max(0, rent - off - couponOff) + number(field(order, "indemnityFree")));
        }

        @Override
        public void paid(ServerState state, JsonObject customer, String relationId, JsonArray payInfo, String channel) {
            JsonObject order = state.find("orders", "OrderID", relationId);
            if (order == null) {
                return;
            }
            double paidMoney = 0;
            for (JsonElement element : payInfo) {
                String key = ServerState.text(element.getAsJsonObject(), "Key");
                if (KEY_BALANCE.equals(key) || "wx".equals(key) || "alipay".equals(key)) {
                    paidMoney += number(ServerState.text(element.getAsJsonObject(), "Money"));
                }
            }
            JsonObject activityPart = part(payInfo, KEY_ACTIVITY);
            if (activityPart != null) {
                JsonObject activity = state.find("discountActivities", "id", ServerState.text(activityPart, "PrefID"));
                order.addProperty("discountID", ServerState.text(activityPart, "PrefID"));
                order.addProperty("discountTitle", ServerState.text(activity, "title"));
                order.addProperty("discountMoney", money(number(ServerState.text(activityPart, "Money"))));
            }
            JsonObject voucherPart = part(payInfo, KEY_VOUCHERS);
            if (voucherPart != null) {
                JsonObject voucher = state.find("vouchers", "VouchersID", ServerState.text(voucherPart, "PrefID"));
                if (voucher != null) {
                    voucher.addProperty("State", "1");
                    voucher.addProperty("UsedAmount", money(number(ServerState.text(voucherPart, "Money"))));
                    voucher.addProperty("OrderID", relationId);
                    voucher.addProperty("usedTime", state.now());
                    order.addProperty("couponName", ServerState.text(voucher, "name"));
                }
                order.addProperty("VouchersID", ServerState.text(voucherPart, "PrefID"));
                order.addProperty("couponMoney", money(number(ServerState.text(voucherPart, "Money"))));
            }
            order.addProperty("payMoney", money(paidMoney));
            order.addProperty("payChannel", channel);
            order.addProperty("payTime", state.now());
            order.addProperty("isPay", "1");
            setOrderState(order, "20");
        }

        private static JsonObject part(JsonArray payInfo, String key) {
            for (JsonElement element : payInfo) {
                JsonObject part = element.getAsJsonObject();
                if (key.equals(ServerState.text(part, "Key")) && !ServerState.text(part, "PrefID").isEmpty()) {
                    return part;
                }
            }
            return null;
        }

        private static void checkMoney(JsonObject part, double expected) throws ApiException {
            if (Math.abs(number(ServerState.text(part, "Money")) - expected) > 0.01) {
                throw new ApiException("优惠金额已变化，请刷新后重试");
            }
        }
    }

    // ---- 评价 ----

    /**
     * 评价已完成（20）的订单：experience、condition、hygiene 为 1-5 星，leaveWord 留言；每单只能评价一次
     */
    Object orderEvaluation(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String orderId = request.require("orderId", "缺少订单号");
        JsonObject order = customerOrder(state, customer, orderId);
        if (order == null) {
            throw new ApiException("订单不存在");
        }
        if (!"20".equals(orderState(order))) {
            throw new ApiException("订单完成后才能评价");
        }
        if (state.find("evaluations", "orderId", orderId) != null) {
            throw new ApiException("该订单已评价");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("orderId", orderId);
        evaluation.addProperty("CusID", ServerState.text(customer, "CusID"));
        evaluation.addProperty("EVCID", ServerState.text(orderCar(state, order), "EVCID"));
        for (String star : new String[]{"experience", "condition", "hygiene"}) {
            int value = (int) number(request.param(star));
            if (value < 1 || value > 5) {
                throw new ApiException("请为车辆评分");
            }
            evaluation.addProperty(star, value);
        }
        evaluation.addProperty("leaveWord", request.param("leaveWord"));
        evaluation.addProperty("time", state.now());
        state.table("evaluations").add(evaluation);
        return "评价成功";
    }

    // ---- 解析 ----

    private static JsonArray parseArray(String text) throws ApiException {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    if (!item.isJsonObject()) {
                        throw new ApiException("支付信息有误");
                    }
                }
                return element.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            // 不是 JSON：按支付信息有误拒绝
        }
        throw new ApiException("支付信息有误");
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
