/*
 * Holds shared date formats and converts between second-based timestamps and the millisecond
 * values that SimpleDateFormat and System use; the formats use the default time zone.
 */
package com.garnorix.util;

import java.text.SimpleDateFormat;

public class DateUtils {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat SLASH_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static String formatTimestamp(long timestamp, SimpleDateFormat format) {
        // Seconds are scaled to milliseconds, so 1,500 becomes 1,500,000 ms.
        return format.format(timestamp * 1000);
    }

    public static long currentTimeSeconds() {
        // Integer division drops the remainder, so 1,999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }
}
