/*
 * Formats amounts with digit grouping and exactly two decimals; the text overload parses first.
 */
package cn.galtalix.car.android.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 金额：千分位、两位小数，如 1234.5 得到 "1,234.50"
 */
public class MoneyFormatter {

    public static String format(double money) {
        return new DecimalFormat("#,##0.00").format(money);
    }

    /** 文字金额（服务端给的）；为空或不是数字时原样返回 */
    public static String format(String money) {
        // Null or empty text gives "", not the input.
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        try {
            // For example, "1234.5" parses to 1234.5 and becomes "1,234.50", while "abc" is
            // returned unchanged.
            return format(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
