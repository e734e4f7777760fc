/*
 * Checks DateUtils against java.time values built from today's date. Each day getter must return
 * an eight-digit yyyyMMdd string that Integer.valueOf accepts and that falls on the expected day
 * or month boundary. getStringDate must carry today's date followed by a time to the second.
 * formatToFormat must parse text with one pattern and write it with another, returning "" for
 * input it cannot read.
 */
package com.brarenia.gradevin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;

/**
 * The day getters feed Integer.valueOf, so they must be digit-only yyyyMMdd; formatToFormat turns
 * unreadable text into "".
 */
public class DateUtilsTest {
    /**
     * Expected values are formatted with this same pattern, so each getter's string can be
     * compared with the matching LocalDate directly.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Test
    public void dayGettersGiveDigitOnlyYyyyMMdd() {
        // Collects all seven day getters so one loop can check the shape of each.
        String[] days = {DateUtils.getNowDay(), DateUtils.getMonthAgo(), DateUtils.getThreeMonthsAgoFirstDay(),
                DateUtils.getMonthFirstDay(), DateUtils.getMonthLastDay(), DateUtils.getLastMonthFirstDay(),
                DateUtils.getLastMonthLastDay()};
        for (String day : days) {
            assertTrue(day, day.matches("\\d{8}"));
            // The result is discarded: this call only has to not throw, and Integer.valueOf throws
            // NumberFormatException on any non-digit.
            Integer.valueOf(day);
        }
        assertEquals(LocalDate.now().format(DAY), DateUtils.getNowDay());
        // 30 March gives 28 (or 29) February: the month before, clamped to its last day
        assertEquals(LocalDate.now().minusMonths(1).format(DAY), DateUtils.getMonthAgo());
    }

    @Test
    public void monthGettersStopAtTheMonthBoundaries() {
        // Every boundary below is derived from the first of the current month. Day 1 exists in
        // every month, so minusMonths never needs clamping here.
        LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
        assertEquals(firstOfMonth.format(DAY), DateUtils.getMonthFirstDay());
        assertEquals(firstOfMonth.with(TemporalAdjusters.lastDayOfMonth()).format(DAY), DateUtils.getMonthLastDay());
        assertEquals(firstOfMonth.minusMonths(1).format(DAY), DateUtils.getLastMonthFirstDay());
        // One day before this month's first is last month's last day, whether that month has 28,
        // 29, 30 or 31 days.
        assertEquals(firstOfMonth.minusDays(1).format(DAY), DateUtils.getLastMonthLastDay());
        assertEquals(firstOfMonth.minusMonths(3).format(DAY), DateUtils.getThreeMonthsAgoFirstDay());
        // as integers the ranges are in calendar order
        assertTrue(Integer.valueOf(DateUtils.getLastMonthLastDay()) < Integer.valueOf(DateUtils.getMonthFirstDay()));
        assertTrue(Integer.valueOf(DateUtils.getThreeMonthsAgoFirstDay()) < Integer.valueOf(DateUtils.getNowDay()));
    }

    @Test
    public void getStringDateIsDateTimeWhoseDateIsTheFirstEleven() {
        String now = DateUtils.getStringDate();
        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The pattern yyyy-MM-dd HH:mm:ss is 19 characters; dropping the last 8 (the time) leaves
        // the 11-character date and its trailing space, in the ISO form LocalDate.toString gives.
        assertEquals(LocalDate.now().toString() + " ", now.substring(0, now.length() - 8));
    }

    @Test
    public void formatToFormatRewritesAndGivesEmptyForBadInput() {
        assertEquals("2018-05-01", DateUtils.formatToFormat("20180501", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("20180531", DateUtils.formatToFormat("2018-05-31", "yyyy-MM-dd", "yyyyMMdd"));
        assertEquals("2018-05-01 12:30", DateUtils.formatToFormat("20180501123045", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        // Fields missing from the output pattern, here the year and the seconds, are simply
        // dropped.
        assertEquals("05-01 12:30", DateUtils.formatToFormat("20180501123045", "yyyyMMddHHmmss", "MM-dd HH:mm"));
        assertEquals("201903", DateUtils.formatToFormat("2019-03", "yyyy-MM", "yyyyMM"));
        assertEquals("2019-03", DateUtils.formatToFormat("201903", "yyyyMM", "yyyy-MM"));

        // Text that does not fit the input pattern gives "" instead of an exception, and so does
        // null below.
        assertEquals("", DateUtils.formatToFormat("null", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        assertEquals("", DateUtils.formatToFormat(null, "yyyyMMdd", "yyyy-MM-dd"));
        // Month 13 is rejected rather than rolled into the next year.
        assertEquals("", DateUtils.formatToFormat("20181301", "yyyyMMdd", "yyyy-MM-dd"));
    }
}
