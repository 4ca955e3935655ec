/*
 * Singleton whose getters read values afresh on every call from the application held by AppConfig;
 * nothing is cached. Before that application is set, or when the package lookup fails, the getters
 * fall back to empty text or 0.
 */
package app.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.network.api.AppConfig;

/**
 * Version and package of the running app, read from the package manager of the configured application.
 */
public class SdkManager {

  private static volatile SdkManager instance;

  /**
   * Double-checked locking. The volatile field lets the unlocked first check see only a fully
   * built instance, and the second check inside the lock stops two racing threads from each
   * creating one.
   */
  public static SdkManager getInstance() {
    if (instance == null) {
      synchronized (SdkManager.class) {
        if (instance == null) {
          instance = new SdkManager();
        }
      }
    }
    return instance;
  }

  private PackageInfo packageInfo() {
    Context context = AppConfig.getInstance().getApplication();
    if (context == null) {
      return null;
    }
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public String getVersionName() {
    PackageInfo info = packageInfo();
    return info == null || info.versionName == null ? "" : info.versionName;
  }

  public int getVersionCode() {
    PackageInfo info = packageInfo();
    return info == null ? 0 : info.versionCode;
  }

  public String getPackageName() {
    Context context = AppConfig.getInstance().getApplication();
    return context == null ? "" : context.getPackageName();
  }
}
