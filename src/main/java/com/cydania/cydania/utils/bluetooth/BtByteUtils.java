/*
 * Provides byte helpers for Bluetooth data: slicing, big-endian to int, bit arrays and hex or
 * binary strings.
 */
package com.cydania.cydania.utils.bluetooth;

import java.util.Locale;

/**
 * 蓝牙数据的字节处理
 */
public class BtByteUtils {

    /**
     * 从 begin 起取 count 个字节
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        // An out-of-range begin or count throws IndexOutOfBoundsException from System.arraycopy.
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * 大端字节转 int（最多 4 个字节），如 {0x01, 0x02} 得到 258
     */
    public static int bytesToInt_Big(byte[] src) {
        int value = 0;
        for (byte b : src) {
            // With more than 4 bytes, the earliest bytes are shifted out and only the last 4
            // remain.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 一个字节的 8 位，高位在前，每位为 0 或 1
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Filled from the last index backward, so 0x05 gives {0,0,0,0,0,1,0,1}.
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * 一个字节的两位大写十六进制，如 0x1F 得到 "1F"
     */
    public static String toHexString(byte b) {
        // Masking with 0xFF keeps negative bytes as two digits, so (byte) 0xAA gives "AA".
        return String.format(Locale.US, "%02X", b & 0xFF);
    }

    /**
     * 十六进制串转二进制串，每位十六进制补足 4 位，如 "1F" 得到 "00011111"
     */
    public static String hexString2binaryString(String hexString) {
        if (hexString == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hexString.length(); i++) {
            // A character that is not a hex digit makes parseInt throw NumberFormatException.
            String bits = Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            for (int j = bits.length(); j < 4; j++) {
                builder.append('0');
            }
            builder.append(bits);
        }
        return builder.toString();
    }
}
