/*
 * Formats counts of seconds as a Chinese hours-minutes-seconds phrase, or as a zero-padded
 * minutes:seconds clock.
 */
package com.velbera.teleprompter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatChineseDuration(int totalSeconds) {
        // Inputs below 2, including zero and negatives, are raised to 2, so the result is never
        // empty.
        if (totalSeconds < 2) {
            totalSeconds = 2;
        }
        int hours = totalSeconds / 3600;
        int rest = totalSeconds % 3600;
        int minutes = rest / 60;
        int seconds = rest % 60;
        StringBuilder sb = new StringBuilder();
        // Units that are zero are left out, so 3605 gives 1小时5秒 with no minutes part.
        if (hours > 0) {
            sb.append(hours);
            sb.append("小时");
        }
        if (minutes > 0) {
            sb.append(minutes);
            sb.append("分");
        }
        if (seconds > 0) {
            sb.append(seconds);
            sb.append("秒");
        }
        return sb.toString();
    }

    public static String formatMinutesSeconds(long seconds) {
        // Turns the seconds into an epoch time and formats it in UTC. Minutes
        // wrap at 60, so 3725 gives "02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // Without the UTC zone, the device's zone offset would shift the minutes shown.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(seconds * 1000));
    }
}
