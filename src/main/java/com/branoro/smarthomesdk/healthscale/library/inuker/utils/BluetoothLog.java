/*
 * Static logging helpers that send messages to Android's Log under one fixed tag. It also turns a
 * throwable and its whole cause chain into text for the error and warning variants.
 */
package com.branoro.smarthomesdk.healthscale.library.inuker.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class BluetoothLog {
    public static final String LOG_TAG = "miio-bluetooth";

    public static void i(String msg) {
        Log.i(LOG_TAG, msg);
    }

    public static void e(String msg) {
        Log.e(LOG_TAG, msg);
    }

    public static void v(String msg) {
        Log.v(LOG_TAG, msg);
    }

    public static void d(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public static void w(String msg) {
        Log.w(LOG_TAG, msg);
    }

    /**
     * The Throwable overloads log the full stack text built by getThrowableString, at error or
     * warning level.
     */
    public static void e(final Throwable e) {
        e(getThrowableString(e));
    }

    public static void w(final Throwable e) {
        w(getThrowableString(e));
    }

    public static String getThrowableString(final Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable e;
        // Walks the cause chain and prints each link's stack trace into the same buffer, so nested
        // causes appear one after another.
        for (e = throwable; e != null; e = e.getCause()) {
            e.printStackTrace(printWriter);
        }
        String result = writer.toString();
        printWriter.close();
        return result;
    }
}
