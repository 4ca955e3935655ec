package app.util;

import java.nio.charset.StandardCharsets;

public class Utf8Utils {

  public static byte[] toBytes(String text) {
    return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
  }
}
