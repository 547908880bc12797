// Stand-in for the app's backend (no server can be had here): endpoints of A1 home shell, app update, H5 pages, about us.
package com.cydania.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * promotion/getNewestIDs（cityNo）、Common/AppVersionInfo、CustomerManager/GetCustomerInfoByID；
 * 另外直接提供（不套报文）app 打开的 H5 页面 H5View/...（seed 表 h5Pages：path、title，生成注明是替身的
 * 简单页面）和静态文件 static/...（stubs/server/data/static/ 下的文件，如更新用的安装包）。
 */
public class HomeEndpoints {

    static void register(StandInServer server) {
        HomeEndpoints endpoints = new HomeEndpoints();
        server.register("promotion/getNewestIDs", endpoints::getNewestIDs);
        server.register("Common/AppVersionInfo", endpoints::appVersionInfo);
        server.register("CustomerManager/GetCustomerInfoByID", endpoints::getCustomerInfoByID);
        ServerState state = server.getState();
        server.serve("/H5View/", exchange -> h5Page(exchange, state));
        server.serve("/static/", HomeEndpoints::staticFile);
    }

    /**
     * 该城市最新的消息、优惠券编号（NewestIDBean：msgId、couponId、carPanel），app 与本地存的比较后显示红点；
     * 城市没有数据时编号为空
     */
    Object getNewestIDs(ApiRequest request) {
        JsonObject row = request.state().find("newestIDs", "cityNo", request.param("cityNo"));
        JsonObject result = new JsonObject();
        result.addProperty("msgId", ServerState.text(row, "msgId"));
        result.addProperty("couponId", ServerState.text(row, "couponId"));
        result.addProperty("carPanel", row == null ? "0" : ServerState.text(row, "carPanel"));
        return result;
    }

    /** 最新版本（VersionEntity：versionCode、versionName、msg、downloadUrl、forceUpdate） */
    Object appVersionInfo(ApiRequest request) throws ApiException {
        JsonElement version = request.state().value("appVersion");
        if (version == null || !version.isJsonObject()) {
            throw new ApiException("暂无版本信息");
        }
        return version.deepCopy();
    }

    /** 当前登录用户的信息（CustomerEntity），登录失效时 401 */
    Object getCustomerInfoByID(ApiRequest request) throws ApiException {
        return request.state().customerView(request.customer());
    }

    // ---- H5 页面与静态文件 ----

    /** h5Pages 里登记的页面：一个写明是替身的简单页面，没有登记的回 404 */
    private static void h5Page(HttpExchange exchange, ServerState state) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject page = state.find("h5Pages", "path", path);
        if (page == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no page: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = escape(ServerState.text(page, "title"));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>"
                + "<p>服务端替身提供的占位页面（stand-in page），不是正式内容。</p></body></html>\n";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** 类路径 /server/static/ 下的文件，不在类路径上时读 stubs/server/data/static/ */
    private static void staticFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/static/".length());
        InputStream in = name.isEmpty() || name.contains("..") ? null
                : HomeEndpoints.class.getResourceAsStream("/server/static/" + name);
        if (in == null && !name.isEmpty() && !name.contains("..")) {
            File file = new File("stubs/server/data/static/" + name);
            if (file.isFile()) {
                in = new FileInputStream(file);
            }
        }
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            input.transferTo(out);
        }
        send(exchange, 200, contentType(name), out.toByteArray());
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
