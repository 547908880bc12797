// Stand-in for the app's backend (no server can be had here): endpoints of A8 wallet and recharge.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment/BalanceDetail（Page、Rows）、activity/cashback/options、activity/cashback/custom（charge）、
 * activity/cashback/detail、RechargeCard/Recharge（SerialNo、pwg）。
 * <p>
 * 账户：表 "accounts"，每个用户一行（CusID + DepositAmountEntity 的字段，金额为两位小数的字符串）；
 * 余额明细：表 "balanceDetails"（CusID + FinanceEntity 的字段）；充值返现档位：表 "cashbackOptions"
 * （CashRuleBean 的字段）；充值卡：表 "rechargeCards"（SerialNo、pwg、amount、used），每张只能用一次。
 */
public class WalletEndpoints {

    static void register(StandInServer server) {
        WalletEndpoints endpoints = new WalletEndpoints();
        server.register("Payment/BalanceDetail", endpoints::balanceDetail);
        server.register("activity/cashback/options", endpoints::cashbackOptions);
        server.register("activity/cashback/custom", endpoints::cashbackCustom);
        server.register("activity/cashback/detail", endpoints::cashbackDetail);
        server.register("RechargeCard/Recharge", endpoints::cardRecharge);
    }

    // ---- 账户（其他区也可调用） ----

    /** 用户的账户行，没有时新建一行（全为 0，未交押金，应交押金为 seed 的 depositRequired） */
    public static JsonObject account(ServerState state, String cusId) {
        JsonObject account = state.find("accounts", "CusID", cusId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("CusID", cusId);
            account.addProperty("Balance", "0.00");
            account.addProperty("GiftBalance", "0.00");
            account.addProperty("cardCash", "0.00");
            account.addProperty("freezedBalance", "0.00");
            account.addProperty("freezedCash", "0.00");
            account.addProperty("Foregift", "0.00");
            account.addProperty("AddForegift", DepositEndpoints.depositRequired(state).toPlainString());
            account.addProperty("LimitAmount", "0.00");
            account.addProperty("hasAct", true);
            account.addProperty("zhimaFreeState", "0");
            state.table("accounts").add(account);
        }
        return account;
    }

