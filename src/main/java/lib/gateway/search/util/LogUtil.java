/*
 * Static wrappers over android.util.Log, one per level; String.valueOf lets a null message be
 * logged as the text "null".
 */
package lib.gateway.search.util;

import android.util.Log;

/**
 * mDNS搜索日志
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
