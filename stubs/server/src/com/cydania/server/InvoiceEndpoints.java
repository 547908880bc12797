// Stand-in for the app's backend (no server can be had here): endpoints of A13 invoices.
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票：invoice/orderList（pageSize、pageNum）、invoice/checkOrder（orderIds）、invoice/invoiceRendering、
 * invoice/applyInvoice、invoice/invoiceList（pageSize、pageNum）、invoice/invoiceDetail（invoiceId）、
 * invoice/searchCompanyTaxCode（keyWord）、invoice/autoCompanyInfo（code）。
 * <p>
 * 可开票的是用户已完成（20，已付款）且未开票的订单（短租 orders、长租 longOrders）；开票后订单行记下
 * invoiceId。可开票金额是实付金额（APTaxInAmount 或 payMoney，都没有时为订单金额），优惠抵扣不开票。
 * 发票存在 "invoices" 表（InvoiceDetailEntity 字段名 + CusID + orderIds），企业在 "companies" 表（TaxBean）。
 */
public class InvoiceEndpoints {

    static final String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    static final String TAX_NO_PATTERN = "[0-9A-Z]{15,20}";

    static void register(StandInServer server) {
        InvoiceEndpoints endpoints = new InvoiceEndpoints();
        server.register("invoice/orderList", endpoints::orderList);
        server.register("invoice/checkOrder", endpoints::checkOrder);
        server.register("invoice/invoiceRendering", endpoints::invoiceRendering);
        server.register("invoice/applyInvoice", endpoints::applyInvoice);
        server.register("invoice/invoiceList", endpoints::invoiceList);
        server.register("invoice/invoiceDetail", endpoints::invoiceDetail);
        server.register("invoice/searchCompanyTaxCode", endpoints::searchCompanyTaxCode);
        server.register("invoice/autoCompanyInfo", endpoints::autoCompanyInfo);
    }

    /** 可开票的订单，分页，data 为 RowsEntity（total、rows 为 InvoiceOrderListEntity） */
    Object orderList(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trip : TripsEndpoints.trips(state, cusId)) {
            if (isInvoiceable(state, trip)) {
                JsonObject row = new JsonObject();
                row.addProperty("carOrderId", ServerState.text(trip, "OrderID"));
                row.addProperty("startTime", TripsEndpoints.firstNonEmpty(ServerState.text(trip, "OrderStartTime"),
                        ServerState.text(trip, "OrderApplyTime")));
                row.addProperty("pickPointName", ServerState.text(trip, "BeginRLName"));
                row.addProperty("returnPointName", ServerState.text(trip, "EndRLName"));
                row.addProperty("orderMoney", money(billOf(trip)));
                row.addProperty("invoiceMoney", money(paidOf(trip)));
                rows.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("rows", TripsEndpoints.page(rows, TripsEndpoints.intParam(request, "pageNum", 1),
                TripsEndpoints.intParam(request, "pageSize", 10)));
        return result;
    }

    /**
     * 所选订单的金额说明，data 为 InvoiceShowEntity：订单金额、优惠抵扣、赠送金额支付、不可开票金额、
     * 可开票金额（第 5 项，选单页以它为开票金额）
     */
    Object checkOrder(ApiRequest request) throws ApiException {
        List<JsonObject> trips = myPaidTrips(request);
        BigDecimal bill = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject trip : trips) {
            bill = bill.add(billOf(trip));
            paid = paid.add(paidOf(trip));
        }
        BigDecimal discount = bill.subtract(paid).max(BigDecimal.ZERO);
        JsonArray array = new JsonArray();
        array.add(item("订单金额", bill));
        array.add(item("优惠抵扣", discount));
        array.add(item("赠送金额支付", BigDecimal.ZERO));
        array.add(item("不可开票金额", discount));
        array.add(item("可开票金额", paid));
        JsonObject result = new JsonObject();
        result.add("array", array);
        result.addProperty("explainDetail", "可开票金额为订单实际支付的金额，优惠券、优惠活动抵扣及赠送金额支付的部分不开具发票。");
        return result;
    }

