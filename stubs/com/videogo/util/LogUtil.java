// Stand-in for the EZVIZ Open SDK (com.videogo, not served): its log helper.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

  public static void d(String tag, String msg) {
    if (msg != null) {
      Log.d(tag, msg);
    }
  }

  public static void i(String tag, String msg) {
    if (msg != null) {
      Log.i(tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    if (msg != null) {
      Log.e(tag, msg);
    }
  }
}
