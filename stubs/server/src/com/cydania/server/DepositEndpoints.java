// Stand-in for the app's backend (no server can be had here): endpoints of A9 deposit, free deposit, credit limit.
package com.cydania.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * zhima/freeze（orderId 可选）、zhima/unFreeze、Payment/returnCash（appointAccount 可选），以及支付宝预授权的
 * 异步通知 zhima/notify（out_order_no、status，由支付宝调用，app 不调用）。
 * <p>
 * 押金记在账户行（WalletEndpoints.account）：Foregift 已交押金，AddForegift 应补押金，zhimaFreeState "1" 已信用免押，
 * ForegiftTime 交押金的时间。应交押金为 seed 的 depositRequired。预授权单：表 "zhimaAuths"。
 */
public class DepositEndpoints {

    /** 交押金超过这么多天后不能原路退回，须给出支付宝账号 */
    static final long REFUND_ORIGINAL_DAYS = 90;

    private static final List<String> RUNNING_STATES = Arrays.asList("00", "10", "15");

    static void register(StandInServer server) {
        DepositEndpoints endpoints = new DepositEndpoints();
        server.register("zhima/freeze", endpoints::freeze);
        server.register("zhima/notify", endpoints::notifyAuth);
        server.register("zhima/unFreeze", endpoints::unFreeze);
        server.register("Payment/returnCash", endpoints::returnCash);
    }

    /** 应交押金（seed 的 depositRequired，默认 500） */
    public static BigDecimal depositRequired(ServerState state) {
        JsonElement value = state.value("depositRequired");
        return value == null ? new BigDecimal("500.00") : new BigDecimal(value.getAsString());
    }

    /** 押金到账：已交押金增加，应补押金减少 */
    public static void payDeposit(ServerState state, JsonObject account, BigDecimal amount) {
        BigDecimal foregift = WalletEndpoints.money(account, "Foregift").add(amount);
        WalletEndpoints.setMoney(account, "Foregift", foregift);
        WalletEndpoints.setMoney(account, "AddForegift", WalletEndpoints.money(account, "AddForegift").subtract(amount).max(BigDecimal.ZERO));
        account.addProperty("ForegiftTime", state.now());
    }

    /** 用户有进行中的订单（短租 00/10/15，长租未结束、未取消） */
    public static boolean hasRunningOrder(ServerState state, String cusId) {
        for (JsonObject order : state.table("orders")) {
            if (cusId.equals(ServerState.text(order, "CusID")) && RUNNING_STATES.contains(stateOf(order))) {
                return true;
            }
        }
        for (JsonObject order : state.table("longOrders")) {
            String orderState = stateOf(order);
            if (cusId.equals(ServerState.text(order, "CusID")) && !orderState.isEmpty()
                    && !"20".equals(orderState) && !"99".equals(orderState)) {
                return true;
            }
        }
        return false;
    }

    private static String stateOf(JsonObject order) {
        String orderState = ServerState.text(order, "OrderState");
        return orderState.isEmpty() ? ServerState.text(order, "State") : orderState;
    }

    /**
     * 申请支付宝预授权（信用免押）：生成一张预授权单，data 为 ZhimaFreeEntity（orderStr 交给支付宝授权）；
     * 已免押时拒绝
     */
    Object freeze(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject account = WalletEndpoints.account(state, cusId);
        if ("1".equals(ServerState.text(account, "zhimaFreeState"))) {
            throw new ApiException("您已开通支付宝预授权免押");
        }
        String outOrderNo = state.nextId("ZM");
        JsonObject auth = new JsonObject();
        auth.addProperty("outOrderNo", outOrderNo);
        auth.addProperty("CusID", cusId);
        auth.addProperty("orderId", request.param("orderId"));
        auth.addProperty("amount", depositRequired(state).toPlainString());
        auth.addProperty("status", "INIT");
        auth.addProperty("createTime", state.now());
        state.table("zhimaAuths").add(auth);

        String orderStr = "app_id=standin"
                + "&method=alipay.fund.auth.order.app.freeze"
                + "&out_order_no=" + outOrderNo
                + "&amount=" + depositRequired(state).toPlainString()
                + "&target_id=" + cusId
                + "&notify_url=" + URLEncoder.encode(state.serverUrl() + "zhima/notify", StandardCharsets.UTF_8);
        JsonObject result = new JsonObject();
        result.addProperty("orderStr", orderStr);
        return result;
    }

