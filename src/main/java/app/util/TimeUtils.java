package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

  public static String format(long millis, SimpleDateFormat format) {
    return format.format(new Date(millis));
  }
}
