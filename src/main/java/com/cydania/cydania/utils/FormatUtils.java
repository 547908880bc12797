/*
 * Formats money strings with exactly two decimals.
 */
package com.cydania.cydania.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class FormatUtils {

    /**
     * 保留两位小数，如 "12.5" 得到 "12.50"；无法解析时原样返回
     */
    public static String formatMoney(String money) {
        // Null or blank input gives "0.00" rather than being returned as-is.
        if (money == null || money.trim().length() == 0) {
            return "0.00";
        }
        try {
            // BigDecimal parses without binary rounding, and DecimalFormat then rounds half-even,
            // so "1.005" becomes "1.00".
            return new DecimalFormat("0.00").format(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
