/*
 * Adds up every file under both cache folders recursively, and clears them by deleting their
 * contents while keeping the folders themselves.
 */
package app.device.status;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external cache), shown in settings as "1.5M".
 */
public class CacheSizeUtils {

  public static String getCacheSize(Context context) {
    long size = folderSize(context.getCacheDir());
    // getExternalCacheDir can be null when shared storage is unavailable; folderSize counts that
    // as 0.
    size += folderSize(context.getExternalCacheDir());
    return formatSize(size);
  }

  public static void clearCache(Context context) {
    deleteContents(context.getCacheDir());
    deleteContents(context.getExternalCacheDir());
  }

  static String formatSize(long bytes) {
    double mb = bytes / 1024.0 / 1024.0;
    // Below 0.01 MB, about 10 KB, this shows "0M"; 1,572,864 bytes show as "1.50M", and
    // Locale.ROOT keeps the dot as the decimal point.
    if (mb < 0.01) {
      return "0M";
    }
    return String.format(Locale.ROOT, "%.2fM", mb);
  }

  private static long folderSize(File dir) {
    if (dir == null || !dir.exists()) {
      return 0;
    }
    if (dir.isFile()) {
      return dir.length();
    }
    long size = 0;
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        size += folderSize(file);
      }
    }
    return size;
  }

  private static void deleteContents(File dir) {
    if (dir == null || !dir.isDirectory()) {
      return;
    }
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        // Emptied first, because File.delete fails on a folder that still has entries.
        deleteContents(file);
        file.delete();
      }
    }
  }
}