    /**
     * 支付宝的预授权结果通知：status 为 SUCCESS 时该用户信用免押（应补押金为 0），同一单只处理一次
     */
    Object notifyAuth(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject auth = state.find("zhimaAuths", "outOrderNo", request.param("out_order_no"));
        if (auth == null) {
            throw new ApiException("预授权单不存在");
        }
        if ("INIT".equals(ServerState.text(auth, "status")) && "SUCCESS".equals(request.param("status"))) {
            auth.addProperty("status", "SUCCESS");
            JsonObject account = WalletEndpoints.account(state, ServerState.text(auth, "CusID"));
            account.addProperty("zhimaFreeState", "1");
            WalletEndpoints.setMoney(account, "AddForegift", BigDecimal.ZERO);
        }
        return "success";
    }

    /**
     * 解除预授权：须已免押且没有进行中的订单；之后应补押金恢复为应交押金减已交押金
     */
    Object unFreeze(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject account = WalletEndpoints.account(state, cusId);
        if (!"1".equals(ServerState.text(account, "zhimaFreeState"))) {
            throw new ApiException("您尚未开通支付宝预授权免押");
        }
        if (hasRunningOrder(state, cusId)) {
            throw new ApiException("你有一笔正在进行中的订单，暂不能解除预授权");
        }
        account.addProperty("zhimaFreeState", "0");
        BigDecimal owed = depositRequired(state).subtract(WalletEndpoints.money(account, "Foregift")).max(BigDecimal.ZERO);
        WalletEndpoints.setMoney(account, "AddForegift", owed);
        for (JsonObject auth : state.table("zhimaAuths")) {
            if (cusId.equals(ServerState.text(auth, "CusID")) && "SUCCESS".equals(ServerState.text(auth, "status"))) {
                auth.addProperty("status", "CLOSED");
            }
        }
        return "已解除支付宝预授权";
    }

    /**
     * 退押金：有进行中的订单或没有押金时拒绝。交押金超过 90 天且没给 appointAccount 时 flag "1"（要支付宝账号），
     * 否则退回：flag "0" 原路退回，"2" 退到给出的账号。data 为 ReturnCashBean（flag、msg）
     */
    Object returnCash(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        if (hasRunningOrder(state, cusId)) {
            throw new ApiException("你有一笔正在进行中的订单，请先完成支付。");
        }
        JsonObject account = WalletEndpoints.account(state, cusId);
        BigDecimal foregift = WalletEndpoints.money(account, "Foregift");
        if (foregift.signum() <= 0) {
            throw new ApiException("无可退押金");
        }
        String appointAccount = request.param("appointAccount").trim();
        JsonObject result = new JsonObject();
        if (appointAccount.isEmpty() && daysSince(ServerState.text(account, "ForegiftTime")) > REFUND_ORIGINAL_DAYS) {
            result.addProperty("flag", "1");
            result.addProperty("msg", "押金支付已超过原路退回期限，请输入本人实名认证的支付宝账号");
            return result;
        }
        WalletEndpoints.setMoney(account, "Foregift", BigDecimal.ZERO);
        if (!"1".equals(ServerState.text(account, "zhimaFreeState"))) {
            WalletEndpoints.setMoney(account, "AddForegift", depositRequired(state));
        }
        account.remove("ForegiftTime");
        WalletEndpoints.record(state, cusId, "退押金", foregift.negate(),
                appointAccount.isEmpty() ? "原路退回" : "支付宝账号 " + appointAccount, "押金");
        result.addProperty("flag", appointAccount.isEmpty() ? "0" : "2");
        result.addProperty("msg", "退押金申请已提交");
        return result;
    }

    /** 距某时间（yyyy-MM-dd HH:mm:ss）的天数，时间为空或格式不对时为 0 */
    private static long daysSince(String time) {
        try {
            long then = new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).parse(time).getTime();
            return (System.currentTimeMillis() - then) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
