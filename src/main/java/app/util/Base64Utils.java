package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 without line breaks.
 */
public class Base64Utils {

  public static String encode(byte[] data) {
    return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
  }

  public static String encode(String text) {
    return text == null ? "" : encode(text.getBytes(StandardCharsets.UTF_8));
  }
}
