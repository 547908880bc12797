// Stand-in for the app's backend (no server can be had here): the server's data, in memory,
// seeded from server/seed.json (stubs/server/data/seed.json).
package com.cydania.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;

/**
 * 数据表：seed.json 里的每个数组是一张表（元素是 JsonObject，字段名与 app 实体类的 Gson 名一致），
 * 其他值原样保存。字符串里的 "{server}" 换成本服务的地址（以 / 结尾）。
 * StandInServer 在锁住本对象时调用各接口，所以接口里直接读写即可。
 */
public class ServerState {

    /** 验证码有效期 */
    public static final long CODE_VALID_MILLIS = 5 * 60 * 1000L;

    private final String mServerUrl;
    private final Map<String, List<JsonObject>> mTables = new LinkedHashMap<>();
    private final Map<String, JsonElement> mValues = new LinkedHashMap<>();

    /** 手机号 -> 待用的验证码 */
    private final Map<String, PendingCode> mCodes = new HashMap<>();
    /** 手机号 -> 最后一次发出的验证码（测试读取） */
    private final Map<String, String> mLastCodes = new HashMap<>();
    /** CusToken -> CusID */
    private final Map<String, String> mSessions = new HashMap<>();

    private final Random mRandom = new Random();
    // 新编号从 100001 起，不与 seed 里的编号重复
    private long mNextId = 100000;

    private static class PendingCode {
        final String code;
        final long sentAt;

        PendingCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    ServerState(String serverUrl, JsonObject seed) {
        mServerUrl = serverUrl;
        for (Entry<String, JsonElement> entry : seed.entrySet()) {
            JsonElement value = replaceServer(entry.getValue());
            if (value.isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : value.getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                mTables.put(entry.getKey(), rows);
            } else {
                mValues.put(entry.getKey(), value);
            }
        }
    }

    /**
     * 各区的数据文件：seed.json 和 seed-xxx.json，同名数组合并，其他值后者覆盖
     */
    static final String[] SEED_FILES = {"seed.json", "seed-home.json", "seed-map.json", "seed-login.json",
            "seed-reserve.json", "seed-drive.json", "seed-pay.json", "seed-trips.json", "seed-wallet.json",
            "seed-deposit.json", "seed-longrent.json", "seed-longorder.json", "seed-coupon.json",
            "seed-invoice.json", "seed-profile.json", "seed-old.json", "seed-oldpoints.json"};

    /**
     * 读类路径上的 /server/seed*.json；不在类路径上时（未经 Maven 构建）读 stubs/server/data/ 下的文件
     */
    static JsonObject loadSeed() throws IOException {
        JsonObject seed = new JsonObject();
        for (String name : SEED_FILES) {
            InputStream in = ServerState.class.getResourceAsStream("/server/" + name);
            if (in == null) {
                File file = new File("stubs/server/data/" + name);
                if (!file.isFile()) {
                    if ("seed.json".equals(name)) {
                        throw new IOException("seed data not found: /server/seed.json");
                    }
                    continue;
                }
                in = new FileInputStream(file);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    JsonElement old = seed.get(entry.getKey());
                    if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                    } else {
                        seed.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return seed;
    }

    private JsonElement replaceServer(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), replaceServer(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(replaceServer(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(element.getAsString().replace("{server}", mServerUrl));
        }
        return element;
    }

    /** 本服务的地址，以 / 结尾 */
    public String serverUrl() {
        return mServerUrl;
    }

    // ---- 数据表 ----

    /** 数据表（可直接增删改），没有时新建一张空表 */
    public synchronized List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** seed 里不是数组的值，没有时为 null */
    public synchronized JsonElement value(String name) {
        return mValues.get(name);
    }

    public synchronized void setValue(String name, JsonElement value) {
        mValues.put(name, value);
    }

    /** 表中 field 等于 value 的第一行，没有时为 null */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** 行中某字段的文本，没有或为 null 时为 "" */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** 新的编号，如 nextId("C") -> "C100001" */
    public synchronized String nextId(String prefix) {
        mNextId++;
        return prefix + mNextId;
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public String now() {
        return new SimpleDateFormat(ReserveEndpoints.TIME_FORMAT).format(new Date());
    }

    // ---- 短信验证码 ----

    /** 给手机号生成一个 4 位验证码并记下（覆盖之前未用的） */
    public synchronized String sendCode(String phone) {
        String code;
        // 新验证码与上一个不同
        do {
            code = String.format("%04d", mRandom.nextInt(10000));
        } while (code.equals(mLastCodes.get(phone)));
        mCodes.put(phone, new PendingCode(code, System.currentTimeMillis()));
        mLastCodes.put(phone, code);
        return code;
    }

    /** 验证码正确且未过期时用掉它并返回 true；每个验证码只能用一次 */
    public synchronized boolean takeCode(String phone, String code) {
        PendingCode pending = mCodes.get(phone);
        if (pending == null || code == null) {
            return false;
        }
        if (System.currentTimeMillis() - pending.sentAt > CODE_VALID_MILLIS) {
            mCodes.remove(phone);
            return false;
        }
        if (!pending.code.equals(code.trim())) {
            return false;
        }
        mCodes.remove(phone);
        return true;
    }

    /** 最后一次发给该手机号的验证码，没发过时为 null */
    public synchronized String lastCode(String phone) {
        return mLastCodes.get(phone);
    }

    // ---- 用户与登录 ----

    /** 按手机号找用户 */
    public synchronized JsonObject customerByMobile(String mobile) {
        return find("customers", "CusMobile", mobile);
    }

    /** 按 CusToken 找已登录的用户，没有时为 null */
    public synchronized JsonObject customerByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String cusId = mSessions.get(token);
        return cusId == null ? null : find("customers", "CusID", cusId);
    }

    /** 登录：发一个新的 CusToken（旧的作废），写进用户数据 */
    public synchronized String newToken(JsonObject customer) {
        String cusId = customer.get("CusID").getAsString();
        mSessions.values().removeIf(cusId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, cusId);
        customer.addProperty("CusToken", token);
        return token;
    }

    /** 退出登录 */
    public synchronized void dropToken(String token) {
        if (token != null) {
            mSessions.remove(token);
        }
    }

    /** 返回给 app 的用户数据（不含密码） */
    public synchronized JsonObject customerView(JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        copy.remove("password");
        return copy;
    }
}
