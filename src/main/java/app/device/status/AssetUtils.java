/*
 * Delegates to FileUtils.readFile, so the asset is decoded as UTF-8 and any I/O failure comes back
 * as null.
 */
package app.device.status;

import android.content.Context;

import app.common.util.FileUtils;

/**
 * Reads a bundled asset as text (null when missing).
 */
public class AssetUtils {

  public static String read(Context context, String assetName) {
    return FileUtils.readFile(context, assetName);
  }
}
