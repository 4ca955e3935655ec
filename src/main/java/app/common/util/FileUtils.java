/*
 * Static java.io helpers that report I/O failures as false or null instead of throwing.
 */
package app.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file helpers: existence, delete, write a stream out, read a bundled asset as text.
 */
public class FileUtils {

  public static boolean exists(String path) {
    return path != null && new File(path).exists();
  }

  public static boolean deleteFile(String path) {
    // Only a regular file is deleted; a directory, a missing path or null gives false.
    File file = path == null ? null : new File(path);
    return file != null && file.isFile() && file.delete();
  }

  /** Returns false when the file could not be written. */
  public static boolean writeStreamToFile(InputStream in, String path) {
    File file = new File(path);
    File parent = file.getParentFile();
    // Missing parent folders are created first so that FileOutputStream can open the file; an
    // existing file is overwritten.
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    // The caller's stream is one of the resources, so it is closed here whether the copy succeeds
    // or fails.
    try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      int len;
      while ((len = input.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** Reads an asset file of the app as UTF-8 text; null when it can't be read. */
  public static String readFile(Context context, String assetName) {
    // The whole asset is buffered before decoding, so a multi-byte character split across two
    // 8192-byte reads still decodes correctly.
    try (InputStream in = context.getAssets().open(assetName)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
  }
}
