// Stand-in for the app's backend (no server can be had here): endpoints of screens of the older app.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 旧版页面（cn.galtalix）的接口：Common/GetAppConfig、Message/GetMessageDetail（id）、
 * EVCOrderBills/BillDoubt（OrderID、Reason、Phone）、Invoice/GetBalanceInvoiceAmount、Invoice/GetInvoiceConfig、
 * CreditCard/BindBankCard（CardNo）、ChargeUp/GetChargeUpOrder；充电订单的支付（BizType 08，经 Payment/Recharge_V20）；
 * 扫一扫：ChargeUp/GetDeviceByCode（Code：桩上的编码 → 设备编码）、Vouchers/ExchangeCoupon（CheckCode：兑换码，同
 * Vouchers/updateUseBind）、EVCOrder/RentByCode（Code：车辆的终端编号 EVCENo）、ChargeUp/BindChargeTerminal
 * （TerminalCode、OrderID：给用车中的订单绑定充电终端）。
 * <p>
 * seed-old.json：值 "appConfig"（AppConfigEntity 的字段，各 H5 地址指向 h5Pages 里的替身页面）、
 * "invoiceConfig"（InvoiceConfigEntity 的字段）；表 "messages"（MessageDetailEntity 的字段，CusID 为空的发给所有人）、
 * "cardBins"（卡号前缀 prefix、BankName、CardType）、"chargeOrders"（CusID + ChargeEntity 的字段 + 应付 payAmount；
 * 付清后状态为 "9"）、"chargePiles"（code 桩上的编码、deviceCode、stationId）；兑换码在 "voucherCodes"（见 CouponEndpoints）。
 * 写入的表："billDoubts"（每个订单一条疑议）、"bankCards"、"balanceInvoices"（CusID、amount，余额已开票的金额）、
 * "terminalBindings"（TerminalCode、OrderID、CusID、CarLicense）。
 */
public class OldEndpoints {

    static void register(StandInServer server) {
        OldEndpoints endpoints = new OldEndpoints();
        server.register("Common/GetAppConfig", endpoints::appConfig);
        server.register("Message/GetMessageDetail", endpoints::messageDetail);
        server.register("EVCOrderBills/BillDoubt", endpoints::billDoubt);
        server.register("Invoice/GetBalanceInvoiceAmount", endpoints::balanceInvoiceAmount);
        server.register("Invoice/GetInvoiceConfig", endpoints::invoiceConfig);
        server.register("CreditCard/BindBankCard", endpoints::bindBankCard);
        server.register("ChargeUp/GetChargeUpOrder", endpoints::chargeUpOrder);
        server.register("ChargeUp/GetDeviceByCode", endpoints::deviceByCode);
        server.register("Vouchers/ExchangeCoupon", endpoints::exchangeCoupon);
        server.register("EVCOrder/RentByCode", endpoints::rentByCode);
        server.register("ChargeUp/BindChargeTerminal", endpoints::bindChargeTerminal);
        PayEndpoints.registerBizPayment(BIZ_CHARGE, new ChargePayment());
    }

    /** 业务类型：充电订单支付 */
    static final String BIZ_CHARGE = "08";

    /** APP配置（页面地址等） */
    Object appConfig(ApiRequest request) throws ApiException {
        JsonElement config = request.state().value("appConfig");
        if (config == null || !config.isJsonObject()) {
            throw new ApiException("暂无配置信息");
        }
        return config.deepCopy();
    }

    /** 一条消息，读后记为已读；别人的消息或没有的编号拒绝 */
    Object messageDetail(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject message = request.state().find("messages", "ID", request.require("id", "消息编号不能为空"));
        String owner = ServerState.text(message, "CusID");
        if (message == null || !(owner.isEmpty() || owner.equals(cusId))) {
            throw new ApiException("消息不存在");
        }
        message.addProperty("isRead", "1");
        JsonObject view = message.deepCopy();
        view.remove("CusID");
        return view;
    }

