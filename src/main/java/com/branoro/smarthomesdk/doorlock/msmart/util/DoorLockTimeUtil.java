/*
 * Formats epoch milliseconds as local-time strings with SimpleDateFormat, defaulting to yyyy-MM-dd
 * HH:mm:ss. getNowTime formats the current time and supplies the timestamps in the log headers.
 */
package com.branoro.smarthomesdk.doorlock.msmart.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DoorLockTimeUtil {

    public static String getFormatTime(long time) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf;
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        sdf = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getFormatTime(long time, String pattern) {
        // A null or empty pattern falls back to the default.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getNowTime() {
        return getFormatTime(System.currentTimeMillis());
    }
   
}
