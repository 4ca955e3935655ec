/*
 * Writes warnings and errors to the Android log under one shared tag.
 */
package com.h.r;

import android.util.Log;

public class Logger {

    public static final String TAG = "NoHttp";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }
}
