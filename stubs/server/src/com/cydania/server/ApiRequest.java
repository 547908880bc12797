// Stand-in for the app's backend (no server can be had here): one request as the app sends it,
// form fields (url-encoded or multipart, plus the query string), uploaded files and headers.
package com.cydania.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {

    /** 上传的文件 */
    public static class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        FilePart(String fileName, String contentType, byte[] content) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    private final String mPath;
    private final Map<String, String> mParams;
    private final Map<String, FilePart> mFiles;
    private final Headers mHeaders;
    private final ServerState mState;

    ApiRequest(String path, Map<String, String> params, Map<String, FilePart> files, Headers headers, ServerState state) {
        mPath = path;
        mParams = params;
        mFiles = files;
        mHeaders = headers;
        mState = state;
    }

    /** 接口路径，如 "Logon/UserLogin" */
    public String path() {
        return mPath;
    }

    /** 表单字段，没有时为 ""（同名字段以最后一个为准） */
    public String param(String name) {
        String value = mParams.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return mParams.containsKey(name);
    }

    /** 必填字段，为空时以 message 拒绝 */
    public String require(String name, String message) throws ApiException {
        String value = param(name);
        if (value.trim().isEmpty()) {
            throw new ApiException(message);
        }
        return value;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(mParams);
    }

    public FilePart file(String name) {
        return mFiles.get(name);
    }

    public Map<String, FilePart> files() {
        return Collections.unmodifiableMap(mFiles);
    }

    public String header(String name) {
        String value = mHeaders == null ? null : mHeaders.getFirst(name);
        return value == null ? "" : value;
    }

    public ServerState state() {
        return mState;
    }

    /**
     * 当前登录的用户（按 CusToken 查找），未登录或登录已失效时以 401 拒绝
     */
    public JsonObject customer() throws ApiException {
        JsonObject customer = mState.customerByToken(param("CusToken"));
        if (customer == null) {
            throw new ApiException(ApiException.CODE_LOGIN_INVALID, "登录已失效，请重新登录");
        }
        return customer;
    }

    // ---- 解析 ----

    static ApiRequest parse(HttpExchange exchange, String path, ServerState state) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, FilePart> files = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundaryOf(contentType), params, files);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return new ApiRequest(path, params, files, exchange.getRequestHeaders(), state);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return "";
    }

    /**
     * multipart/form-data：有 filename 的部分是文件，其余是字段
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, FilePart> files) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // 结束标记 "--"
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // 跳过分隔行的换行
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // 去掉下一个分隔行前的换行
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(Arrays.copyOfRange(body, start, end), params, files);
            pos = next;
        }
    }

    private static void readPart(byte[] part, Map<String, String> params, Map<String, FilePart> files) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (headerEnd < 0) {
            return;
        }
        String headerText = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
        String name = null;
        String fileName = null;
        String type = "";
        for (String line : headerText.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new FilePart(fileName, type, content));
        } else {
            params.put(name, new String(content, charsetOf(type)));
        }
    }

    private static java.nio.charset.Charset charsetOf(String contentType) {
        int i = contentType.toLowerCase().indexOf("charset=");
        if (i >= 0) {
            try {
                return java.nio.charset.Charset.forName(contentType.substring(i + 8).split(";")[0].trim());
            } catch (Exception ignored) {
                // 未知编码按 UTF-8
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** Content-Disposition 里 name="..." 这类属性，没有时为 null */
    private static String attribute(String line, String key) {
        for (String item : line.split(";")) {
            String p = item.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
