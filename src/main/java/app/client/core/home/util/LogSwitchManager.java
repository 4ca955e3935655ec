/*
 * Turns the app-wide log switch on or off by writing the static Logger2.enabled flag; the context
 * passed to enable is not used.
 */
package app.client.core.home.util;

import android.content.Context;

import app.smart.core.util.log.Logger2;

/**
 * The developer-mode switch for the app's log output.
 */
public class LogSwitchManager {

  private static final LogSwitchManager INSTANCE = new LogSwitchManager();

  public static LogSwitchManager getInstance() {
    return INSTANCE;
  }

  public void enable(Context context) {
    Logger2.enabled = true;
  }

  public void disable() {
    Logger2.enabled = false;
  }
}