    /** 账单疑议：只能对自己的订单提，每个订单一次 */
    Object billDoubt(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        String orderId = request.require("OrderID", "订单编号不能为空");
        String reason = request.require("Reason", "请选择疑议原因");
        JsonObject order = state.find("orders", "OrderID", orderId);
        if (order == null || !cusId.equals(ServerState.text(order, "CusID"))) {
            throw new ApiException("订单不存在");
        }
        if (state.find("billDoubts", "OrderID", orderId) != null) {
            throw new ApiException("该订单已提交过疑议，请耐心等待处理");
        }
        JsonObject doubt = new JsonObject();
        doubt.addProperty("OrderID", orderId);
        doubt.addProperty("CusID", cusId);
        doubt.addProperty("Reason", reason);
        doubt.addProperty("Phone", request.param("Phone"));
        doubt.addProperty("time", state.now());
        state.table("billDoubts").add(doubt);
        return "";
    }

    /** 余额可开票额度：充值到余额的总额减去已开票的金额（元，两位小数） */
    Object balanceInvoiceAmount(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject row : state.table("balanceDetails")) {
            if (cusId.equals(ServerState.text(row, "CusID")) && "充值".equals(ServerState.text(row, "status"))) {
                amount = amount.add(WalletEndpoints.money(row, "change").abs());
            }
        }
        for (JsonObject row : state.table("balanceInvoices")) {
            if (cusId.equals(ServerState.text(row, "CusID"))) {
                amount = amount.subtract(WalletEndpoints.money(row, "amount"));
            }
        }
        return amount.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 开票配置：最低开票金额、免邮金额、发票内容 */
    Object invoiceConfig(ApiRequest request) throws ApiException {
        request.customer();
        JsonElement config = request.state().value("invoiceConfig");
        if (config == null || !config.isJsonObject()) {
            throw new ApiException("暂无开票配置");
        }
        return config.deepCopy();
    }

