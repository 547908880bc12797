// Stand-in for the app's backend (no server can be had here): a plain JDK HTTP server on this
// machine that answers the paths the app posts to (relative to Common.url), in the app's envelope.
package com.cydania.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 报文（ACXJsonObject / ACXHttpRequsetCallback 解析的格式）：
 * 成功 {"state":"1","errcode":"100","errmsg":"执行成功","data":...}；
 * 拒绝 {"state":"0","errcode":"101"（登录失效为 "401"）,"errmsg":"提示文字"}，HTTP 状态都是 200。
 * 没有的接口回 404，处理出错回 500（app 按网络错误处理）。请求里的 timestamp/sign 不校验。
 * <p>
 * 接口：每个路径一个处理方法，在 registerEndpoints 里按组登记（XxxEndpoints.register）。
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    public static final String STATE_SUCCESS = "1";
    public static final String STATE_ERROR = "0";
    public static final String CODE_SUCCESS = "100";

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final ServerState mState;
    private final Map<String, Endpoint> mEndpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 在本机 127.0.0.1 的 port 端口启动（0 为任一空闲端口）
     */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer(int port) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mState = new ServerState(urlOf(mHttpServer.getAddress().getPort()), ServerState.loadSeed());
        registerEndpoints();
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this::handle);
        mHttpServer.start();
    }

    /**
     * 各组接口在此登记
     */
    private void registerEndpoints() {
        LogonEndpoints.register(this);
        CommonEndpoints.register(this);
        HomeEndpoints.register(this);
        MapEndpoints.register(this);
        LoginEndpoints.register(this);
        ReserveEndpoints.register(this);
        DriveEndpoints.register(this);
        PayEndpoints.register(this);
        TripsEndpoints.register(this);
        WalletEndpoints.register(this);
        DepositEndpoints.register(this);
        LongRentEndpoints.register(this);
        LongOrderEndpoints.register(this);
        CouponEndpoints.register(this);
        InvoiceEndpoints.register(this);
        ProfileEndpoints.register(this);
        MvpEndpoints.register(this);
        OldEndpoints.register(this);
        OldCarEndpoints.register(this);
    }

    /**
     * 在一个路径前缀下原样返回页面或文件（不套报文）；最长前缀优先，不影响 "/" 上的接口
     */
    public void serve(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        mHttpServer.createContext(prefix, handler);
    }

    /** 登记一个接口路径（相对 Common.url，如 "Logon/UserLogin"，不区分大小写） */
    public void register(String path, Endpoint endpoint) {
        mEndpoints.put(path, endpoint);
    }

    public int getPort() {
        return mHttpServer.getAddress().getPort();
    }

    /** 服务地址，以 / 结尾，可直接作为 Common.url */
    public String getUrl() {
        return urlOf(getPort());
    }

    private static String urlOf(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    /** 服务端数据（测试可读写） */
    public ServerState getState() {
        return mState;
    }

    /** 最后一次发给该手机号的短信验证码，没发过时为 null */
    public String lastCode(String phone) {
        return mState.lastCode(phone);
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Endpoint endpoint = mEndpoints.get(path);
            if (endpoint == null) {
                System.err.println("[stand-in server] no endpoint: " + path);
                send(exchange, 404, error("404", "接口不存在：" + path));
                return;
            }
            ApiRequest request = ApiRequest.parse(exchange, path, mState);
            JsonObject body;
            try {
                Object data;
                synchronized (mState) {
                    data = endpoint.handle(request);
                }
                body = success(data);
            } catch (ApiException e) {
                body = error(e.getErrCode(), e.getErrMsg());
            }
            send(exchange, 200, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, error("500", "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private JsonObject success(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("state", STATE_SUCCESS);
        body.addProperty("errcode", CODE_SUCCESS);
        body.addProperty("errmsg", "执行成功");
        body.add("data", data == null ? JsonNull.INSTANCE : mGson.toJsonTree(data));
        return body;
    }

    private static JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("state", STATE_ERROR);
        body.addProperty("errcode", code);
        body.addProperty("errmsg", message == null ? "" : message);
        return body;
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * 独立运行：端口取 args[0]，默认 18080，启动后一直运行
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening at " + server.getUrl());
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                forever.wait();
            }
        }
    }
}
