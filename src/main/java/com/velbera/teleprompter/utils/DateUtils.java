/*
 * Formats timestamps and builds default script titles with SimpleDateFormat, creating a new
 * formatter on each call.
 */
package com.velbera.teleprompter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Uses the device's default time zone. For example, 0 ms gives 1970-01-01 00:00 when that zone
     * is UTC.
     */
    public static String formatTime(long milliseconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        return simpleDateFormat.format(new Date(milliseconds));
    }

    // default title for a new script: fixed prefix followed by today's date
    public static String createDefaultTitle() {
        StringBuilder builder = new StringBuilder();
        builder.append("未命名台词");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        builder.append(date);
        return builder.toString();
    }
}
