/*
 * Passes every logging call unchanged to the Logger2 static method of the same name, so output and
 * tagging behave exactly as Logger2 does. The one exception is logException, which turns a
 * throwable into its full stack-trace text and logs that text as an error message.
 */
package logging.core;

import android.util.Log;

import app.smart.core.util.log.Logger2;

/**
 * The app's plain logger: the same calls as {@link Logger2}, plus logging of a caught exception.
 */
public final class Logger {

  public static Logger2.Tagged tag(String tag) {
    return Logger2.tag(tag);
  }

  public static void debug(String msg, Object... args) {
    Logger2.debug(msg, args);
  }

  public static void info(String msg, Object... args) {
    Logger2.info(msg, args);
  }

  public static void error(String msg, Object... args) {
    Logger2.error(msg, args);
  }

  public static void error(Throwable t) {
    Logger2.error(t);
  }

  public static void log(String msg, Object... args) {
    Logger2.log(msg, args);
  }

  /**
   * Unlike error(Throwable), which hands the throwable itself to Logger2, this builds the trace
   * text with Log.getStackTraceString and passes it as a plain message.
   */
  public static void logException(Throwable t) {
    Logger2.error(Log.getStackTraceString(t));
  }

  public static void d(String msg) {
    Logger2.d(msg);
  }

  public static void d(String tag, String msg) {
    Logger2.d(tag, msg);
  }

  public static void i(String msg) {
    Logger2.i(msg);
  }

  public static void w(String msg) {
    Logger2.w(msg);
  }

  public static void e(String msg) {
    Logger2.e(msg);
  }

  public static void e(String tag, String msg) {
    Logger2.e(tag, msg);
  }
}
