/*
 * Turns server time strings, and Dates, into display text, all through a private parse that tries
 * the full pattern and then the date-only one. Each call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls. All comparisons use the device's default time zone and
 * current clock.
 */
package com.lantebex.education.teacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具，服务器时间格式为 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 友好时间：一分钟内 "刚刚"，一小时内 "N分钟前"，一天内 "N小时前"，30 天内 "N天前"，
     * 更早为 "yyyy-MM-dd"。null 返回 ""。
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff and returns "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates, so 119 seconds shows as "1分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // Also truncated, so 47 hours shows as "1天前".
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 服务器时间转显示时间：今天为 "今天 HH:mm"，昨天为 "昨天 HH:mm"，今年为 "MM-dd HH:mm"，
     * 更早为 "yyyy-MM-dd HH:mm"。无法解析时原样返回。
     */
    public static String formatDateTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // A null input becomes an empty string.
            return time == null ? "" : time;
        }
        long t = date.getTime();
        long zero = getTodayZero();
        // Today covers [midnight, next midnight) and yesterday covers [midnight - DAY, midnight),
        // so 23:30 of the previous day falls in the second range.
        if (t >= zero && t < zero + DAY) {
            return "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (t >= zero - DAY && t < zero) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        if (target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 服务器时间转 "yyyy年MM月dd日 周X"，用于考勤记录。无法解析时原样返回。
     */
    public static String formatDateTime3(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new SimpleDateFormat("yyyy年MM月dd日").format(date) + " " + getWay(c.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 服务器时间按 pattern 格式化，如 "yyyy年MM月dd日"。无法解析时原样返回。
     */
    public static String formatDate(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // pattern is used as given; SimpleDateFormat throws IllegalArgumentException for an
        // invalid pattern.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 星期名称，dayOfWeek 同 Calendar.DAY_OF_WEEK：1 为 "周日"，2 为 "周一" …… 7 为 "周六"。
     */
    public static String getWay(int dayOfWeek) {
        // Values outside 1 to 7 give an empty string instead of an index error.
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return WEEK_DAYS[dayOfWeek - 1];
    }

    /**
     * 今天零点的毫秒时间戳。
     */
    public static long getTodayZero() {
        Calendar c = Calendar.getInstance();
        // Resets the fields on a calendar in the default zone, so the result is local midnight of
        // the current day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"，也接受只有日期的 "yyyy-MM-dd"；失败返回 null。
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // parse reads from the start and ignores trailing text; a date-only string fails here
            // and is retried below, which gives midnight of that day.
            return new SimpleDateFormat(SERVER_PATTERN).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(time);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
