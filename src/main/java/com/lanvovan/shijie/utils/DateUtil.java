/*
 * Reads today's year, month and day from a fresh Calendar in the default time zone on each call,
 * so separate calls made around midnight can mix two dates.
 */
package com.lanvovan.shijie.utils;

import java.util.Calendar;

/**
 * 当前日期
 */
public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 1 开始（一月为 1）。
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
