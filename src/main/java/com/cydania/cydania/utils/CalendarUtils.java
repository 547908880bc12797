/*
 * Static helpers that format and parse `Calendar` values in a few fixed patterns with
 * `Locale.CHINA`. They also compute day offsets, weekday numbers, whole rental days, quarter-hour
 * rounding and countdown text. Helpers that shift or round a date clone their input first, so the
 * caller's `Calendar` is never changed.
 */
package com.cydania.cydania.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具（长租取还车时间、价格日历、倒计时）
 */
public class CalendarUtils {

    private static final String FORMAT_ALL = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DAY = "yyyy-MM-dd";
    private static final String FORMAT_TIME = "HH:mm";
    private static final String FORMAT_MONTH_DAY = "MM-dd";

    /**
     * One day as a fixed 86,400,000 ms; `getValiday` counts in these units regardless of
     * daylight-saving shifts.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * A new `SimpleDateFormat` is built per call because the class is not thread-safe; the
     * calendar's own time zone is not applied, so the output uses the default zone.
     */
    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCalendarToDateAll(Calendar calendar) {
        return format(calendar, FORMAT_ALL);
    }

    /**
     * yyyy-MM-dd HH:mm（取车时间的显示与提交）
     */
    public static String getCalendarToDateStr_CH(Calendar calendar) {
        return format(calendar, FORMAT_MINUTE);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getCalendarToDateStr(Calendar calendar) {
        return format(calendar, FORMAT_DAY);
    }

    /**
     * yyyy-MM-dd（与节假日日期比对）
     */
    public static String getCalendarToStr(Calendar calendar) {
        return format(calendar, FORMAT_DAY);
    }

    /**
     * HH:mm
     */
    public static String getCalendarToDateTime(Calendar calendar) {
        return format(calendar, FORMAT_TIME);
    }

    /**
     * 日志用的完整时间
     */
    public static String printFullCalendar(Calendar calendar) {
        return calendar == null ? "null" : format(calendar, FORMAT_ALL);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，也接受 yyyy-MM-dd HH:mm 与 yyyy-MM-dd；无法解析时返回当前时间
     */
    public static Calendar getCalendarFromStr(String time) {
        // The current time is returned for empty input and whenever no pattern matches.
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(time)) {
            return calendar;
        }
        String text = time.trim();
        // The longest pattern is tried first. `parse(String)` can stop before the end of the text,
        // so trying the day pattern first would accept a full timestamp and drop its time.
        for (String pattern : new String[]{FORMAT_ALL, FORMAT_MINUTE, FORMAT_DAY}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 or minute 61
                // instead of rolling them over.
                sdf.setLenient(false);
                Date date = sdf.parse(text);
                calendar.setTime(date);
                return calendar;
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }

    /**
     * 解析 yyyy-MM-dd（时分秒为 0）；无法解析时为今天 0 点
     */
    public static Calendar getCalendarFromStrYMD(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(time)) {
                // This parse is lenient, so an out-of-range value rolls over rather than failing;
                // a successful parse is already at midnight.
                calendar.setTime(new SimpleDateFormat(FORMAT_DAY, Locale.CHINA).parse(time.trim()));
                return calendar;
            }
        } catch (ParseException ignored) {
        }
        // Reached only for empty or unparsable input, which turns the current time into today's
        // midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * days 天之后的同一时刻，yyyy-MM-dd HH:mm:ss
     */
    public static String getAfterTime(Calendar calendar, int days) {
        return getCalendarToDateAll(getDateAfter(calendar, days));
    }

    /**
     * days 天之后的同一时刻（新对象，不改动 calendar）
     */
    public static Calendar getDateAfter(Calendar calendar, int days) {
        // The clone keeps the caller's calendar unchanged. `add(DATE, ...)` carries across month
        // and year ends, and a negative `days` moves backwards.
        Calendar after = (Calendar) calendar.clone();
        after.add(Calendar.DATE, days);
        return after;
    }

    /**
     * calendar 之后第 days 天的月日 MM-dd
     */
    public static String getOldDate(Calendar calendar, int days) {
        return format(getDateAfter(calendar, days), FORMAT_MONTH_DAY);
    }

    /**
     * 星期：周一为 1 …… 周日为 7
     */
    public static int getWeekDay(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // `DAY_OF_WEEK` runs from `SUNDAY`=1 to `SATURDAY`=7. Sunday maps to 7, and MONDAY=2
        // becomes 1.
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /**
     * 从取车到还车的天数，不足一天按一天计
     */
    public static int getValiday(Calendar start, Calendar end) {
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: 25 hours gives (25h + 24h − 1ms) / 24h = 2 days, and exactly 48 hours
        // gives 2.
        return (int) ((diff + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /**
     * 是否同一天（不比较时分秒）
     */
    public static boolean CalendarEqualsIgnoreTime(Calendar c1, Calendar c2) {
        // Compares year and day-of-year as each calendar sees them, so two calendars in different
        // time zones are compared by their own local dates.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 长租取车时间取整：向后取到 15 分钟的整数倍，秒和毫秒为 0（新对象）
     */
    public static Calendar initLongRentCalendar(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        // Leftover seconds or milliseconds force a round-up even on a quarter-hour: 10:15:30
        // becomes 10:30, while 10:15:00 stays 10:15.
        boolean hasRest = result.get(Calendar.SECOND) > 0 || result.get(Calendar.MILLISECOND) > 0;
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        int minute = result.get(Calendar.MINUTE);
        if (minute % 15 != 0 || hasRest) {
            // For minute 7 this adds 8, giving :15; for minute 59 it adds 1, and `add` carries
            // into the next hour or day.
            result.add(Calendar.MINUTE, 15 - minute % 15);
        }
        return result;
    }

    /**
     * 从 time（yyyy-MM-dd HH:mm:ss）到现在的毫秒数
     */
    public static long getCalendarFromNowInterval(String time) {
        // Positive when the time is in the past. Unparsable text parses as "now", so the result is
        // close to 0.
        return System.currentTimeMillis() - getCalendarFromStr(time).getTimeInMillis();
    }

    /**
     * 时长显示：不足一天为 HH:mm:ss，否则为 X天HH:mm:ss；负数按 0 显示
     */
    public static String printFullTimeInMillis(long millis) {
        // Negative durations are clamped to 0. For example, 90,061,000 ms is 90,061 s, which
        // prints as "1天01:01:01".
        long totalSeconds = Math.max(0, millis / 1000);
        long days = totalSeconds / (24 * 3600);
        long hours = totalSeconds % (24 * 3600) / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + time : time;
    }
}
