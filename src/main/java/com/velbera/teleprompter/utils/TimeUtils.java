package com.velbera.teleprompter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Inputs below 2 are raised to 2. Units that are zero are left out, so 3605 gives "1小时5秒" and
     * 60 gives "1分".
     */
    public static String formatChineseDuration(int i) {
        if (i < 2) {
            i = 2;
        }
        int i2 = i / 3600;
        int i3 = i % 3600;
        int i4 = i3 / 60;
        int i5 = i3 % 60;
        StringBuilder sb = new StringBuilder();
        if (i2 > 0) {
            sb.append(i2);
            sb.append("小时");
        }
        if (i4 > 0) {
            sb.append(i4);
            sb.append("分");
        }
        if (i5 > 0) {
            sb.append(i5);
            sb.append("秒");
        }
        return sb.toString();
    }

    public static String formatMinutesSeconds(long j) {
        // Turns the seconds into an epoch time and formats it in UTC. Minutes
        // wrap at 60, so 3725 gives "02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(j * 1000));
    }
}
