/*
 * Computes a request signature. It drops unusable parameters, sorts the rest, joins them with the
 * secret into one string and hashes that with MD5 as uppercase hex. Because an existing sign entry
 * is skipped, signing a map that already holds its sign gives the same value.
 */
package com.cydania.cydania.utils.http.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求验签：参数按名称排序后拼成 key=value&...&key=密钥，取 MD5（大写十六进制）
 */
public class CommonSignUtils {

    /**
     * 空值和 sign 本身不参与签名
     *
     * @param params 请求参数（已含 timestamp）
     * @param secret 签名密钥
     */
    public static String generateSign(Map<String, String> params, String secret) {
        // TreeMap orders keys by String natural order, so the result does not depend on the
        // caller's map order; {b=2, a=1} gives the text a=1&b=2&key=secret.
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || "sign".equals(entry.getKey())) {
                    continue;
                }
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    continue;
                }
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // A null secret becomes empty, so the text still ends with key=.
        builder.append("key=").append(secret == null ? "" : secret);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes as two hex digits; 16 digest bytes give
                // 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