    /** 开票页的显示信息，data 为 InvoiceInfoEntity；抬头类型沿用上一张发票，没有时为单位（01） */
    Object invoiceRendering(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        String headType = "01";
        for (JsonObject invoice : request.state().table("invoices")) {
            if (cusId.equals(ServerState.text(invoice, "CusID"))) {
                headType = "1".equals(ServerState.text(invoice, "detailType")) ? "01" : "03";
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("invoiceContent", "租车服务费");
        result.addProperty("headType", headType);
        result.addProperty("invoiceType", "0");
        return result;
    }

    /**
     * 申请电子发票（headType 01 单位：须有抬头 company 和税号 invoiceCode；03 个人），发到 email。
     * 订单须是用户已付款且未开票的，否则 result 为 "-1"。成功时订单记下发票号，data 为 InvoiceResult。
     */
    Object applyInvoice(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        List<String> orderIds = orderIds(request);
        boolean company = "01".equals(request.param("headType"));
        String companyName = request.param("company").trim();
        String taxNo = request.param("invoiceCode").trim();
        String email = request.param("email").trim();
        if (company) {
            if (companyName.isEmpty()) {
                throw new ApiException("请填写发票抬头");
            }
            if (taxNo.isEmpty()) {
                throw new ApiException("请填写纳税人识别号");
            }
            if (!taxNo.matches(TAX_NO_PATTERN)) {
                throw new ApiException("纳税人识别号格式不正确");
            }
        }
        if (!email.matches(EMAIL_PATTERN)) {
            throw new ApiException("请填写正确的邮箱地址");
        }
        List<JsonObject> trips = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (String orderId : orderIds) {
            JsonObject trip = tripById(state, cusId, orderId);
            if (trip == null || !isInvoiceable(state, trip)) {
                JsonObject result = new JsonObject();
                result.addProperty("result", "-1");
                result.addProperty("resultTitle", "申请失败");
                result.addProperty("resultContent", "订单" + orderId + "已开票或不能开票，请重新选择");
                return result;
            }
            trips.add(trip);
            amount = amount.add(paidOf(trip));
        }
        String invoiceId = state.nextId("INV");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceId", invoiceId);
        invoice.addProperty("CusID", cusId);
        invoice.addProperty("customerId", cusId);
        invoice.addProperty("invoiceType", "0");
        invoice.addProperty("contextType", TripsEndpoints.firstNonEmpty(request.param("invoiceContent").trim(), "租车服务费"));
        invoice.addProperty("detailType", company ? "1" : "2");
        invoice.addProperty("companyName", company ? companyName : "个人");
        invoice.addProperty("taxpayerCode", company ? taxNo : "");
        invoice.addProperty("invoiceAmount", money(amount));
        invoice.addProperty("email", email);
        invoice.addProperty("requestCode", "FP" + state.now().substring(0, 10).replace("-", "") + invoiceId.substring(3));
        invoice.addProperty("invoiceState", "1");
        invoice.addProperty("invoiceResult", "开票成功");
        invoice.addProperty("invoiceTime", state.now());
        invoice.addProperty("createTime", state.now());
        JsonArray ids = new JsonArray();
        for (JsonObject trip : trips) {
            ids.add(ServerState.text(trip, "OrderID"));
            sourceOf(state, ServerState.text(trip, "OrderID")).addProperty("invoiceId", invoiceId);
        }
        invoice.add("orderIds", ids);
        state.table("invoices").add(invoice);
        JsonObject result = new JsonObject();
        result.addProperty("result", "1");
        result.addProperty("resultTitle", "提交成功");
        result.addProperty("resultContent", "电子发票已开具，将发送到你的邮箱" + email + "，请注意查收。");
        return result;
    }

    /** 开票记录，新的在前，分页，data 为 InvoiceRecordEntity（total、size、list） */
    Object invoiceList(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject invoice : request.state().table("invoices")) {
            if (cusId.equals(ServerState.text(invoice, "CusID"))) {
                JsonObject item = invoice.deepCopy();
                item.remove("CusID");
                item.remove("orderIds");
                mine.add(0, item);
            }
        }
        JsonArray list = TripsEndpoints.page(mine, TripsEndpoints.intParam(request, "pageNum", 1),
                TripsEndpoints.intParam(request, "pageSize", 10));
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.addProperty("size", list.size());
        result.add("list", list);
        return result;
    }

    /** 发票详情和所含订单（orderArray 的 orderVo 为行程字段），data 为 InvoiceDetailEntity */
    Object invoiceDetail(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String cusId = ServerState.text(request.customer(), "CusID");
        JsonObject invoice = state.find("invoices", "invoiceId", request.param("invoiceId"));
        if (invoice == null || !cusId.equals(ServerState.text(invoice, "CusID"))) {
            throw new ApiException("发票不存在");
        }
        JsonObject detail = invoice.deepCopy();
        detail.remove("CusID");
        detail.remove("orderIds");
        JsonArray orders = new JsonArray();
        JsonElement ids = invoice.get("orderIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject trip = tripById(state, cusId, id.getAsString());
                if (trip != null) {
                    JsonObject order = new JsonObject();
                    order.add("orderVo", trip);
                    orders.add(order);
                }
            }
        }
        detail.add("orderArray", orders);
        return detail;
    }

