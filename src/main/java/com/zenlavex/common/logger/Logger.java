/*
 * Static logging facade that forwards every call to the same-named method on MyLogger.hlog(). The
 * tagged overloads first prefix the message as "[tag]:msg", so d("Net", "ok") sends "[Net]:ok".
 * Untagged overloads pass the message unchanged, and e(Throwable) passes the exception itself.
 */
package com.zenlavex.common.logger;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class Logger {

    /**
     * 带标签输出日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void d(String tag, String msg) {
        // String concatenation turns a null tag or msg into the text "null" instead of throwing,
        // so callers need not check for null.
        MyLogger.hlog().d("[" + tag + "]:" + msg);
    }

    public static void e(String tag, String msg) {
        MyLogger.hlog().e("[" + tag + "]:" + msg);
    }

    public static void w(String tag, String msg) {
        MyLogger.hlog().w("[" + tag + "]:" + msg);
    }

    public static void i(String tag, String msg) {
        MyLogger.hlog().i("[" + tag + "]:" + msg);
    }

    public static void v(String tag, String msg) {
        MyLogger.hlog().v("[" + tag + "]:" + msg);
    }

    /**
     * 输出日志
     *
     * @param msg 日志内容
     */
    public static void d(String msg) {
        MyLogger.hlog().d(msg);
    }

    public static void e(String msg) {
        MyLogger.hlog().e(msg);
    }

    public static void w(String msg) {
        MyLogger.hlog().w(msg);
    }

    public static void i(String msg) {
        MyLogger.hlog().i(msg);
    }

    public static void v(String msg) {
        MyLogger.hlog().v(msg);
    }

    /**
     * 日志输出异常信息
     *
     * @param tr 异常
     */
    public static void e(Throwable tr) {
        MyLogger.hlog().e(tr);
    }

}
