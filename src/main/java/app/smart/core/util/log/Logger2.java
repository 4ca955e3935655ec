/*
 * Wraps android.util.Log behind a global enabled switch and a default tag. Every call ends in one
 * of the four two-argument methods (debug, info, warn, error taking tag and message), which drop
 * the message when logging is off or the message is null. Tagless static forms use the shared
 * static tag, while Tagged instances from tag() or getLogger() keep their own; varargs forms pass
 * through format() first.
 */
package app.smart.core.util.log;

import android.util.Log;

import java.util.Locale;

public final class Logger2 {
  /**
   * Read on every call, so changing it at runtime silences or restores all output at once, Tagged
   * loggers included.
   */
  public static boolean enabled = true;

  /**
   * Used only by the static methods that take no tag; Tagged instances are unaffected by later
   * changes.
   */
  public static String tag = "";

  /** A logger bound to one tag, as handed out by {@link #tag(String)}. */
  public static final class Tagged {
    private final String tag;

    Tagged(String tag) {
      this.tag = tag;
    }

    public void debug(String msg, Object... args) {
      Logger2.debug(tag, format(msg, args));
    }

    public void info(String msg, Object... args) {
      Logger2.info(tag, format(msg, args));
    }

    public void warn(String msg, Object... args) {
      Logger2.warn(tag, format(msg, args));
    }

    public void error(String msg, Object... args) {
      Logger2.error(tag, format(msg, args));
    }

    public void error(Throwable t) {
      Logger2.error(tag, Log.getStackTraceString(t));
    }

    /**
     * log and the short names d, i, w and e are aliases, and log maps to debug level.
     */
    public void log(String msg, Object... args) {
      Logger2.debug(tag, format(msg, args));
    }

    public void d(String msg, Object... args) {
      debug(msg, args);
    }

    public void i(String msg, Object... args) {
      info(msg, args);
    }

    public void w(String msg, Object... args) {
      warn(msg, args);
    }

    public void e(String msg, Object... args) {
      error(msg, args);
    }
  }

  public static Tagged tag(String tag) {
    return new Tagged(tag);
  }

  public static Tagged getLogger(String tag) {
    return new Tagged(tag);
  }

  /**
   * With no arguments the message is returned as is, so a '%' in it is logged literally. With
   * arguments, String.format uses the device locale and throws on a malformed pattern.
   */
  static String format(String msg, Object... args) {
    if (msg == null || args == null || args.length == 0) {
      return msg;
    }
    return String.format(Locale.getDefault(), msg, args);
  }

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

  public static void error(Throwable t) {
    error(tag, Log.getStackTraceString(t));
  }

  /**
   * For two String arguments Java picks debug(tag, msg) instead, so a pattern with one String
   * argument is treated as tag and message.
   */
  public static void debug(String msg, Object... args) {
    debug(tag, format(msg, args));
  }

  public static void info(String msg, Object... args) {
    info(tag, format(msg, args));
  }

  public static void error(String msg, Object... args) {
    error(tag, format(msg, args));
  }

  public static void log(String msg, Object... args) {
    debug(tag, format(msg, args));
  }

  public static void print(String msg) {
    debug(tag, msg);
  }

  public static void d(String msg) {
    debug(tag, msg);
  }

  public static void d(String tag, String msg) {
    debug(tag, msg);
  }

  public static void i(String msg) {
    info(tag, msg);
  }

  public static void w(String msg) {
    warn(tag, msg);
  }

  public static void e(String msg) {
    error(tag, msg);
  }

  public static void e(String tag, String msg) {
    error(tag, msg);
  }

  /**
   * Appends each byte as two uppercase hex digits with no separator, masking with 0xFF so negative
   * bytes print unsigned. For example, {-1, 10} becomes "FF0A". A null array logs only the message
   * and a trailing space.
   */
  public static void logBytes(String msg, byte[] bytes) {
    StringBuilder sb = new StringBuilder(msg).append(' ');
    if (bytes != null) {
      for (byte b : bytes) {
        sb.append(String.format("%02X", b & 0xFF));
      }
    }
    debug(tag, sb.toString());
  }

  /**
   * The null check also drops the null that format returns for a null pattern.
   */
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
