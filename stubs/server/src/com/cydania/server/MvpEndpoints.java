// Stand-in for the app's backend (no server can be had here): endpoints of screens of the MVP version.
package com.cydania.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * MVP 版页面用到、别的组没有提供的：不计免赔服务页 H5View/jiabei/insurance.html?EVCID=...（一辆车的
 * 基础保障服务：车牌、车型和车型 deductibles 的 charge 元/天，不套报文）。
 * 其余接口由别的组提供：CustomerManager/GetIdentityAuthByUserID_V20（ProfileEndpoints）、
 * EVCOrderBills/ReturnEVC_V304（DriveEndpoints）、Feedback/CustomerFeedback_V30 与 UpLoad/AppUploadFile
 * （ReserveEndpoints）、RentalLocation/searchRentalLocation_V305（MapEndpoints）。
 */
public class MvpEndpoints {

    static void register(StandInServer server) {
        ServerState state = server.getState();
        server.serve("/H5View/jiabei/insurance.html", exchange -> insurancePage(exchange, state));
    }

    /** 车辆的不计免赔服务页；没有这辆车时 404 */
    private static void insurancePage(HttpExchange exchange, ServerState state) throws IOException {
        JsonObject car = state.find("cars", "EVCID", query(exchange, "EVCID"));
        if (car == null) {
            send(exchange, 404, "<p>车辆不存在</p>");
            return;
        }
        JsonObject deductible = ReserveEndpoints.deductible(state, car);
        String service = deductible == null ? "该车型暂无不计免赔服务"
                : "服务费 " + ServerState.text(deductible, "charge") + " 元/天，用车期间车辆损失由平台承担";
        send(exchange, 200, "<h1>不计免赔服务</h1><p>" + escape(ServerState.text(car, "EVCLicense")) + " "
                + escape(ServerState.text(car, "EVCModelName")) + "</p><p>" + escape(service) + "</p>");
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0 && name.equals(pair.substring(0, at))) {
                    return URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] html = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>不计免赔服务</title></head>\n<body>"
                + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
        try {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
        } finally {
            exchange.close();
        }
    }
}
