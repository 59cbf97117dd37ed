/*
 * Reads the current day and splits parsed date strings into calendar fields, both using the
 * device's default locale and time zone.
 */
package com.veldatro.recova.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 今天是几号，两位数字，如 "08"（和服务器日期 yyyy-MM-dd 的最后一段一致）
     */
    public static String getDateToday() {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 按 pattern 解析日期，返回 {年, 月, 日}，月从 0 开始
     */
    public static int[] getYearMonthAndDays(String date, String pattern) throws ParseException {
        // Throws ParseException when the start of date does not match pattern; any text after the
        // matched part is ignored.
        Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Month comes straight from Calendar, so it is zero-based: March gives 2.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
