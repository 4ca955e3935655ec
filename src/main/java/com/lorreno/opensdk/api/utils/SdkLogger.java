/*
 * Writes log lines to standard output, each starting with a bracketed level tag and a local
 * timestamp from currentTime. The five level methods differ only in that tag, and none of them
 * filters by level or writes to the Android log.
 */
package com.lorreno.opensdk.api.utils;

import java.util.Calendar;

public class SdkLogger {
    public static String currentTime() {
        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, hence the +1. No field is zero-padded, so a time of
        // 09:07:03.045 prints as "9:7:3.45".
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH)+1) + "-" + now.get(Calendar.DAY_OF_MONTH) +
                " " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND) +
                "." + now.get(Calendar.MILLISECOND);
    }

    public static void error(String log) {
        System.out.println("[error] " + currentTime() + " " + log);
    }

    public static void warn(String log) {
        System.out.println("[warn] " + currentTime() + " " + log);
    }

    public static void info(String log) {
        System.out.println("[info] " + currentTime() + " " + log);
    }

    public static void debug(String log) {
        System.out.println("[debug] " + currentTime() + " " + log);
    }

    public static void verbose(String log) {
        System.out.println("[verbose] " + currentTime() + " " + log);
    }
}