    /** 金额字段，空或非数字为 0 */
    public static BigDecimal money(JsonObject row, String field) {
        try {
            return new BigDecimal(ServerState.text(row, field).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static void setMoney(JsonObject row, String field, BigDecimal value) {
        row.addProperty(field, value.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** 记一条余额明细；change 为正是收入，为负是支出；tag 非空时显示押金标记 */
    public static void record(ServerState state, String cusId, String status, BigDecimal change, String type, String tag) {
        JsonObject row = new JsonObject();
        row.addProperty("CusID", cusId);
        row.addProperty("status", status);
        String amount = change.setScale(2, RoundingMode.HALF_UP).toPlainString();
        row.addProperty("change", change.signum() > 0 ? "+" + amount : amount);
        row.addProperty("recordTime", state.now());
        row.addProperty("type", type);
        row.addProperty("tag", tag);
        state.table("balanceDetails").add(row);
    }

    /** 充值 amount 元应返的金额：不超过 amount 的最高档的赠送金额，没有时为 0 */
    public static BigDecimal cashbackFor(ServerState state, BigDecimal amount) {
        JsonObject rule = ruleFor(state, amount);
        return rule == null ? BigDecimal.ZERO : money(rule, "give");
    }

    private static JsonObject ruleFor(ServerState state, BigDecimal amount) {
        JsonObject best = null;
        for (JsonObject option : state.table("cashbackOptions")) {
            if (money(option, "give").signum() <= 0 || money(option, "charge").compareTo(amount) > 0) {
                continue;
            }
            if (best == null || money(option, "charge").compareTo(money(best, "charge")) > 0) {
                best = option;
            }
        }
        return best;
    }

    /**
     * 第三方充值完成（支付宝/微信通知到账后由支付接口调用）：balanceType "2" 充押金（押金增加、应补押金减少），
     * 其他充余额并按返现档位加赠送余额。channel 为 alipay / wx。
     */
    public static void completeRecharge(ServerState state, String cusId, BigDecimal amount, String balanceType, String channel) {
        JsonObject account = account(state, cusId);
        String type = "alipay".equals(channel) ? "支付宝" : "wx".equals(channel) ? "微信" : channel;
        if ("2".equals(balanceType)) {
            DepositEndpoints.payDeposit(state, account, amount);
            record(state, cusId, "缴纳押金", amount, type, "押金");
            return;
        }
        setMoney(account, "Balance", money(account, "Balance").add(amount));
        record(state, cusId, "充值", amount, type, "");
        BigDecimal give = cashbackFor(state, amount);
        if (give.signum() > 0) {
            setMoney(account, "GiftBalance", money(account, "GiftBalance").add(give));
            record(state, cusId, "充值返现", give, "赠送余额", "");
        }
    }

    // ---- 接口 ----

    /**
     * 余额明细，新的在前，data 为 RowsEntity&lt;FinanceEntity&gt;（total、rows）
     */
    Object balanceDetail(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        int page = Math.max(1, parseInt(request.param("Page"), 1));
        int rows = Math.max(1, parseInt(request.param("Rows"), 10));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : request.state().table("balanceDetails")) {
            if (cusId.equals(ServerState.text(row, "CusID"))) {
                mine.add(0, row);
            }
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            JsonObject row = mine.get(i).deepCopy();
            row.remove("CusID");
            pageRows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.add("rows", pageRows);
        return result;
    }

    /** 充值金额档位，data 为 CashRuleBean 数组 */
    Object cashbackOptions(ApiRequest request) throws ApiException {
        request.customer();
        JsonArray result = new JsonArray();
        for (JsonObject option : request.state().table("cashbackOptions")) {
            result.add(option.deepCopy());
        }
        return result;
    }

    /** 自定义金额的返现：按不超过该金额的最高档赠送，data 为 CashRuleBean（没有返现时 give、rule 为空） */
    Object cashbackCustom(ApiRequest request) throws ApiException {
        request.customer();
        BigDecimal charge = requireAmount(request.param("charge"));
        JsonObject rule = ruleFor(request.state(), charge);
        JsonObject result = new JsonObject();
        result.addProperty("charge", charge.stripTrailingZeros().toPlainString());
        if (rule == null) {
            result.addProperty("give", "");
            result.addProperty("rule", "");
        } else {
            String give = money(rule, "give").stripTrailingZeros().toPlainString();
            result.addProperty("give", give);
            result.addProperty("rule", "充" + charge.stripTrailingZeros().toPlainString() + "元赠" + give + "元分1次返至赠送余额");
        }
        return result;
    }

    /** 充值返现记录：total 为累计返现，rows 为返现明细（FinanceEntity） */
    Object cashbackDetail(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        BigDecimal total = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject row : request.state().table("balanceDetails")) {
            if (cusId.equals(ServerState.text(row, "CusID")) && "充值返现".equals(ServerState.text(row, "status"))) {
                total = total.add(money(row, "change"));
                JsonObject copy = row.deepCopy();
                copy.remove("CusID");
                rows.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        result.add("rows", rows);
        return result;
    }

    /**
     * 充值卡充值：卡号、密码须与 seed 中未用过的卡一致；面值加到充值卡余额（cardCash），卡随即作废
     */
    Object cardRecharge(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        ServerState state = request.state();
        String serialNo = request.require("SerialNo", "请输入充值卡卡号").trim();
        String password = request.require("pwg", "请输入充值卡密码").trim();
        JsonObject card = state.find("rechargeCards", "SerialNo", serialNo);
        if (card == null) {
            throw new ApiException("充值卡不存在");
        }
        if (card.has("used") && card.get("used").getAsBoolean()) {
            throw new ApiException("该充值卡已使用");
        }
        if (!password.equals(ServerState.text(card, "pwg"))) {
            throw new ApiException("充值卡密码错误");
        }
        String cusId = ServerState.text(customer, "CusID");
        BigDecimal amount = money(card, "amount");
        card.addProperty("used", true);
        card.addProperty("usedBy", cusId);
        card.addProperty("usedTime", state.now());
        JsonObject account = account(state, cusId);
        setMoney(account, "cardCash", money(account, "cardCash").add(amount));
        record(state, cusId, "充值卡充值", amount, "充值卡", "");
        return "充值成功";
    }

    private static BigDecimal requireAmount(String text) throws ApiException {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // 按金额错误拒绝
        }
        throw new ApiException("请输入正确的充值金额");
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
