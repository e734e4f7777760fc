/*
 * Builds yyyyMMdd strings from Calendar.getInstance(), the current time in the default zone,
 * moving it with set and add before formatting with a new Locale.CHINA SimpleDateFormat.
 * formatToFormat parses strictly and reformats.
 */
package com.brarenia.gradevin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。The day getters return digit-only yyyyMMdd text, which callers turn into integers with
 * Integer.valueOf; getStringDate returns the current time as yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {
    private static final String DAY = "yyyyMMdd";

    /**
     * 今天
     */
    public static String getNowDay() {
        return format(Calendar.getInstance(), DAY);
    }

    /**
     * 一个月前的今天（最近30天的开始）
     */
    public static String getMonthAgo() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month, so 31 March gives the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);
        return format(calendar, DAY);
    }

    /**
     * 三个月前那个月的第一天（近三个月的开始）
     */
    public static String getThreeMonthsAgoFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before subtracting months keeps the result on a month start: 20180515
        // becomes 20180501, then 20180201.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -3);
        return format(calendar, DAY);
    }

    /**
     * 本月第一天
     */
    public static String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar, DAY);
    }

    /**
     * 本月最后一天
     */
    public static String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum depends on month and year: February 2016 gives 29, so 20160229.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar, DAY);
    }

    /**
     * 上月第一天
     */
    public static String getLastMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar, DAY);
    }

    /**
     * 上月最后一天
     */
    public static String getLastMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // One day back from the first of this month is last month's last day, even across a year:
        // 20180115 becomes 20180101, then 20171231.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar, DAY);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Rewrites a date from one pattern to another, e.g. ("20180501", "yyyyMMdd", "yyyy-MM-dd") gives
     * "2018-05-01". Text that does not parse as fromPattern (such as "null") gives "".
     */
    public static String formatToFormat(String src, String fromPattern, String toPattern) {
        if (src == null) {
            return "";
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
        // Strict parsing rejects "20181301" rather than rolling it into January 2019.
        from.setLenient(false);
        try {
            Date date = from.parse(src);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    private static String format(Calendar calendar, String pattern) {
        // A new formatter per call shares no SimpleDateFormat between threads; its instances are
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
