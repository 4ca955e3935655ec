package app.shared.base.common.util;

import android.content.Context;

public class DensityUtils {

  public static int dipToPx(Context context, float dip) {
    return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int dip2px(Context context, float dip) {
    return dipToPx(context, dip);
  }

  public static int dp2px(Context context, float dp) {
    return dipToPx(context, dp);
  }
}