    /** 按企业名称或税号模糊查询，data 为 TaxBean 数组（name、code） */
    Object searchCompanyTaxCode(ApiRequest request) {
        String keyWord = request.param("keyWord").trim();
        JsonArray result = new JsonArray();
        if (keyWord.isEmpty()) {
            return result;
        }
        for (JsonObject company : request.state().table("companies")) {
            if (ServerState.text(company, "name").contains(keyWord) || ServerState.text(company, "taxNo").contains(keyWord)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", ServerState.text(company, "name"));
                item.addProperty("code", ServerState.text(company, "code"));
                result.add(item);
            }
        }
        return result;
    }

    /** 按企业代码查税号，data 为 TaxBean 数组（name、code、taxNo），没有时为空数组 */
    Object autoCompanyInfo(ApiRequest request) {
        JsonArray result = new JsonArray();
        JsonObject company = request.state().find("companies", "code", request.param("code").trim());
        if (company != null) {
            result.add(company.deepCopy());
        }
        return result;
    }

    // ---- 订单 ----

    /** 请求里的 orderIds（逗号分隔），没有时拒绝 */
    private List<String> orderIds(ApiRequest request) throws ApiException {
        List<String> ids = new ArrayList<>();
        for (String id : request.param("orderIds").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiException("请选择要开票的订单");
        }
        return ids;
    }

    /** 所选订单（orderIds），须是用户已付款的订单 */
    private List<JsonObject> myPaidTrips(ApiRequest request) throws ApiException {
        String cusId = ServerState.text(request.customer(), "CusID");
        List<JsonObject> trips = new ArrayList<>();
        for (String orderId : orderIds(request)) {
            JsonObject trip = tripById(request.state(), cusId, orderId);
            if (trip == null || !"20".equals(ServerState.text(trip, "OrderState"))) {
                throw new ApiException("订单" + orderId + "不能开票");
            }
            trips.add(trip);
        }
        return trips;
    }

    private static JsonObject tripById(ServerState state, String cusId, String orderId) {
        for (JsonObject trip : TripsEndpoints.trips(state, cusId)) {
            if (orderId.equals(ServerState.text(trip, "OrderID"))) {
                return trip;
            }
        }
        return null;
    }

    /** 订单所在的数据行（orders 的一行，或 longOrders 的一行） */
    private static JsonObject sourceOf(ServerState state, String orderId) {
        JsonObject order = state.find("orders", "OrderID", orderId);
        return order != null ? order : TripsEndpoints.longOrder(state, orderId);
    }

    /** 已完成（已付款）、实付大于 0 且未开票 */
    private static boolean isInvoiceable(ServerState state, JsonObject trip) {
        JsonObject source = sourceOf(state, ServerState.text(trip, "OrderID"));
        return "20".equals(ServerState.text(trip, "OrderState"))
                && ServerState.text(source, "invoiceId").isEmpty()
                && paidOf(trip).signum() > 0;
    }

    private static BigDecimal billOf(JsonObject trip) {
        return TripsEndpoints.decimal(ServerState.text(trip, "BillAmount"));
    }

    /** 实付金额：APTaxInAmount，没有时为订单金额 */
    private static BigDecimal paidOf(JsonObject trip) {
        return TripsEndpoints.decimal(TripsEndpoints.firstNonEmpty(ServerState.text(trip, "APTaxInAmount"), ServerState.text(trip, "BillAmount")));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject item(String text, BigDecimal value) {
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        item.addProperty("money", money(value) + "元");
        return item;
    }
}
