/*
 * Declares five one-letter logging methods. Each accepts either a tag with a message or a message
 * alone, and two more e overloads take a Throwable.
 */
package com.zenlavex.common.logger;

/**
 * 日志适配器
 */
public interface LogAdapter {

    void w(String tag, String msg);

    void v(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, Throwable tr);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String msg);

    void v(String msg);

    void e(String msg);

    void d(String msg);

    void i(String msg);
}
