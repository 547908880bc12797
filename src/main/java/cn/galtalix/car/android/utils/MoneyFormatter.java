package cn.galtalix.car.android.utils;

import java.text.DecimalFormat;

/**
 * 金额：千分位、两位小数，如 1234.5 得到 "1,234.50"
 */
public class MoneyFormatter {

    public static String format(double money) {
        return new DecimalFormat("#,##0.00").format(money);
    }
}
