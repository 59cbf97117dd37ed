/*
 * Formats millisecond durations as minute-second text or whole seconds.
 */
package com.veldatro.recova.utils;

import java.util.Locale;

/**
 * 训练时间显示
 */
public class StringUtils {

    /**
     * 毫秒转成 "mm:ss"，如 90000 -> "01:30"；负数前面加 "-"
     */
    public static String millisToString(long ms) {
        String sign = ms < 0 ? "-" : "";
        // Leftover milliseconds are dropped, so 1999 gives "00:01"; minutes are not capped, so
        // 3600000 gives "60:00".
        long totalSeconds = Math.abs(ms) / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return sign + String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 毫秒转成整秒数，如 3000 -> "3"
     */
    public static String progressToSecond(long ms) {
        // Truncates toward zero, so -1500 gives "-1".
        return String.valueOf(ms / 1000);
    }
}
