package app.smart.core.util.log;

import android.util.Log;

public final class Logger2 {
  public static boolean enabled = true;

  public static String tag = "";

  public static void debug(String msg) {
    debug(tag, msg);
  }

  public static void info(String msg) {
    info(tag, msg);
  }

  public static void warn(String msg) {
    warn(tag, msg);
  }

  public static void error(String msg) {
    error(tag, msg);
  }

  public static void debug(String tag, String msg) {
    if (enabled && msg != null) {
      Log.d(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (enabled && msg != null) {
      Log.i(tag, msg);
    }
  }

  public static void warn(String tag, String msg) {
    if (enabled && msg != null) {
      Log.w(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (enabled && msg != null) {
      Log.e(tag, msg);
    }
  }
}