    /** 绑定银行卡：16 到 19 位数字，按卡号前缀认出银行；返回 BankName、CardType、CardNo */
    Object bindBankCard(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        String cardNo = request.require("CardNo", "请输入银行卡号");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new ApiException("银行卡号不正确");
        }
        JsonObject bin = null;
        for (JsonObject row : state.table("cardBins")) {
            if (cardNo.startsWith(ServerState.text(row, "prefix"))) {
                bin = row;
                break;
            }
        }
        if (bin == null) {
            throw new ApiException("暂不支持该银行的卡");
        }
        JsonObject card = new JsonObject();
        card.addProperty("BankName", ServerState.text(bin, "BankName"));
        card.addProperty("CardType", ServerState.text(bin, "CardType"));
        card.addProperty("CardNo", cardNo);
        JsonObject row = card.deepCopy();
        row.addProperty("CusID", cusId);
        state.table("bankCards").add(row);
        return card;
    }

    /**
     * 充电订单状态（ChargeEntity）：未认证 "4"；押金不足（还需交押金）"3"；有进行中的充电订单时为该订单的
     * 状态（"1" 充电中、"2" 停车计费）；否则 "0"（去充电站列表）
     */
    Object chargeUpOrder(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        JsonObject result = new JsonObject();
        result.addProperty("cusType", "1");
        if (!"1".equals(ServerState.text(customer, "IdentityAuthFlag"))) {
            result.addProperty("chargeUpOrderState", "4");
            return result;
        }
        if (WalletEndpoints.money(WalletEndpoints.account(state, cusId), "AddForegift").signum() > 0) {
            result.addProperty("chargeUpOrderState", "3");
            return result;
        }
        for (JsonObject order : state.table("chargeOrders")) {
            String orderState = ServerState.text(order, "chargeUpOrderState");
            if (cusId.equals(ServerState.text(order, "CusID")) && ("1".equals(orderState) || "2".equals(orderState))) {
                JsonObject view = order.deepCopy();
                view.remove("CusID");
                return view;
            }
        }
        result.addProperty("chargeUpOrderState", "0");
        return result;
    }

    /** 桩上的编码对应的充电设备编码 */
    Object deviceByCode(ApiRequest request) throws ApiException {
        request.customer();
        JsonObject pile = request.state().find("chargePiles", "code", request.require("Code", "请输入终端编号").trim());
        if (pile == null) {
            throw new ApiException("未找到该充电桩");
        }
        return ServerState.text(pile, "deviceCode");
    }

    /** 兑换码换券：与 Vouchers/updateUseBind 相同（每个码一次），成功时为 "true" */
    Object exchangeCoupon(ApiRequest request) throws ApiException {
        new CouponEndpoints().bindVoucher(request);
        return "true";
    }

    /** 扫码租车：按终端编号找到可租的车（启用、空闲），答车辆、车况和所在网点（RentByCodeEntity） */
    Object rentByCode(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject car = state.find("cars", "EVCENo", request.require("Code", "请输入终端编号").trim());
        if (car == null) {
            throw new ApiException("车辆不存在");
        }
        if (!"1".equals(ServerState.text(car, "Enable"))) {
            throw new ApiException("车辆已停用");
        }
        if (!"0".equals(ServerState.text(car, "UseFlag"))) {
            throw new ApiException("车辆使用中");
        }
        JsonObject point = state.find("rentalLocations", "RLID", ServerState.text(car, "RLID"));
        JsonObject info = ReserveEndpoints.carInfo(state, car);
        info.addProperty("CollectionState", OldCarEndpoints.collection(state, cusId, ServerState.text(car, "EVCID")) == null ? "0" : "1");
        JsonObject carState = new JsonObject();
        carState.addProperty("Power", ServerState.text(car, "Power"));
        carState.addProperty("BatteryLife", ServerState.text(car, "BatteryLife"));
        carState.addProperty("Latitude", ServerState.text(car, "Latitude_AMap"));
        carState.addProperty("Longitude", ServerState.text(car, "Longitude_AMap"));
        JsonObject result = new JsonObject();
        if (point != null) {
            info.addProperty("RLName", ServerState.text(point, "RLName"));
            info.addProperty("RLAddress", ServerState.text(point, "RLAddress"));
            result.add("rentalLocation", OldCarEndpoints.oldPoint(point));
        }
        result.add("evcInfo", info);
        result.add("evcState", carState);
        return result;
    }

    /** 给自己用车中的订单绑定充电终端（已知的桩） */
    Object bindChargeTerminal(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        String code = request.require("TerminalCode", "请输入终端编号").trim();
        JsonObject order = state.find("orders", "OrderID", request.require("OrderID", "您还没有用车"));
        if (order == null || !cusId.equals(ServerState.text(order, "CusID"))
                || !ReserveEndpoints.STATE_USING.equals(ReserveEndpoints.stateOf(order))) {
            throw new ApiException("您还没有用车");
        }
        if (state.find("chargePiles", "code", code) == null) {
            throw new ApiException("未找到该充电终端");
        }
        JsonObject row = new JsonObject();
        row.addProperty("TerminalCode", code);
        row.addProperty("OrderID", ServerState.text(order, "OrderID"));
        row.addProperty("CusID", cusId);
        row.addProperty("CarLicense", request.param("CarLicense"));
        state.table("terminalBindings").add(row);
        return "true";
    }

    /** 充电订单的支付：自己的、未付清的订单，应付为 payAmount */
    static class ChargePayment implements PayEndpoints.BizPayment {

        private static JsonObject order(ServerState state, JsonObject customer, String orderCode) throws ApiException {
            JsonObject order = state.find("chargeOrders", "orderCode", orderCode);
            if (order == null || !ServerState.text(customer, "CusID").equals(ServerState.text(order, "CusID"))) {
                throw new ApiException("充电订单不存在");
            }
            if ("9".equals(ServerState.text(order, "chargeUpOrderState"))) {
                throw new ApiException("该订单已支付");
            }
            return order;
        }

        @Override
        public double due(ServerState state, JsonObject customer, String relationId, JsonArray payInfo) throws ApiException {
            return WalletEndpoints.money(order(state, customer, relationId), "payAmount").doubleValue();
        }

        @Override
        public void paid(ServerState state, JsonObject customer, String relationId, JsonArray payInfo, String channel) {
            JsonObject order = state.find("chargeOrders", "orderCode", relationId);
            if (order != null) {
                order.addProperty("chargeUpOrderState", "9");
            }
        }
    }
}
