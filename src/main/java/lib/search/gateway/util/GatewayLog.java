/*
 * Log wrappers for the gateway search; each level maps to the matching android.util.Log call, with
 * a null message written as "null".
 */
package lib.search.gateway.util;

import android.util.Log;

/**
 * 网关搜索日志
 */
public class GatewayLog {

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
