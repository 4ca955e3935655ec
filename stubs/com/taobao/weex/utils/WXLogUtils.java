// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: the SDK's log, written to the Android log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    /**
     * Every call is written to the Android log, while Weex drops messages below its configured log
     * level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d("weex", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i("weex", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e("weex", msg);
    }
}
