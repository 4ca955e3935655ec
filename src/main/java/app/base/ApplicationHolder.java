/*
 * Gives code outside activities the Application object held by the AppConfig singleton, which is
 * read again on every call.
 */
package app.base;

import android.content.Context;

import app.network.api.AppConfig;

/**
 * Hands out the application context that AppConfig was initialised with.
 */
public class ApplicationHolder {

  public static Context getContext() {
    return AppConfig.getInstance().getApplication();
  }
}
